/*
 * Shows keyword strings in reusable single-TextView cells. setList swaps in a new list and
 * refreshes the grid, and the list is always held by reference, never copied.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;

import java.util.List;

/**
 * 搜索历史适配器: one cell per past keyword of the search-history grid.
 */
public class SearchRecordAdapter extends BaseAdapter {

    private Context context;
    private List<String> recordList;

    public SearchRecordAdapter(Context context, List<String> recordList) {
        this.context = context;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (recordList != null) {
            return recordList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (recordList != null) {
            return recordList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list swaps.
        return position;
    }

    /**
     * A null or empty list is ignored and the shown keywords stay. Otherwise the list and the
     * context used for inflating are replaced.
     */
    public void setList(Context context, List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.context = context;
        // The caller's list is kept as is, so later edits to it show after the next
        // notifyDataSetChanged.
        this.recordList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Uses the context from the most recent setList, or the constructor's if setList never
            // accepted a list.
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_item_search_record, parent, false);
            holder = new ViewHolder();
            holder.nameTview = (TextView) convertView.findViewById(R.id.lemon_search_record_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTview.setText(recordList.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTview;
    }
}
