/*
 * Feeds a list view with one row per SerialEpisode, showing each episode's title and highlighting
 * the row whose position equals playingIndex. The list can be swapped with setEpisodeList or
 * extended with addItemLast, and both call notifyDataSetChanged so the host view redraws. getView
 * also sets the done flag once the last row has been bound, which callers read through isDone and
 * clear through setDone.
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

public class VarietyEpisodeAdapter extends BaseAdapter {
    private Context context;
    private List<SerialEpisode> episodeList;

    /**
     * Position of the highlighted row, starting at 0. setPlayingIndex does not refresh the list,
     * so rows already drawn keep their old style until notifyDataSetChanged or a rebind.
     */
    private int playingIndex;
    /**
     * Becomes true when getView binds the final position and stays true until setDone(false);
     * nothing else in the adapter resets it, even when the list grows.
     */
    private boolean done = false;

    public VarietyEpisodeAdapter(Context context, List<SerialEpisode> episodeList, int index) {
        this.context = context;
        this.episodeList = episodeList;
        playingIndex = 0;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public int getCount() {
        return episodeList != null ? (episodeList.size() > 0 ? episodeList.size() : 0) : 0;
    }

    @Override
    public Object getItem(int position) {
        return episodeList != null ? episodeList.get(position) : null;
    }

    public void setEpisodeList(List<SerialEpisode> list) {
        // Null or empty lists are ignored, so the adapter keeps showing its previous episodes; a
        // non-empty list is held by reference, not copied.
        if (list != null) {
            if (list.size() != 0) {
                episodeList = list;
                notifyDataSetChanged();
            }
        }
    }

    public void addItemLast(List<SerialEpisode> datas) {
        // Appends into the current list object, so the list passed earlier to the constructor or
        // to setEpisodeList changes as well.
        episodeList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated and its views are looked up once, then kept in the tag; recycled
        // rows reuse the holder from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lemon_variety_episode_item, parent, false);
            holder.titleText = (TextView) convertView.findViewById(R.id.lemon_title);
            holder.epImage = (ImageView) convertView.findViewById(R.id.lemon_ep_image);
            holder.hotText = (TextView) convertView.findViewById(R.id.lemon_episode_hot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (episodeList != null) {
            final SerialEpisode episode = episodeList.get(position);
            holder.titleText.setText(episode.getTitle());
            // Example: with playingIndex 2, row 2 gets the playing blue at 14dip and every other
            // row gets the dark title color at 13dip; both branches set color and size because a
            // recycled row may carry the other style.
            if (position == playingIndex) {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.lemon_episode_playing_blue));
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                holder.titleText.setTextColor(context.getResources().getColor(R.color.lemon_variety_episode_title_dark));
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            // With 10 episodes this fires when position 9 is bound, that is, when the last row is
            // first drawn.
            if (position == episodeList.size() - 1) {
                done = true;
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView epImage;
        TextView titleText;
        TextView hotText;
    }
}
