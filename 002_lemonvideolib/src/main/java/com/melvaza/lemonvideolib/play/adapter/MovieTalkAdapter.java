/*
 * Renders discussion entries as rows showing the poster's avatar, nickname and text, plus a nested
 * list of replies. Items come from the constructor or from setList, and addItemLast appends to the
 * held list; both methods refresh the widget. The holder also keeps the like and comment icons,
 * the like-count text and the divider, but getView does not set them.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.MovieTalk;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;

import java.util.List;

import org.xutils.image.ImageOptions;

public class MovieTalkAdapter extends BaseAdapter{

    private Context context;
    /**
     * Public, so outside code can read or swap the list directly; such changes need
     * notifyDataSetChanged before they appear.
     */
    public List<MovieTalk> talkList;

    public MovieTalkAdapter(Context context) {
        this.context = context;
    }

    public MovieTalkAdapter(Context context,List<MovieTalk> talkList) {
        this.context = context;
        this.talkList = talkList;

    }

    @Override
    public int getCount() {
        if(talkList!=null){
            return talkList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(talkList!=null){
            return talkList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty list returns early, leaving both context and data unchanged. Otherwise the
     * given context replaces the stored one and is used by later inflations and nested adapters.
     */
    public void setList(Context context,List<MovieTalk> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.context = context;
        talkList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list already held, so one must be present.
     */
    public void addItemLast(List<MovieTalk> datas) {
        talkList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.i("MovieTalkAdapter", "MovieTalkAdapter------大小-----"+getCount());
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated without a parent, so the item layout root's own layout attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_talk_item, null);
            holder.talkerImg = (ImageView) convertView.findViewById(R.id.lemon_talker_icon);
            holder.zanImg = (ImageView) convertView.findViewById(R.id.lemon_zan_img);
            holder.commentImg = (ImageView) convertView.findViewById(R.id.lemon_comment_img);
            holder.zanNumberTview = (TextView) convertView.findViewById(R.id.lemon_zan_number_tv);
            holder.talkerTview = (TextView) convertView.findViewById(R.id.lemon_talker_name);
            holder.contentTview = (TextView) convertView.findViewById(R.id.lemon_talk_content_tv);
            holder.divider = convertView.findViewById(R.id.lemon_divider);
            holder.commentListview = (ListView) convertView.findViewById(R.id.lemon_comments_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MovieTalk talkBean = talkList.get(position);
        holder.talkerTview.setText(talkBean.getNickName());
        holder.contentTview.setText(talkBean.getContent());

        // Rebuilt on every bind: the default icon serves as the loading and failure placeholder,
        // memory cache is on, and scaling is FIT_XY.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_default_icon)
                .setFailureDrawableId(R.drawable.lemon_default_icon)
                .setUseMemCache(true)
                .setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setIgnoreGif(false)
                .build();
        ImageUtils.showImage(holder.talkerImg,talkBean.getHeadImgUrl(),options);

        // When a talk has no replies, the nested ListView's adapter is cleared.
        if (talkBean.getCommentInComments() != null) {
            LogUtils.i("MovieTalkAdapter", "相关评论及回复!");
            // A new CommentAdapter wraps the talk's replies each time the row is bound, so a
            // recycled row's nested list shows only the current talk's replies.
            CommentAdapter adapter = new CommentAdapter(context,talkBean.getCommentInComments());
            holder.commentListview.setAdapter(adapter);
        } else {
            holder.commentListview.setAdapter(null);
        }
        return convertView;
    }

    private class ViewHolder {

        ImageView talkerImg;
        ImageView zanImg;
        ImageView commentImg;
        TextView zanNumberTview;
        TextView talkerTview;
        TextView contentTview;
        View divider;
        ListView commentListview;
    }

}
