/*
 * Shows watch-history rows with a thumbnail, a title, the watched duration and, in edit mode, a
 * checkbox. Checked states live in a static position-to-boolean map shared by all instances.
 * Depending on its flag, setDataList either rebuilds that map or only extends it for rows appended
 * beyond its size. setEdit toggles edit mode and redraws the list, and getView reads both the mode
 * and the map on each bind.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.user.bean.WatchRecordBean;
import com.melvaza.lemonvideolib.utils.DateUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 观看记录 adapter
 */
public class RecordAdapter extends BaseAdapter {
    private List<WatchRecordBean> mList;
    protected Context mContext;
    private LayoutInflater inflater = null;
    private static HashMap<Integer,Boolean> isSelected;
    private ImageOptions options;
    private boolean isEdit = false;

    public RecordAdapter(List<WatchRecordBean> list,Context context) {

        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        initDate();
    }


    /**
     * Resets every position to unchecked, discarding earlier selections.
     */
    private void initDate() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    // 只为新增的条目补充未选中状态
    private void initDate2() {
        // Starting at the current map size keeps existing keys. For example, with 10 tracked rows
        // and a list grown to 25, keys 10 through 24 are added as false and keys 0 through 9 stay
        // as they were.
        for (int i = isSelected.size(); i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        RecordAdapter.isSelected = isSelected;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Passing true rebuilds the selection map. Passing false only adds entries for positions at or
     * beyond the current map size, as when more items are appended to the same list.
     */
    public void setDataList(Context mContext, List<WatchRecordBean> list,Boolean is) {

        this.mContext = mContext;
        this.mList = list;
        if(is){
            initDate();
        }else{
            initDate2();
        }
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

        final WatchRecordBean bean = mList.get(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.lemon_item_watch_record,null);
            holder = new ViewHolder();

            holder.lemon_item_ll_watch_Record_iv_Icon = (ImageView) convertView.findViewById(R.id.lemon_item_ll_watch_Record_iv_Icon);
            holder.lemon_item_ll_watch_Record_ll_name = (TextView) convertView.findViewById(R.id.lemon_item_ll_watch_Record_ll_name);
            holder.lemon_item_ll_watch_Record_ll_collection_data = (TextView) convertView.findViewById(R.id.lemon_item_ll_watch_Record_ll_collection_data);
            holder.lemon_item_ll_watch_Record_iv_xuanze = (CheckBox) convertView.findViewById(R.id.lemon_item_ll_watch_Record_iv_xuanze);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        //建造者模式 创建一个ImageOptions 对象
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr)
                .setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
        x.image().bind(holder.lemon_item_ll_watch_Record_iv_Icon, bean.getPicturePath(), options);

        // Outside edit mode the checkbox is hidden and its checked state is left as it was. In
        // edit mode it is set from the map, so recycled rows don't show another item's state.
        if(isEdit){
            holder.lemon_item_ll_watch_Record_iv_xuanze.setVisibility(View.VISIBLE);
            holder.lemon_item_ll_watch_Record_iv_xuanze.setChecked(getIsSelected().get(position));
        }else{
            holder.lemon_item_ll_watch_Record_iv_xuanze.setVisibility(View.GONE);
        }
        holder.lemon_item_ll_watch_Record_ll_name.setText(bean.getTitle());

        String watchTime=bean.getWatchTime();
        // WatchTime is a whole number of seconds in text form, and multiplying by 1000 gives
        // milliseconds for timeFormat; for example, "125" gives 125000. A non-numeric value throws
        // NumberFormatException.
        long time=Integer.parseInt(watchTime)*1000;

        // format[0] is displayed as the minutes part and format[1] as the seconds part.
        String [] format = DateUtils.timeFormat(time);

        // A zero time, or a minutes part of "00", shows the under-a-minute message; otherwise both
        // minutes and seconds are shown.
        if(time!=0){
            if(format[0].equals("00")){
                holder.lemon_item_ll_watch_Record_ll_collection_data.setText("观看少于一分钟");
            }else{
                holder.lemon_item_ll_watch_Record_ll_collection_data.setText("观看"+format[0]+"分"+format[1]+"秒");
            }

        }else{
            holder.lemon_item_ll_watch_Record_ll_collection_data.setText("观看少于一分钟");
        }

        return convertView;
    }

    public class ViewHolder {

        ImageView lemon_item_ll_watch_Record_iv_Icon;
        TextView lemon_item_ll_watch_Record_ll_name;
        TextView lemon_item_ll_watch_Record_ll_collection_data;
        public CheckBox lemon_item_ll_watch_Record_iv_xuanze;
    }


}
