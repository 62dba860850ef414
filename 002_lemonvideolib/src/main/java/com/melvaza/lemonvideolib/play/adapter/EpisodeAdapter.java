/*
 * Drives a grid of numbered episode cells, labelled from 1 up to the total count, with the cell at
 * the stored index drawn larger and in the playing colour. It holds no episode data, only the
 * count, the selected index and a done flag. getView raises the flag once the last cell has been
 * bound, and callers set the index and read or reset the flag.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.bean.SerialEpisode;

import java.util.List;

public class EpisodeAdapter extends BaseAdapter {

    private Context context;
    private int totalEpsiodes;
    private int index;
    private boolean done =false;

    /**
     * Only the list's size is kept; the episodes themselves are not stored.
     */
    public EpisodeAdapter(Context context,List<SerialEpisode> episodeList) {
        this.context = context;
        this.totalEpsiodes = episodeList.size();
        this.index =0;
    }

    public EpisodeAdapter(Context context,int totalEpsiodes) {
        this.context = context;
        this.totalEpsiodes = totalEpsiodes;
        this.index =0;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public int getCount() {
        return totalEpsiodes;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but a recycled row replaces it with the one stored
        // in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_episode_gridview_item, null);
            holder.indexTextview = (TextView) convertView.findViewById(R.id.lemon_episode_index);
            holder.vipImageview = (ImageView)convertView.findViewById(R.id.lemon_vip_label);

            convertView.setTag(holder);
        } else {
           holder = (ViewHolder) convertView.getTag();
        }

        // Labels are one-based, so position 0 shows "1".
        holder.indexTextview.setText((position+1) + "");

        // Both branches set colour and size, so a recycled cell that was once selected goes back
        // to 18dip gray.
        if(position==index){
            holder.indexTextview.setTextColor(context.getResources().getColor(R.color.lemon_episode_playing_orange));

            holder.indexTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        }else{
            holder.indexTextview.setTextColor(context.getResources().getColor(R.color.lemon_episode_index_gray));

            holder.indexTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        }
        holder.vipImageview.setVisibility(View.GONE);

        // With 12 episodes the flag turns true when position 11 is bound. It is cleared only
        // through setDone.
        if(position==totalEpsiodes-1){
            done = true;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView indexTextview;
        ImageView vipImageview;
    }

}
