/*
 * Supplies list rows for a list of MoviesLog items, each showing a poster image and the movie
 * name, followed by the episode number when one is recorded. The list is set through the
 * two-argument constructor or setDate, which swaps it in and redraws; a null list yields zero
 * rows. Posters load from the "ResourceSite" preference base (or a built-in default base) plus the
 * item's image path, using the ImageOptions built once in the constructor.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

import org.xutils.image.ImageOptions;

public class WatchRecordAdapter extends BaseAdapter {

	private Context context;
	private List<MoviesLog> filmList;

	private ImageOptions options;

	private boolean drawViewFlag = true;

	public WatchRecordAdapter(Context context, List<MoviesLog> filmList) {
		// Chains to the one-argument constructor so the image options exist before the list is
		// stored.
		this(context);
		this.filmList = filmList;
	}

	public WatchRecordAdapter(Context context) {
		this.context = context;
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)// 加载中的图片
				.setFailureDrawableId(R.drawable.lemon_video_defr)// 加载失败的图片
				.setUseMemCache(true)// 支持开启LruCache缓存
				.setCircular(false) // 支持是否是圆形
				.setImageScaleType(ImageView.ScaleType.FIT_XY)// 缩放的类型
				.setIgnoreGif(false)// 是否忽略gif图片
				.build();
	}

	public int getCount() {
		if (filmList != null)
			return filmList.size();
		return 0;
	}

	/**
	 * Keeps the given reference rather than a copy; null makes the adapter show no rows.
	 */
	public void setDate(List<MoviesLog> filmList) {
		this.filmList = filmList;
		notifyDataSetChanged();
	}

	public Object getItem(int position) {
		if (filmList != null) {
			return filmList.get(position);
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Replaced by the tagged holder whenever a recycled row is supplied.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lemon_item_watch, viewGroup, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.lemon_watch_movie_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.lemon_watch_movie_name_tv);

			// The tag lets a recycled row reuse its looked-up views without searching the layout
			// again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Safe to index because the list view asks only for positions below getCount.
		MoviesLog filmBean = filmList.get(position);
		ImageUtils.showImage(holder.imageView, PreferenceUtils2.getString(
				context, "ResourceSite", "http://img.example:8088/")
				+ filmBean.getMovieImage(), options);

		String serialsPoint = filmBean.getSerialsPoint();
		String name = "";
		// With an episode value, e.g. name "X" and "3", the label is "X  第3集"; a blank value
		// leaves the bare name.
		if(StringUtils.isNotBlank(serialsPoint)){
			name = filmBean.getMovieName() + "  第"+serialsPoint+"集";
		}else{
			name = filmBean.getMovieName();
		}
		holder.textView.setText(name);

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView textView;
	}


}
