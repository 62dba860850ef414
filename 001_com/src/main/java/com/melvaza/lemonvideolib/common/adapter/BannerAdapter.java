/*
 * Supplies the pages of an infinite-scrolling banner: each page shows a PagerItem's image and,
 * when it has one, its description. setDataList swaps in a new item list and notifies the pager.
 * getView reuses pages through a ViewHolder stored in the view's tag. MyAdapterListener handles
 * taps: it logs a statistics event, then builds an Intent from the item's address and key-value
 * string and starts it.
 */
package com.melvaza.lemonvideolib.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.PagerItem;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.ralvolia.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerAdapter extends InfinitePagerAdapter {
    private final LayoutInflater mInflater;
    private       List<PagerItem>        mList;
    private          Context         mContext ;
    /**
     * Built once in the constructor and shared by every page.
     */
    private ImageOptions options;
    /**
     * Null or empty lists are ignored, so the current banners stay; an accepted list is kept by
     * reference, so later changes by the caller show up here.
     */
    public void setDataList(List<PagerItem> List){
        if(List!=null && List.size()!=0){
            this.mList = List;
            notifyDataSetChanged();
        }
    }

    public BannerAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_banner_def).setFailureDrawableId(R.drawable.lemon_banner_def)
                .setUseMemCache(true).setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(false).setIgnoreGif(false).build();
    }

    /** type names the page (2 专题, 10 电影, 12 电视剧); the banner works the same on each. */
    public BannerAdapter(Context context, String type){
        // Delegates to the one-argument constructor; type is not stored or used.
        this(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder holder;
        // A recycled page already carries its ViewHolder in the tag; a new page is inflated and
        // tagged once.
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = mInflater.inflate(R.layout.lemon_item_banner, container,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        PagerItem item = mList.get(position);
        holder.position = position;
        String des = item.getDesc();
        // Visibility is set in both branches because a reused page may still show the title row of
        // a previous item.
        if(StringUtils.isBlank(des)){
            holder.lemon_ll_title1.setVisibility( View.GONE);
        }else{
            holder.lemon_tv_title1.setText(des);
            holder.lemon_ll_title1.setVisibility(View.VISIBLE);
        }
        x.image().bind(holder.image, item.getImageUrl(),options);
        // Each bind attaches a new listener, which replaces the one left by the page's previous
        // item.
        holder.image.setOnClickListener(new MyAdapterListener(item,position));
        return convertView;
    }

    @Override
    public int getItemCount() {
        // Reports zero pages until a non-empty list has been set.
        return mList==null? 0 :mList.size();
    }

    private static class ViewHolder{
        public int position;
        ImageView image;
        LinearLayout lemon_ll_title1;
        private TextView lemon_tv_title1;
        public ViewHolder(View view){
            image = (ImageView) view.findViewById(R.id.item_tag);
            lemon_ll_title1 = (LinearLayout) view.findViewById(R.id.lemon_ll_title1);
            lemon_tv_title1 = (TextView) view.findViewById(R.id.lemon_tv_title1);
        }
    }

    class MyAdapterListener implements View.OnClickListener{
        private PagerItem item;
        private int position;
        public MyAdapterListener(PagerItem obj,int pos) {
            item = obj;
            position = pos;
        }
        public void onClick(View v) {
            // The event id carries the position; for example, position 2 logs "click_banner2".
            StatService.onEvent(mContext, "click_banner" + position, "banner", 1);
            // If the address is blank, a tap does nothing beyond the statistics event.
            if (!StringUtils.isBlank(item.getApi_adress())) {
                try {
                    Intent intent = new Intent();
                    // The item's address is used as the Intent action, so the target is resolved
                    // by intent filters.
                    intent.setAction(item.getApi_adress());
                    // extras come as "key,value" pairs separated by ';'
                    String key_value = item.getParam_key_value();
                    if (!StringUtils.isBlank(key_value)) {
                        // For "id,42;type,1" this adds the extras id="42" and type="1"; a pair
                        // without a comma is skipped, and anything after a second comma is
                        // dropped.
                        String arr[] = key_value.split(";");
                        for (int i = 0; i < arr.length; i++) {
                            String keys[] = arr[i].split(",");
                            if (keys.length > 1) {
                                intent.putExtra(keys[0], keys[1]);
                            }
                        }
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
