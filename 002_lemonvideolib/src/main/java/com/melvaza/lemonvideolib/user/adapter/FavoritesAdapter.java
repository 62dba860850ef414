/*
 * Supplies list rows for a list of CollectMovie items, each row showing a poster image and the
 * movie name. The list arrives through the two-argument constructor or setDate, which swaps it in
 * and asks attached views to redraw; while the list is null getCount reports zero rows, so getView
 * is not asked for any. Each poster URL is the base string stored under the "ResourceSite"
 * preference (or a built-in default base) followed by the item's image path, loaded with the
 * ImageOptions built once in the constructor.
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
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

import org.xutils.image.ImageOptions;

public class FavoritesAdapter extends BaseAdapter {

	private Context context;
	private List<CollectMovie> filmList;// 影片集合

	private ImageOptions options;

	private boolean drawViewFlag = true;

	public FavoritesAdapter(Context context,
			List<CollectMovie> filmList) {
		// Chains to the one-argument constructor so the context and image options are set up
		// before the list is stored.
		this(context);
		this.filmList = filmList;
	}

	public FavoritesAdapter(Context context) {
		this.context = context;
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)// 加载中的图片
				.setFailureDrawableId(R.drawable.lemon_video_defr)// 加载失败的图片
				.setUseMemCache(true)// 支持开启LruCache缓存
				.setCircular(false)// 支持是否是圆形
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
	 * Stores the given list reference as is; passing null turns the adapter into an empty one with
	 * zero rows.
	 */
	public void setDate(List<CollectMovie> filmList) {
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
		// The id is just the position, so an item's id changes when items before it are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// This fresh holder is only kept when a new row is inflated; a recycled row replaces it
		// with the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lemon_item_watch, viewGroup, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.lemon_watch_movie_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.lemon_watch_movie_name_tv);

			// Tagging the holder lets later recycled calls reuse the found views instead of
			// searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position is within range because the list view only asks for positions below getCount.
		CollectMovie filmBean = filmList.get(position);
		ImageUtils.showImage(holder.imageView, PreferenceUtils2.getString(
				context, "ResourceSite", "http://img.example:8088/")
				+ filmBean.getMovieImage(), options);

		// A blank name clears the text view.
		if (!StringUtils.isBlank(filmBean.getMovieName())) {
			holder.textView.setText(filmBean.getMovieName());
		} else {
			holder.textView.setText("");
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

}
