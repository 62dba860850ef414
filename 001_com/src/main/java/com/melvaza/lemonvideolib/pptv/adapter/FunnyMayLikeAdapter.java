/*
 * Binds a list of FilmBean items into rows that show a poster, a title and a popularity count.
 * Posters load through xUtils with one shared set of ImageOptions. Rows are recycled through a
 * ViewHolder kept in each view's tag. Popularity values above 10000 are shown scaled down in units
 * of 万.
 */
package com.melvaza.lemonvideolib.pptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FunnyMayLikeAdapter extends BaseAdapter {
	
	private Context context;
	private List<FilmBean> filmList;
	private ImageOptions options;
	private boolean drawViewFlag=true;
	public FunnyMayLikeAdapter(Context context,List<FilmBean> filmList) {
		this.context = context;
		this.filmList = filmList;
		// Built once and reused for every row: the default drawable shows while loading and on
		// failure, results are cached in memory, and images are stretched with FIT_XY.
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
		// A null list counts as empty, so the grid shows no rows instead of failing.
		if(this.filmList!=null) {
			return this.filmList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(filmList!=null) {
			return filmList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewGroup) {
		// The new holder is kept only when a view is inflated; a recycled view swaps it for the
		// holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.lemon_funny_maylike_item, viewGroup, false);
			holder.imageView = (ImageView) converView.findViewById(R.id.lemon_video_image);
			holder.titleView = (TextView) converView.findViewById(R.id.lemon_video_title);
			holder.hotView = (TextView) converView.findViewById(R.id.lemon_video_hot);
			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		FilmBean filmBean = filmList.get(position); 
		x.image().bind(holder.imageView,filmBean.getPicturePath(), options);
		// When the name is blank, the title keeps whatever text the recycled row already had.
		if(StringUtils.isNotBlank(filmBean.getMovieName())) {
			holder.titleView.setText(filmBean.getMovieName());
		}
		String hot = filmBean.getHot();
		if(StringUtils.isNotBlank(hot)) {
			// Integer.decode also accepts hex and octal forms, and non-numeric text throws. For
			// example, "25000" becomes 2.5, is formatted as "2.50" and shown as "2.50万", while
			// exactly 10000 stays "10000".
			if(Integer.decode(hot)>10000){
				DecimalFormat df = new DecimalFormat("#.00");
				String hotTemp = df.format(new Double(Integer.decode(hot)).doubleValue()/10000);
				hot = hotTemp + "万"; 
			}
			holder.hotView.setText(hot);
		} else {
			// A blank popularity value shows as "0".
			holder.hotView.setText("0");
		}
		return converView;
	}
	
	private class ViewHolder {
		
		ImageView imageView;
		TextView titleView;
		TextView hotView;
	}

}
