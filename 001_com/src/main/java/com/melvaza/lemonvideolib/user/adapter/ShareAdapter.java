/*
 * Binds a list of SpecialBean items to list rows in the lemon_item_record layout, showing each
 * item's picture, title, content and add time. The constructor and setDataList store the list and
 * rebuild the static isSelected map, which holds one false entry per position. getView reads that
 * map only while edit mode is on, to set each row's CheckBox. Because isSelected is static, every
 * ShareAdapter instance, and every caller of getIsSelected or setIsSelected, shares one map, and
 * the most recently loaded list decides its keys. setEdit and setDataList both call
 * notifyDataSetChanged so that visible rows are redrawn.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShareAdapter extends BaseAdapter {

    protected Context mContext;
    private List<SpecialBean> mList;
    /**
     * Created in the constructor, but getView inflates rows with View.inflate and mContext
     * instead.
     */
    private LayoutInflater inflater = null;
    private ImageOptions options;
    /**
     * Stays false until setEdit(true) is called; while it is false, row checkboxes are hidden and
     * isSelected is not read.
     */
    private boolean isEdit = false;

    // 用于记录每一项CheckBox的选中状态
    private static HashMap<Integer, Boolean> isSelected;

    public ShareAdapter(List<SpecialBean> data, Context ccontext) {
        mContext = ccontext;
        mList = data;
        inflater = LayoutInflater.from(ccontext);

        initDate();
    }

    // 初始化isSelected的数据
    private void initDate() {
        // A new map replaces the old one rather than clearing it, so a map reference handed out
        // earlier by getIsSelected no longer affects the rows.
        isSelected = new HashMap<Integer, Boolean>();

        // Keys run from 0 to size-1, matching getView positions; for example, a list of 3 gives
        // {0=false, 1=false, 2=false}.
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }

    }

    /**
     * Returns the live shared map, so a caller that toggles an entry changes what that row shows
     * the next time getView runs in edit mode.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map for all instances. The new map should hold a Boolean for every position
     * shown while editing, because getView unboxes the value for its position.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ShareAdapter.isSelected = isSelected;
    }

    /**
     * Switching mode redraws every row so that each one shows or hides its checkbox; the
     * selections in isSelected are kept.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setDataList(Context context, List<SpecialBean> mlist) {
        // A null or empty list is ignored: the previous list, context and selections all stay in
        // place, and no redraw happens.
        if (mlist == null || mlist.size() == 0) {
            return;
        }
        mContext = context;
        mList = mlist;
        // Selections reset to all false for the new list before the redraw, so indexes from the
        // old list do not carry over.
        initDate();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows when no list is set.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change whenever setDataList
        // loads a different list.
        return position;
    }

    /**
     * 使用ViewHolder优化
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final SpecialBean bean = mList.get(position);
        if (convertView == null) {
            // Each row is inflated once and then recycled; the holder stored in the row's tag
            // keeps the looked-up views, so later calls skip findViewById.
            convertView = View.inflate(mContext, R.layout.lemon_item_record, null);
            holder = new ViewHolder();
            holder.lemon_item_ll_watvh_Record_iv_Icon = (ImageView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_iv_Icon);
            holder.lemon_item_ll_watvh_Record_ll_content = (ImageView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_content);
            holder.lemon_item_ll_watvh_Record_ll_name = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_name);
            holder.lemon_item_ll_watvh_Record_ll_collection = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_collection);
            holder.lemon_item_ll_watvh_Record_ll_collection_data = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_collection_data);
            holder.lemon_item_ll_watvh_Record_ll_tv_cotent = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_tv_cotent);
            holder.lemon_item_ll_watvh_Record_tv_money = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_tv_money);
            holder.lemon_item_ll_watvh_Record_ll_ll_dianji_tv = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll_dianji_tv);
            holder.lemon_item_ll_watvh_Record_ll_ll_tianjiao_tv = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll_tianjiao_tv);

            holder.lemon_item_ll_watvh_Record_ll_ll = (LinearLayout) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll);
            holder.lemon_item_ll_watvh_Record_ll_ll_youxiao = (LinearLayout) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll_youxiao);
            holder.lemon_item_ll_watvh_Record_ll_ll_dianji = (LinearLayout) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll_dianji);
            holder.lemon_item_ll_watvh_Record_ll_ll_tianjia = (LinearLayout) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_ll_ll_tianjia);

            holder.lemon_item_ll_watvh_Record_iv_xuanze = (CheckBox)convertView.findViewById(R.id.lemon_item_ll_watvh_Record_iv_xuanze);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Built on each call: the lemon_video_defr drawable shows while loading and on failure,
        // images are stretched with FIT_XY, and memory caching is on.
        ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr).setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(false).setIgnoreGif(false).build();
        // The xUtils image loader fills the icon from bean.getPicturePath() with these options,
        // which repoints a recycled row at the new item's picture.
        x.image().bind(holder.lemon_item_ll_watvh_Record_iv_Icon, bean.getPicturePath(), options);

        //设置项目view
        holder.lemon_item_ll_watvh_Record_ll_ll.setVisibility(View.GONE);
        // Every visibility is set on each call, not only at inflate time, because a recycled row
        // keeps whatever its previous position set.
        holder.lemon_item_ll_watvh_Record_ll_ll_dianji.setVisibility(View.GONE);
        holder.lemon_item_ll_watvh_Record_tv_money.setVisibility(View.GONE);
        holder.lemon_item_ll_watvh_Record_ll_ll_tianjia.setVisibility(View.VISIBLE);

        // In edit mode, isSelected must hold this position, since setChecked takes the unboxed
        // Boolean.
        if (isEdit) {
            holder.lemon_item_ll_watvh_Record_iv_xuanze.setVisibility(View.VISIBLE);
            //根据isSelected来设置checkbox的选中状况
            holder.lemon_item_ll_watvh_Record_iv_xuanze.setChecked(getIsSelected().get(position));
        } else {
            holder.lemon_item_ll_watvh_Record_iv_xuanze.setVisibility(View.GONE);
        }

        // The texts are also rewritten on every call so that a recycled row never shows the
        // previous item's values.
        holder.lemon_item_ll_watvh_Record_ll_ll_youxiao.setVisibility(View.GONE);
        holder.lemon_item_ll_watvh_Record_ll_name.setText(bean.getTitle());
        holder.lemon_item_ll_watvh_Record_ll_tv_cotent.setText(bean.getContent());
        holder.lemon_item_ll_watvh_Record_ll_ll_tianjiao_tv.setText(bean.getAddTime());

        return convertView;
    }

    /**
     * Holds one row's views, found once at inflate time and reused through the row's tag.
     */
    public class ViewHolder {
        ImageView lemon_item_ll_watvh_Record_iv_Icon;
        ImageView lemon_item_ll_watvh_Record_ll_content;
        TextView lemon_item_ll_watvh_Record_ll_name;
        TextView lemon_item_ll_watvh_Record_ll_collection;
        TextView lemon_item_ll_watvh_Record_ll_collection_data;
        TextView lemon_item_ll_watvh_Record_ll_tv_cotent;
        TextView lemon_item_ll_watvh_Record_tv_money;
        TextView lemon_item_ll_watvh_Record_ll_ll_dianji_tv;
        TextView lemon_item_ll_watvh_Record_ll_ll_tianjiao_tv;
        LinearLayout lemon_item_ll_watvh_Record_ll_ll;
        LinearLayout lemon_item_ll_watvh_Record_ll_ll_youxiao;
        LinearLayout lemon_item_ll_watvh_Record_ll_ll_dianji;
        LinearLayout lemon_item_ll_watvh_Record_ll_ll_tianjia;
        public CheckBox lemon_item_ll_watvh_Record_iv_xuanze;
    }

}
