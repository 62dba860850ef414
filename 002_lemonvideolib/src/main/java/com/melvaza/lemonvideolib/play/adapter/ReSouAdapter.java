/*
 * Binds SearchByNameBean search results to list rows in one of two modes. By default a row shows
 * the video name, the starring cast and the director. After isAnimation is called, it shows the
 * title and a click count instead. Rows reuse their child views through a ViewHolder kept in the
 * view's tag. setDataList swaps in a new list only when that list is non-empty.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;

public class ReSouAdapter extends BaseAdapter {

    private List<SearchByNameBean> mList;
    protected Context mContext;
    private boolean isEdit = false;
    private LayoutInflater inflater = null;
    /**
     * Rebuilt in every getView call with the same placeholder, caching and FIT_XY settings.
     */
    private ImageOptions options;
    /**
     * Chooses which fields getView writes. Only isAnimation changes it, and nothing here sets it
     * back to false.
     */
    private boolean mIsAnimation = false;

    public ReSouAdapter( Context context, List<SearchByNameBean> list) {
        this.mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is ignored, so the previous results stay on screen. The raw List is
     * stored as-is, so its elements must be SearchByNameBean for getView to read them.
     */
    public void setDataList(Context context, List list) {
        if (list == null || list.size() == 0) {
            return;
        }
        this.mContext = context;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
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
        return position;
    }

    /**
     * Holds the five child views of one row, filled once when the row is inflated.
     */
    public class ViewHolder {
        ImageView lemon_item_ll_search_im;
        ImageView lemon_iv_item_ll_search_im;
        TextView lemon_item_ll_search_name;
        TextView lemon_item_ll_search_biaoqian;
        TextView lemon_item_ll_search_dianji;
    }

    /**
     * Switches every row bound from now on to the title and click-count layout. Rows already drawn
     * change only when they are bound again.
     */
    public void isAnimation() {
        mIsAnimation = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reads mList directly, relying on the AdapterView to keep position below getCount.
        SearchByNameBean searchByNameBean = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lemon_item_search_resou, null);
            holder = new ViewHolder();
            holder.lemon_item_ll_search_im = (ImageView) convertView.findViewById(R.id.lemon_item_ll_search_im);
            holder.lemon_item_ll_search_name = (TextView) convertView.findViewById(R.id.lemon_item_ll_search_name);
            holder.lemon_item_ll_search_biaoqian = (TextView) convertView.findViewById(R.id.lemon_item_ll_search_biaoqian);
            holder.lemon_item_ll_search_dianji = (TextView) convertView.findViewById(R.id.lemon_item_ll_search_dianji);
            holder.lemon_iv_item_ll_search_im = (ImageView) convertView.findViewById(R.id.lemon_iv_item_ll_search_im);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still show the previous item's
        // badge.
        if (!searchByNameBean.isNew()){
            holder.lemon_iv_item_ll_search_im.setVisibility(View.GONE);
        }else {
            holder.lemon_iv_item_ll_search_im.setImageResource(R.drawable.label_new);
            holder.lemon_iv_item_ll_search_im.setVisibility(View.VISIBLE);

        }
        options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr)
                .setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
        // The picture path is used as a complete URL, with no site prefix added.
        ImageUtils.showImage(holder.lemon_item_ll_search_im, searchByNameBean.getPicturePath(), options);
        if (mIsAnimation) {
            holder.lemon_item_ll_search_name.setText(searchByNameBean.getVideoName());
            holder.lemon_item_ll_search_biaoqian.setText(searchByNameBean.getTitle());
            String hot = searchByNameBean.getHot();
            // Counts over 10000 are shown in 万 with two decimals. For example, "25000" becomes
            // "点击量：2.50万", while smaller counts appear as they are.
            if (StringUtils.isNotBlank(hot)) {
                if (Integer.decode(hot) > 10000) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String format = df.format(new Double(Integer.decode(hot)) / 10000);
                    hot = format + "万";
                }
            }
            holder.lemon_item_ll_search_dianji.setText("点击量：" + hot);
        } else {
            // In the default mode the two lower lines carry the cast and the director, each after
            // its label.
            holder.lemon_item_ll_search_name.setText(searchByNameBean.getVideoName());
            holder.lemon_item_ll_search_biaoqian.setText("主演：" + searchByNameBean.getStarring());
            holder.lemon_item_ll_search_dianji.setText("导演：" + searchByNameBean.getDirector());
        }

        return convertView;
    }

}
