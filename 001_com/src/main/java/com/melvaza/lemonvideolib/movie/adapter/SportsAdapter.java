/*
 * Binds MoviesBean items to a sports row layout with its own placeholder image, using the same
 * badge, title and count rules as the movie-list adapter. Picture paths are loaded exactly as
 * stored, and when type is "7" the popularity count is hidden. Rows are recycled through a
 * ViewHolder kept in each view's tag. setDate replaces the list and redraws.
 */
package com.melvaza.lemonvideolib.movie.adapter;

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

public class SportsAdapter extends BaseAdapter {
	private Context context;
	private List<MoviesBean> filmBeanList;
	private final LayoutInflater mInflater;
    private ImageOptions options ;
    private String type;
	public SportsAdapter(Context context,String type) {
		this.context = context;
		this.filmBeanList=filmBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		// Loading and failure share one placeholder. This constructor keeps posters in the xUtils
		// memory cache.
		options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch).setUseMemCache(true).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
	}
	
	public SportsAdapter(Context context, List<MoviesBean> filmBeanList,String type) {
		this.context = context;
		this.filmBeanList = filmBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		// Unlike the two-argument constructor, this one turns the memory cache off, so posters
		// bound through this instance are not held in xUtils' memory cache.
		options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_im_watch)
                .setFailureDrawableId(R.drawable.lemon_im_watch).setUseMemCache(false).setCircular(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can exist before setDate supplies data.
		if(filmBeanList != null) {
			return filmBeanList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(filmBeanList != null) {
			return filmBeanList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view already holds its ViewHolder in its tag, so child views are looked up
		// only when a row is first inflated.
		if(view != null) {
			holder = (ViewHolder)view.getTag();
		}else {

			view = mInflater.inflate(R.layout.lemon_common_sports_item, parent,false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		holder.position = position;

		MoviesBean filmBean = (MoviesBean) filmBeanList.get(position);
		
		String isNew = filmBean.getIsNew();
		// The badge shows only for the exact string "true". Both branches set visibility so
		// recycled rows are reset.
		if(!StringUtils.isBlank(isNew)&&isNew.equals("true")) {
			holder.lemon_iv_file_item.setVisibility(View.VISIBLE);
			holder.lemon_iv_file_item.setImageResource(R.drawable.lemon_mainlabel_new);

		} else {
			holder.lemon_iv_file_item.setVisibility(View.GONE);

		}
		String title = filmBean.getTitle();
		if(!StringUtils.isBlank(title)) {
			holder.lemon_tv_title.setText(title);
			holder.lemon_ll_title.setVisibility(View.VISIBLE);
		} else {
			holder.lemon_ll_title.setVisibility(View.GONE);
		}
		// Unlike the movie-list adapter, the picture path is passed through unchanged as a
		// complete address.
		ImageUtils.showImage(holder.lemon_rl_bg, filmBean.getPicturePath(), options);

		holder.lemon_tv_name.setText(filmBean.getVideoName());
		String hot = filmBean.getHot();
		if(StringUtils.isNotBlank(hot)){
			// Counts above 10000 are divided by 10000 and formatted to two decimals with 万
			// appended: "123456" gives 12.3456, shown as "12.35万". Integer.decode throws
			// NumberFormatException on text that isn't a decimal, hex or octal integer.
			if(Integer.decode(hot)>10000){
			    DecimalFormat df = new DecimalFormat("#.00");
			    String dd = df.format(new Double(Integer.decode(hot))/10000);
				hot = dd+"万";
			}
		}
		// type must be non-null because equals is called on it. Type "7" hides the count; the
		// other branch sets visibility back explicitly before writing the text.
		if (type.equals("7")) {
			holder.lemon_tv_click.setVisibility(View.GONE);
		}else{
			holder.lemon_tv_click.setVisibility(View.VISIBLE);
			holder.lemon_tv_click.setText(hot);
		}
		
		return view;
	}

	/**
	 * Replaces the whole list and calls notifyDataSetChanged so the attached view rebinds its
	 * rows.
	 */
	public void setDate(List<MoviesBean> filmBeanList) {
		this.filmBeanList = filmBeanList;
		SportsAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views; position records the item the row was last bound to.
	 */
	private static class ViewHolder {
		public int position;
		ImageView  lemon_iv_file_item;
		LinearLayout lemon_ll_title;
		TextView lemon_tv_title;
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
