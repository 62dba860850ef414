/*
 * Fills a list widget with FilmBean rows showing a poster, the movie name and an optional "new"
 * badge. The list comes from the constructor, is replaced by setEpisodeList and is extended by
 * addItemLast, and each change refreshes the widget. Its image options keep loaded images out of
 * the memory cache.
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

public class MayLikeAdapter extends BaseAdapter {

	private Context context;
	private List<FilmBean> filmBeanList;
	private ImageOptions options;

	public MayLikeAdapter(Context context,List<FilmBean> filmBeanList) {
		this.context = context;
		this.filmBeanList = filmBeanList;
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_def_tv)
				.setFailureDrawableId(R.drawable.lemon_def_tv)
				.setUseMemCache(false)
				.setCircular(false)
				.setIgnoreGif(false)
				.build();
	}

	@Override
	public int getCount() {
		if(filmBeanList!=null&&filmBeanList.size()>0){
			return filmBeanList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(filmBeanList!=null){
			return filmBeanList.get(position);
		}
		return null;
	}
	
	/**
	 * A null or empty list is ignored, so the widget keeps showing the previous items.
	 */
	public void setEpisodeList(List<FilmBean> list){
		if(list != null && list.size() != 0){
			this.filmBeanList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the list already held, so one must be present.
	 */
	public void addItemLast(List<FilmBean> datas) {
		this.filmBeanList.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new holder is built on each call; for a recycled row it is dropped in favour of the
		// tagged one.
		ViewHolder holder = new ViewHolder();
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lemon_short_video_maylike_item, parent,false);
			
			holder.titleText= (TextView) convertView.findViewById(R.id.lemon_title);
			
			holder.epImage = (ImageView)convertView.findViewById(R.id.lemon_ep_image);
			holder.newLabel = (ImageView)convertView.findViewById(R.id.lemon_iv_file_item);
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder)convertView.getTag();
		}
		if(filmBeanList!=null){
			FilmBean filmBean = filmBeanList.get(position);
			holder.titleText.setText(filmBean.getMovieName());
			String isNew = filmBean.getIsNew();
			// Only the exact string "true" shows the badge; any other value, blank or null hides
			// it.
			if(!StringUtils.isBlank(isNew)&&isNew.equals("true")){
				holder.newLabel.setVisibility(View.VISIBLE);
				holder.newLabel.setImageResource(R.drawable.lemon_mainlabel_new);
			}else{
				holder.newLabel.setVisibility(View.GONE);
			}
			
			ImageUtils.showImage(holder.epImage, filmBean.getPicturePath(), options);
		}
		
		return convertView;
	}
	
	
	private class ViewHolder {
		
		TextView titleText;
		ImageView epImage;
		ImageView newLabel;

	}


}
