/*
 * Fills series cells from a list of MoviesBean. Each cell shows a "new" badge, an optional title
 * strip, a poster, the video name and a click count. Data arrives through the three-argument
 * constructor or later through setDate, which redraws the list; a null list makes getCount 0.
 * Cells are recycled, and each keeps its child views in a ViewHolder stored as the view's tag, so
 * lookups happen only at inflation. Poster addresses are the ResourceSite preference followed by
 * each bean's picture path.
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
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;

public class SerialsAdapter extends BaseAdapter {


    /**
     * Used while binding, to read the ResourceSite preference.
     */
    private Context context;
    /**
     * Stays null until a list is supplied; getCount then returns 0, so no rows are requested.
     */
    private List<MoviesBean> filmBeanList;

    private final LayoutInflater mInflater;
    private String type;
    /**
     * Shared by all posters: the same placeholder for loading and failure, memory caching enabled,
     * FIT_XY stretching.
     */
    private ImageOptions options;


    /**
     * Without a list argument the field remains null; call setDate before anything is shown.
     */
    public SerialsAdapter(Context mContext, String type) {
        this.context = mContext;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();

    }

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public SerialsAdapter(Context mContext, List<MoviesBean> filmBeanList, String type) {
        this.context = mContext;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
    }

    @Override
    public int getCount() {
        if (filmBeanList != null)
            return filmBeanList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filmBeanList != null)
            return filmBeanList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not follow a film across a setDate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置缓存
        ViewHolder cache;
        // A recycled view brings its holder in the tag; a new one is inflated into parent without
        // attaching, which keeps its XML layout params.
        if (convertView != null)
            cache = (ViewHolder) convertView.getTag();
        else {
            convertView = mInflater.inflate(R.layout.lemon_common_film_item, parent, false);
            cache = new ViewHolder(convertView);
            convertView.setTag(cache);
        }
        // Marks which row this cell now displays.
        cache.position = position;
        MoviesBean bean = filmBeanList.get(position);

        String isNew = bean.getIsNew();
        // The badge needs the exact text "true". The else branch hides it explicitly, since a
        // reused cell may still show it.
        if (!StringUtils.isBlank(isNew) && isNew.equals("true")) {
            cache.lemon_iv_file_item.setVisibility(View.VISIBLE);
            cache.lemon_iv_file_item.setImageResource(R.drawable.lemon_mainlabel_new);
        } else {
            cache.lemon_iv_file_item.setVisibility(View.GONE);
        }
        String title = bean.getTitle();
        // When the title is blank, the whole title container is hidden.
        if (!StringUtils.isBlank(title)) {
            cache.lemon_tv_title.setText(title);
            cache.lemon_ll_title.setVisibility(View.VISIBLE);
        } else {
            cache.lemon_ll_title.setVisibility(View.GONE);
        }
        // Prefix from ResourceSite, or the built-in host if the preference is unset, joined to the
        // picture path without checking for an existing scheme.
        ImageUtils.showImage(cache.lemon_rl_bg, PreferenceUtils2.getString(context, "ResourceSite", "http://img.video.example:8088/") +bean.getPicturePath(), options);
        cache.lemon_tv_name.setText(bean.getVideoName());

        String hot = bean.getHot();
        // Values above 10000 become ten-thousands with two decimals. For example, "36500" gives
        // 3.65, shown as "3.65万". Smaller values, and blank ones, are written as they are.
        if (StringUtils.isNotBlank(hot)) {
            if (Integer.decode(hot) > 10000) {
                DecimalFormat df = new DecimalFormat("#.00");
                String format = df.format(new Double(Integer.decode(hot)) / 10000);
                hot = format + "万";
            }
        }
        cache.lemon_tv_click.setText(hot);

        return convertView;
    }


    /**
     * Swaps in a new list and redraws; null clears the rows.
     */
    public void setDate(List<MoviesBean> filmBeanList) {
        this.filmBeanList = filmBeanList;
        notifyDataSetChanged();
    }


    /**
     * Keeps one cell's child views so that recycled cells skip findViewById.
     */
    private static class ViewHolder {

        public int position;
        LinearLayout lemon_ll_title;
        TextView lemon_tv_title;
        ImageView lemon_iv_file_item;
        TextView lemon_tv_name;
        TextView lemon_tv_click;
        ImageView lemon_rl_bg;

        public ViewHolder(View view) {
            lemon_iv_file_item = (ImageView) view.findViewById(R.id.lemon_iv_file_item);
            lemon_ll_title = (LinearLayout) view.findViewById(R.id.lemon_ll_title);
            lemon_tv_title = (TextView) view.findViewById(R.id.lemon_tv_title);
            lemon_tv_name = (TextView) view.findViewById(R.id.lemon_tv_name);
            lemon_tv_click = (TextView) view.findViewById(R.id.lemon_tv_click);
            lemon_rl_bg = (ImageView) view.findViewById(R.id.lemon_rl_bg);
        }
    }
}
