/*
 * Supplies a list widget with FilmBean rows showing a poster, a name and a "new" label. getCount
 * and getItem report nothing while no list is held, and getView reads items straight from the list
 * given to the constructor.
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
import com.melvaza.lemonvideolib.play.bean.FilmBean;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.List;

import org.xutils.image.ImageOptions;

public class MovieAdapter extends BaseAdapter {

	private Context context;
	private List<FilmBean> filmList;
	/**
	 * Only the two-argument constructor builds these options; the one-argument constructor leaves
	 * both these options and the list unset.
	 */
	private ImageOptions options;
	private boolean drawViewFlag = true;

	public MovieAdapter(Context context,List<FilmBean> filmList) {
		this.context = context;
		this.filmList = filmList;
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)
				.setFailureDrawableId(R.drawable.lemon_video_defr)
				.setUseMemCache(true)
				.setCircular(false)
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setIgnoreGif(false)
				.build();
	}


	public MovieAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if(filmList!=null){
			return filmList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(filmList!=null){
			return filmList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = new ViewHolder();
		// A new row looks up its three child views once and stores them as the tag. A recycled row
		// reuses that holder, so every field below is reset on each bind.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lemon_movie_item, viewGroup,false);
			holder.imageView = (ImageView)convertView.findViewById(R.id.lemon_movie_image);
			holder.textView = (TextView)convertView.findViewById(R.id.lemon_movie_name_tv);
			holder.vipLabel = (ImageView)convertView.findViewById(R.id.lemon_vip_label);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		FilmBean filmBean = filmList.get(position);

		ImageUtils.showImage(holder.imageView, filmBean.getPicturePath(), options);
		//设置剧名
		if(!StringUtils.isBlank(filmBean.getMovieName())){
			holder.textView.setText(filmBean.getMovieName());
		}else{
			// A blank name clears the text that the recycled row already shows.
			holder.textView.setText("");
		}

		// Both branches set the visibility, so a recycled row never keeps the label of an earlier
		// item.
		if(filmBean.isNew()){
			holder.vipLabel.setVisibility(View.VISIBLE);
			holder.vipLabel.setImageResource(R.drawable.label_new);
		}else{
			holder.vipLabel.setVisibility(View.GONE);
		}
		return convertView;
	}


	private class ViewHolder {
		ImageView imageView;
		TextView textView;
		ImageView vipLabel;
	}

}
