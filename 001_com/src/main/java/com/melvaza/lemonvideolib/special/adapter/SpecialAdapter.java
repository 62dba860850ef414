/*
 * Supplies list rows for a set of SpecialBean items, each row showing a picture and a title, plus
 * optional content and time lines. The list comes either from the two-argument constructor or from
 * setDate, which replaces it and asks the list view to redraw. getView reuses rows through a
 * ViewHolder stored in the view tag, so the child views are looked up only once per inflated row.
 * The image display settings are built once per adapter and reused for every row.
 */
package com.melvaza.lemonvideolib.special.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 专题的适配器
 */
public class SpecialAdapter extends BaseAdapter {

    private List<SpecialBean> specialBeanList;
    private Context context;
    /**
     * Loading and failure placeholders are the same drawable, images are stretched to fill the
     * view with FIT_XY, and memory caching is on.
     */
    private ImageOptions options;

    /**
     * Leaves the list null, so getCount reports 0 until setDate supplies data.
     */
    public SpecialAdapter(Context context) {
        this.context = context;
        //建造者模式 创建一个ImageOptions 对象
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_def_tv)
                .setFailureDrawableId(R.drawable.lemon_def_tv)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
    }

    public SpecialAdapter(Context context,  List<SpecialBean> specialBeanList) {
        this.context = context;
        this.specialBeanList = specialBeanList;

        //建造者模式 创建一个ImageOptions 对象
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_def_tv)
                .setFailureDrawableId(R.drawable.lemon_def_tv)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false)
                .build();
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * after the next notifyDataSetChanged.
     */
    public void setDate( List<SpecialBean> date){
        this.specialBeanList=date;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return null==specialBeanList?0:specialBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null==specialBeanList?null: specialBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag; a new row is inflated and gets a
        // holder attached, so the next reuse can skip findViewById.
        if(null!= convertView){
            holder= (ViewHolder) convertView.getTag();
        }else {
            convertView=View.inflate(context, R.layout.lemon_item_main_live,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SpecialBean specialBean=specialBeanList.get(position);

       // Records which item the row currently shows.
       holder.position=position;
        //显示图片
        x.image().bind(holder.lemon_img_bg1,specialBean.getPicturePath(), options);
        holder.lemon_tv_name1.setText(specialBean.getTitle());
        String con=specialBean.getContent();
        // Each visibility is set in both branches because recycled rows keep the state of the item
        // they showed before. For example, a row that showed content and is reused for an item
        // without it would otherwise keep the old text visible. A blank content hides the whole
        // title container.
        if(!StringUtils.isBlank(con)){
            holder.lemon_ll_title1.setVisibility(View.VISIBLE);
            holder.lemon_tv_title1.setText(con);
        }else{
            holder.lemon_ll_title1.setVisibility(View.GONE);
        }
        // Same pattern for the add time: a blank value hides the view, otherwise the time string
        // is shown as given.
        String time=specialBean.getAddTime();
        if(!StringUtils.isBlank(time)){
            holder.lemon_tv_name.setVisibility(View.VISIBLE);
            holder.lemon_tv_name.setText(time);
        }else{
            holder.lemon_tv_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the five child views of one row layout.
     */
    private static class ViewHolder{
        ImageView lemon_img_bg1;
        LinearLayout lemon_ll_title1;
        TextView lemon_tv_title1;
        TextView lemon_tv_name1;
        TextView lemon_tv_name;
        public int position;

        public ViewHolder(View convertView) {
            lemon_img_bg1= (ImageView) convertView.findViewById(R.id.lemon_img_bg1);
            lemon_ll_title1= (LinearLayout) convertView.findViewById(R.id.lemon_ll_title1);
            lemon_tv_title1= (TextView) convertView.findViewById(R.id.lemon_tv_title1);
            lemon_tv_name1= (TextView) convertView.findViewById(R.id.lemon_tv_name1);
            lemon_tv_name= (TextView) convertView.findViewById(R.id.lemon_tv_name);
        }
    }
}
