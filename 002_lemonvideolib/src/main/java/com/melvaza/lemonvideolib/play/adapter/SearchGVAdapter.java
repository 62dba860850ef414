/*
 * Shows search keywords as numbered rank rows. setList replaces the keywords only when it is given
 * a non-empty list. getView fills each row with its 1-based rank and its keyword, and reuses child
 * views through a ViewHolder kept in the view's tag.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.SearchReSouBean;

import java.util.List;

public class SearchGVAdapter extends BaseAdapter {

    private Context context;
    private List<SearchReSouBean> commentList;

    public SearchGVAdapter(Context context, List<SearchReSouBean> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        if (commentList != null && commentList.size() > 0) {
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
        return position;
    }

    /**
     * Null or empty input is ignored, so the current rows stay. Otherwise the context used for
     * inflation is replaced too, and the view redraws.
     */
    public void setList(Context context, List<SearchReSouBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.context = context;
        this.commentList = list;
        notifyDataSetChanged();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new holder is built on every call, but a recycled view replaces it with the holder
        // stored in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_item_search, null);
            holder.lemon_resou_item_number = (TextView) convertView.findViewById(R.id.lemon_resou_item_number);
            holder.lemon_item_resou_name = (TextView) convertView.findViewById(R.id.lemon_item_resou_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchReSouBean searchReSouBean = commentList.get(position);
        // The rank is 1-based: position 0 displays "1" and position 9 displays "10".
        holder.lemon_resou_item_number.setText((position + 1) + "");
        holder.lemon_item_resou_name.setText(searchReSouBean.getKeyword());

        return convertView;
    }

    private class ViewHolder {
        TextView lemon_item_resou_name;
        private TextView lemon_resou_item_number;
    }
}
