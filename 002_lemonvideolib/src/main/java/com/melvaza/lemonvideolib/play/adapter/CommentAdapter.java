/*
 * Feeds a ListView of replies from a list held by reference, so edits to that list appear after
 * notifyDataSetChanged. Rows are inflated once and reused through a ViewHolder. getView builds one
 * spannable line from the sender, an optional recipient and the content, colouring only the names.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.Comment;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

/**
 * 二级评论适配器: one row per reply under a comment, shown as
 * "发送者 回复 接收者：内容" with the names coloured. Rows take no clicks themselves, so the
 * list's item click (reply to this reply) reaches the caller.
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> commentList;

    public CommentAdapter(Context context, List<Comment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getView does no second check because it is only asked for
        // positions below this count.
        if (commentList != null) {
            return commentList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (commentList != null) {
            return commentList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attach false gives correct layout params without adding the row
            // to the list twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_item_comment, parent, false);
            holder = new ViewHolder();
            holder.contentTview = (TextView) convertView.findViewById(R.id.lemon_comment_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Comment comment = commentList.get(position);
        String from = comment.getFromUserNickName();
        // A blank sender falls back to the default nickname string, so the line never starts with
        // an empty name.
        if (StringUtils.isBlank(from)) {
            from = context.getString(R.string.lemon_default_nickname);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendName(builder, from);
        String to = comment.getToUserNickName();
        // Without a recipient the row reads just sender, colon, content.
        if (StringUtils.isNotBlank(to)) {
            builder.append(" 回复 ");
            appendName(builder, to);
        }
        builder.append("：");
        // Null content leaves the line ending at the colon.
        if (comment.getContent() != null) {
            builder.append(comment.getContent());
        }
        holder.contentTview.setText(builder);
        return convertView;
    }

    private void appendName(SpannableStringBuilder builder, String name) {
        // The span starts at the length before the append. For a three-character first name it
        // covers 0 to 3.
        int start = builder.length();
        builder.append(name);
        // EXCLUSIVE_EXCLUSIVE stops the colour spreading onto " 回复 " or the colon appended right
        // after. The colour string is parsed again for every name.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1ea9b0")), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static class ViewHolder {
        TextView contentTview;
    }
}
