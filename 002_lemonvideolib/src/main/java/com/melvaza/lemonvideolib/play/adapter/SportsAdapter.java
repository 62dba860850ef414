/*
 * Binds MoviesBean items to sports cells with a "new" badge, an optional title strip, a poster,
 * the video name and, for most types, a click count. The list arrives through the three-argument
 * constructor or through setDate, which redraws; a null list counts as empty. Cells are recycled
 * with a ViewHolder kept in the view's tag. A poster path that already starts with "http" is used
 * as it is; any other path gets the ResourceSite prefix. The type string passed at construction
 * decides whether the click count is shown.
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

public class SportsAdapter extends BaseAdapter {


    /**
     * Read while binding, to look up the ResourceSite preference for relative poster paths.
     */
    private Context context;
    /**
     * Null until supplied; getCount then reports 0, so getView gets no rows.
     */
    private List<MoviesBean> filmBeanList;

    private final LayoutInflater mInflater;
    /**
     * Controls the click count in getView: "7" hides it. It must be non-null, because equals is
     * called on it.
     */
    private String type;
    /**
     * Both constructors use the lemon_im_watch placeholder and FIT_XY. Memory caching is on with
     * the two-argument constructor and off with the three-argument one.
     */
    private ImageOptions options;


    /**
     * Takes no list, so the field keeps its null default until setDate.
     */
    public SportsAdapter(Context mContext, String type) {
        this.context = mContext;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();

    }

    /**
     * Holds the caller's list by reference. This constructor builds options with the memory cache
     * turned off.
     */
    public SportsAdapter(Context mContext, List<MoviesBean> filmBeanList, String type) {
        this.context = mContext;
        this.filmBeanList = filmBeanList;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch).setUseMemCache(false).setCircular(false)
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
        // Positions serve as ids, so an id may point to a different item after setDate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置缓存
        ViewHolder cache;
        // A reused view brings its holder in the tag. A new view is inflated from the sports
        // layout without being attached, which keeps its XML params.
        if (convertView != null)
            cache = (ViewHolder) convertView.getTag();
        else {
            convertView = mInflater.inflate(R.layout.lemon_common_sports_item, parent, false);
            cache = new ViewHolder(convertView);
            convertView.setTag(cache);
        }
        // Records which row the recycled cell now shows.
        cache.position = position;
        MoviesBean bean = filmBeanList.get(position);

        String isNew = bean.getIsNew();
        // Only the exact string "true" shows the badge; otherwise it is hidden, because a reused
        // cell may still display it.
        if (!StringUtils.isBlank(isNew) && isNew.equals("true")) {
            cache.lemon_iv_file_item.setVisibility(View.VISIBLE);
            cache.lemon_iv_file_item.setImageResource(R.drawable.lemon_mainlabel_new);
        } else {
            cache.lemon_iv_file_item.setVisibility(View.GONE);
        }
        String title = bean.getTitle();
        // A blank title hides the whole title container.
        if (!StringUtils.isBlank(title)) {
            cache.lemon_tv_title.setText(title);
            cache.lemon_ll_title.setVisibility(View.VISIBLE);
        } else {
            cache.lemon_ll_title.setVisibility(View.GONE);
        }
        String picPath = bean.getPicturePath();
        // A path starting with "http" covers both http and https and is kept as a full URL. For
        // example, "pics/a.jpg" gets the ResourceSite prefix, or the built-in host if that
        // preference is unset.
        if (!picPath.startsWith("http")) {
            picPath = PreferenceUtils2.getString(context, "ResourceSite", "http://img.video.example:8088/") + bean.getPicturePath();
        }
        ImageUtils.showImage(cache.lemon_rl_bg, picPath, options);
        cache.lemon_tv_name.setText(bean.getVideoName());

        // For type "7" the count is hidden. The other branch makes it visible again, because a
        // recycled cell may have been hidden.
        if (type.equals("7")) {
            cache.lemon_tv_click.setVisibility(View.GONE);
        } else {
            cache.lemon_tv_click.setVisibility(View.VISIBLE);
            String hot = bean.getHot();
            // Counts above 10000 are shown in 万 with two decimals. For example, "120000" gives
            // 12.0, shown as "12.00万". A count of 10000 or less is shown unchanged.
            if (StringUtils.isNotBlank(hot)) {
                if (Integer.decode(hot) > 10000) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String format = df.format(new Double(Integer.decode(hot)) / 10000);
                    hot = format + "万";
                }
            }
            cache.lemon_tv_click.setText(hot);
        }

        return convertView;
    }


    /**
     * Replaces the list and redraws; passing null empties the adapter.
     */
    public void setDate(List<MoviesBean> filmBeanList) {
        this.filmBeanList = filmBeanList;
        notifyDataSetChanged();
    }


    /**
     * Stores one cell's child views so that rebinding a recycled cell skips findViewById.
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
