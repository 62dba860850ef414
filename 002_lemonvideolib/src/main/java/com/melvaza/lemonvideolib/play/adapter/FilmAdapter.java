/*
 * Supplies a list widget with rows for MoviesBean items: a cover image, a name, an optional title
 * strip, an optional "new" badge and a click count. The list comes in through the three-argument
 * constructor or later through setDate, which replaces it and refreshes the widget. getCount
 * returns 0 while no list is held. Both constructors build the same image options and store the
 * type string, which nothing in this class reads. Recycled rows keep their ViewHolder as the view
 * tag, and getView rewrites each field on every bind.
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
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;

public class FilmAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private Context context;
    private List<MoviesBean> filmBeanList;
    /**
     * Same settings for every row: one placeholder for loading and failure, memory cache on, and
     * FIT_XY scaling.
     */
    private ImageOptions options;
    private String type;

    public FilmAdapter(Context context, String type) {
        this.context = context;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(context);
        this.type = type;
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr)
                .setUseMemCache(true)
                .setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setIgnoreGif(false)
                .build();
    }


    /**
     * Stores the caller's list itself, so changes to it show after the next refresh.
     */
    public FilmAdapter(Context context,List<MoviesBean> filmBeanList, String type) {
        this.context = context;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(context);
        this.type = type;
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
        if (filmBeanList != null) {
            return filmBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (filmBeanList != null) {
            return filmBeanList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row brings its holder in the tag, which avoids repeated view lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.lemon_common_film_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.position = position;
        MoviesBean moviesBean = filmBeanList.get(position);
        String isNew = moviesBean.getIsNew();
        // The flag is a string, and only the exact value "true" shows the badge; "TRUE", blank or
        // null hide it.
        if (!StringUtils.isBlank(isNew) && isNew.equals("true")) {
            holder.lemon_iv_file_item.setVisibility(View.VISIBLE);
            holder.lemon_iv_file_item.setImageResource(R.drawable.lemon_mainlabel_new);
        } else {
            holder.lemon_iv_file_item.setVisibility(View.GONE);
        }

        String title = moviesBean.getTitle();
        // A blank title hides the whole title container rather than leaving stale text from a
        // recycled row.
        if (!StringUtils.isBlank(title)) {
            holder.lemon_tv_title.setText(title);
            holder.lemon_ll_title.setVisibility(View.VISIBLE);
        } else {
            holder.lemon_ll_title.setVisibility(View.GONE);
        }

        ImageUtils.showImage(holder.lemon_rl_bg, moviesBean.getPicturePath(),options);

        holder.lemon_tv_name.setText(moviesBean.getVideoName());


        // Blank values, including null, reach setText unchanged. Any other value is parsed with
        // Integer.decode, which throws NumberFormatException on non-numeric text. Values above
        // 10000 become a count of ten thousands; for example, "25000" gives 2.5, which "#.00"
        // formats as "2.50", so the row shows "2.50万".
        String hot = moviesBean.getHot();
        if(StringUtils.isNotBlank(hot)){
            if(Integer.decode(hot)>10000){
                DecimalFormat df = new DecimalFormat("#.00");
                String format = df.format(new Double(Integer.decode(hot)) / 10000);
                hot = format+"万";
            }
        }
        holder.lemon_tv_click.setText(hot);

        return convertView;
    }

    /**
     * Accepts any list, including null or empty; either one makes getCount return 0.
     */
    public void setDate(List<MoviesBean> date) {
        this.filmBeanList = date;
        notifyDataSetChanged();
    }




    private static class ViewHolder {
        ImageView lemon_iv_file_item;
        LinearLayout lemon_ll_title;
        TextView lemon_tv_title;
        TextView lemon_tv_name;
        TextView lemon_tv_click;
        ImageView lemon_rl_bg;

        public int position;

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
