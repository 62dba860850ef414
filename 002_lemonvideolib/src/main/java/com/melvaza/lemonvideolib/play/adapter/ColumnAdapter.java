/*
 * Feeds a list widget with rows built from VideoBean items: a cover image, a name, an optional
 * title strip, an optional "new" badge and a popularity count. setDate replaces the list and
 * refreshes the widget, and addItemLast appends to that same list. getCount, getItem and getView
 * all read the list that setDate last stored. Rows are recycled through a tagged ViewHolder, so
 * getView sets every field on each call to overwrite values left over from an earlier item.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.VideoBean;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ColumnAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private Context context;
    private List<VideoBean> videoBeanList;
    /**
     * Built once in the constructor and shared by every row's image load. It uses one placeholder
     * for both loading and failure, keeps memory caching on, and scales with FIT_XY so the cover
     * fills its view.
     */
    private ImageOptions options;

    public ColumnAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr)
                .setUseMemCache(true)
                .setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setIgnoreGif(false)
                .build();
    }

    @Override
    public int getCount() {
        if (videoBeanList != null) {
            return videoBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (videoBeanList != null) {
            return videoBeanList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty list is ignored and yields null, leaving the current data and the widget
     * unchanged. Otherwise the caller's list itself is stored, so later edits to it appear at the
     * next refresh.
     */
    public List<VideoBean> setDate(List<VideoBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        videoBeanList = list;
        notifyDataSetChanged();
        return list;
    }

    /**
     * Appends into the list stored by setDate, so setDate must already have stored one; returns
     * the combined list.
     */
    public List<VideoBean> addItemLast(List<VideoBean> datas) {
        videoBeanList.addAll(datas);
        notifyDataSetChanged();
        return videoBeanList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row carries its holder as its tag, so its child views are not looked up
        // again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.special_column_video_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.position = position;
        VideoBean videoBean = videoBeanList.get(position);
        boolean isNew = videoBean.isNew();
        if (isNew) {
            holder.label_new_img.setVisibility(View.VISIBLE);
        } else {
            holder.label_new_img.setVisibility(View.GONE);
        }

        String title = videoBean.getTitle();
        if (!StringUtils.isBlank(title)) {
            holder.title_tv.setText(title);
            holder.title_ll.setVisibility(View.VISIBLE);
        } else {
            holder.title_ll.setVisibility(View.GONE);
        }

        ImageUtils.showImage(holder.video_bg_img, videoBean.getPicturePath(),options);

        holder.video_name_tv.setText(videoBean.getVideoName());

        // Counts above 10000 are shown in units of ten thousand with two decimals and the 万
        // suffix. For example, 12345 becomes 1.2345, which "#.00" formats as "1.23", giving
        // "1.23万". Exactly 10000 stays "10000".
        int hot = videoBean.getHot();
        String hotString = hot+"";
        if(hot > 10000){
            DecimalFormat df = new DecimalFormat("#.00");
            String format = df.format(new Double(hot) / 10000);
            hotString = format+"万";
        }
        holder.hot_tv.setText(hotString);

        return convertView;
    }


    private static class ViewHolder {
        ImageView label_new_img;
        LinearLayout title_ll;
        TextView title_tv;
        TextView video_name_tv;
        ImageView video_bg_img;
        TextView hot_tv;

        public int position;

        public ViewHolder(View view) {
            label_new_img = (ImageView) view.findViewById(R.id.video_label_new_img);
            title_ll = (LinearLayout) view.findViewById(R.id.video_title_ll);
            title_tv = (TextView) view.findViewById(R.id.video_title_tv);

            video_name_tv = (TextView) view.findViewById(R.id.video_name_tv);
            video_bg_img = (ImageView) view.findViewById(R.id.video_bg_img);
            hot_tv = (TextView) view.findViewById(R.id.video_hot_tv);
        }
    }
}
