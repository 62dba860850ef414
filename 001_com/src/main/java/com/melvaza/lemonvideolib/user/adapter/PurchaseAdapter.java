/*
 * Shows purchase records as rows with a title, start time, end time, a label line and a price. The
 * list is set in the constructor or replaced through setDataList, which also resets a static
 * per-position selection map to all false. That map is shared by every instance of this class and
 * reached through static accessors. getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.user.bean.PurchaseBean;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 订单列表 adapter
 */
public class PurchaseAdapter extends BaseAdapter {
    private List<PurchaseBean> mList;
    protected Context mContext;
    private LayoutInflater inflater = null;
    private static HashMap<Integer,Boolean> isSelected;
    private ImageOptions options;
    private boolean isEdit = false;

    public PurchaseAdapter(List<PurchaseBean> list,Context context) {

        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        initDate();
    }


    /**
     * Maps every position from 0 to size-1 to false. The map is rebuilt rather than merged, so
     * earlier selections are dropped.
     */
    public void initDate() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < mList.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        PurchaseAdapter.isSelected = isSelected;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored, keeping the current rows.
     */
    public void setDataList(Context mContext, List<PurchaseBean> list) {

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

        final PurchaseBean bean = mList.get(position);

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.lemon_activity_records_purchase,null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.lemon_item_ll_tv_baotian = (TextView) convertView.findViewById(R.id.lemon_item_ll_tv_baotian);
            holder.lemon_item_ll_tv_shijian = (TextView) convertView.findViewById(R.id.lemon_item_ll_tv_shijian);
            holder.lemon_item_ll_tv_youxiao = (TextView) convertView.findViewById(R.id.lemon_item_ll_tv_youxiao);
            holder.lemon_item_ll_tv_vip = (TextView) convertView.findViewById(R.id.lemon_item_ll_tv_vip);
            // Saves the label's text from the layout in its own tag right after inflation, before
            // any bind changes it, so later binds can restore it.
            holder.lemon_item_ll_tv_vip.setTag(holder.lemon_item_ll_tv_vip.getText());
            holder.lemon_item_ll_watvh_Record_tv_money = (TextView) convertView.findViewById(R.id.lemon_item_ll_watvh_Record_tv_money);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        // A null bean produces null instead of a row view.
        if(null==bean){
            return null;
        }

        String methodId=bean.getChargeMethodId();
        // For charge method id "13", both the label and the title are replaced with fixed string
        // resources. Any other id restores the saved layout label and shows the bean's title. Both
        // branches set both views because a recycled row may still carry the text of the other
        // case. getChargeMethodId must not return null here.
        if(methodId.equals("13")){
            holder.lemon_item_ll_tv_vip.setText(R.string.lemon_records_my_custom);
            holder.lemon_item_ll_tv_baotian.setText(R.string.lemon_pay_one);
        }else{
            holder.lemon_item_ll_tv_vip.setText((CharSequence) holder.lemon_item_ll_tv_vip.getTag());
            holder.lemon_item_ll_tv_baotian.setText(bean.getTitle());
        }
        holder.lemon_item_ll_tv_shijian.setText(bean.getStartTime());
        holder.lemon_item_ll_tv_youxiao.setText(bean.getEndTime());
        // The total fee is shown as given with a yuan sign in front, so "30" becomes "¥30".
        holder.lemon_item_ll_watvh_Record_tv_money.setText("¥"+bean.getTotalFee());


        return convertView;
    }

    public class ViewHolder {

        TextView lemon_item_ll_tv_baotian;
        TextView lemon_item_ll_tv_shijian;
        TextView lemon_item_ll_tv_youxiao;
        TextView lemon_item_ll_tv_vip;
        TextView lemon_item_ll_watvh_Record_tv_money;
    }


}
