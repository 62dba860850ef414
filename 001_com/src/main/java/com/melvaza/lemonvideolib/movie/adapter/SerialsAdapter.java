/*
 * Binds a list of MoviesBean items to row views. Each row shows a poster loaded by ImageUtils from
 * a fixed server base URL, a "new" badge, an optional title strip, the video name and a popularity
 * count shortened to units of ten thousand. Rows are recycled through a ViewHolder kept in each
 * view's tag. setDate swaps in a new list and redraws.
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

public class SerialsAdapter extends BaseAdapter {
	private Context context;
	private List<MoviesBean> filmBeanList;
	private final LayoutInflater mInflater;
	private ImageOptions options ;
	private String type;
	
	public SerialsAdapter(Context context,String type) {
		this.context = context;
		this.filmBeanList=filmBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		// Loading and failure both show the same placeholder drawable. FIT_XY stretches the poster
		// to fill its view without keeping the aspect ratio.
		options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr)
				.setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
	}
	
	public SerialsAdapter(Context context, List<MoviesBean> filmBeanList,String type) {
		this.context = context;
		this.filmBeanList = filmBeanList;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
		options = new ImageOptions.Builder().setLoadingDrawableId(R.drawable.lemon_video_defr)
				.setFailureDrawableId(R.drawable.lemon_video_defr).setUseMemCache(true).setCircular(false)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false).build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the adapter can be attached before setDate supplies
		// data.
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
		// A recycled view already carries its ViewHolder in its tag, so findViewById runs only
		// once per inflated row.
		if(view != null) {
			holder = (ViewHolder)view.getTag();
		}else {

			view = mInflater.inflate(R.layout.lemon_common_film_item, parent,false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		holder.position = position;

		MoviesBean filmBean = (MoviesBean) filmBeanList.get(position);
		
		String isNew = filmBean.getIsNew();
		// The badge shows only for the exact lowercase string "true". Each branch sets visibility,
		// so a recycled row never keeps the previous item's badge.
		if(!StringUtils.isBlank(isNew)&&isNew.equals("true")) {
			holder.lemon_iv_file_item.setVisibility(View.VISIBLE);
			holder.lemon_iv_file_item.setImageResource(R.drawable.lemon_mainlabel_new);

		} else {
			holder.lemon_iv_file_item.setVisibility(View.GONE);

		}
		String title = filmBean.getTitle();
		// A blank title hides the whole title strip rather than showing empty text.
		if(!StringUtils.isBlank(title)) {
			holder.lemon_tv_title.setText(title);
			holder.lemon_ll_title.setVisibility(View.VISIBLE);
		} else {
			holder.lemon_ll_title.setVisibility(View.GONE);
		}
		// The stored picture path is treated as relative and appended to a fixed server base URL.
		ImageUtils.showImage(holder.lemon_rl_bg, "http://images.example:8088/"+filmBean.getPicturePath(), options);

		holder.lemon_tv_name.setText(filmBean.getVideoName());
		String hot = filmBean.getHot();
		if(StringUtils.isNotBlank(hot)){
			// Counts above 10000 become a two-decimal figure followed by 万 (ten thousand): "25000"
			// gives 2.5, which "#.00" formats as "2.50万", while exactly "10000" stays as is.
			// Integer.decode also reads hex and leading-zero octal forms and throws
			// NumberFormatException on other text.
			if(Integer.decode(hot)>10000){
			    DecimalFormat df = new DecimalFormat("#.00");
			    String dd = df.format(new Double(Integer.decode(hot))/10000);
				hot = dd+"万";
			}
		}
		holder.lemon_tv_click.setText(hot);
		return view;
	}

	/**
	 * Replaces the whole list and calls notifyDataSetChanged so the attached view redraws with the
	 * new items.
	 */
	public void setDate(List<MoviesBean> filmBeanList) {
		this.filmBeanList = filmBeanList;
		SerialsAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views; position records which item the row was last bound to.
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
