/*
 * Shows a list of feedback option strings, each with a checkbox whose checked state is kept in a
 * static map keyed by position. Creating the adapter, or passing a new non-empty list, rebuilds
 * that map with only the first option checked. Because the map is static, all instances share it,
 * and other code reads or replaces it through the static getter and setter.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 *反馈 adapter
 */
public class FeedBackAdapter extends BaseAdapter{
    private List<String> mList;
    protected Context mContext;
    private LayoutInflater inflater = null;
    private static HashMap<Integer,Boolean> isSelected;
    private ImageOptions options;
    private boolean isEdit = false;

    public FeedBackAdapter(List<String>  list,Context context) {

        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        initDate();
    }


    /**
     * Example: three options give {0=true, 1=false, 2=false}, and an empty list gives an empty
     * map.
     */
    public void initDate() {
        isSelected = new HashMap<Integer, Boolean>();
        if (mList.size()>0) {
            getIsSelected().put(0,true);
        }
        for (int i = 1; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        FeedBackAdapter.isSelected = isSelected;
    }


    /**
     * A null or empty list is ignored, so the old options and selections stay on screen.
     */
    public void setDataList(Context mContext, List list) {

        if (list == null || list.size() == 0) {
            return;
        }
        this.mContext = mContext;
        this.mList = list;
        initDate();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Reads the item before the row is prepared, so the position must lie within the current
        // list.
        final String bean = mList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lemon_item_fook_back, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.lemon_search_content_movies_tv_play1 = (TextView) convertView.findViewById(R.id.lemon_search_content_movies_tv_play1);
            holder.lemon_search_content_movies_tv_xuanze = (CheckBox) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_iv_xuanze);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        holder.lemon_search_content_movies_tv_play1.setText(bean);
        // The checkbox is set from the map on every bind because recycled rows keep the previous
        // item's checked state.
        holder.lemon_search_content_movies_tv_xuanze.setChecked(getIsSelected().get(position));

        return convertView;
    }

    public class ViewHolder {

        TextView lemon_search_content_movies_tv_play1;
        public CheckBox lemon_search_content_movies_tv_xuanze;
    }


}
