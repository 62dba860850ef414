/*
 * Shows a series' episodes as rows of titles and marks the episode at playingIndex with a blue,
 * slightly larger title. setEpisodeList replaces the list and addItemLast appends to it.
 * setPlayingIndex only records the index, so the list must be redrawn for the highlight to move.
 */
package com.melvaza.lemonvideolib.movie.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;

import java.util.List;

public class VarietyEpisodeAdapter extends BaseAdapter {
	
	private Context context;
	private List<SerialEpisode> episodeList;
	/**
	 * Position of the highlighted episode. It starts at 0, so the first row is marked until
	 * setPlayingIndex changes it.
	 */
	private int playingIndex;
	private String flag;
	
	public VarietyEpisodeAdapter(Context context, List<SerialEpisode> episodeList , String flag) {
		this.context = context;
		this.episodeList = episodeList;
		playingIndex = 0;
		this.flag = flag;
	}
	
	@Override
	public int getCount() {
		if(episodeList != null && episodeList.size() > 0){
			return episodeList.size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int position) {
		if(episodeList != null){
			return episodeList.get(position);
		}
		return null;
	}
	
	public void setEpisodeList(List<SerialEpisode> episodeList) {
		// Null or empty input is ignored and the current list stays shown.
		if(episodeList == null || episodeList.size() == 0)
			return;
		this.episodeList = episodeList;
		this.notifyDataSetChanged();
	}
	
	public void addItemLast(List<SerialEpisode>  datas) {
		// Appends into the list object the adapter already holds, the same one passed to the
		// constructor or setEpisodeList, so the caller's list grows too.
		this.episodeList.addAll(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getPlayingIndex() {
		return playingIndex;
	}
	/**
	 * Stores the index without calling notifyDataSetChanged. Visible rows keep their old colours
	 * until the list is redrawn.
	 */
	public void setPlayingIndex(int playingIndex) {
		this.playingIndex = playingIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.lemon_variety_episode_item, parent, false);
			vh.mainLayout = (LinearLayout) convertView.findViewById(R.id.lemon_main_ll);
			vh.titleText = (TextView) convertView.findViewById(R.id.lemon_title);
			vh.epImage = (ImageView) convertView.findViewById(R.id.lemon_ep_image);
			vh.hotText = (TextView) convertView.findViewById(R.id.lemon_episode_hot);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		if(episodeList != null){
			SerialEpisode serialEpisode = (SerialEpisode) episodeList.get(position);
			vh.titleText.setText(serialEpisode.getTitle());
			// Both branches set colour and size, so a recycled row that once held the playing
			// episode is reset. With playingIndex 2, row 2 gets 14dp blue text and every other row
			// gets 13dp dark text.
			if(position == playingIndex){
				vh.titleText.setTextColor(context.getResources().getColor(R.color.lemon_episode_playing_blue));
				vh.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				
			}else{
				vh.titleText.setTextColor(context.getResources().getColor(R.color.lemon_variety_episode_title_dark));
				vh.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			}
		
		}
		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout mainLayout;
		ImageView epImage;
		TextView titleText;
		TextView hotText;
	}
	

}
