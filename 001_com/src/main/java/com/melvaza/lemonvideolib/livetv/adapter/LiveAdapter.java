/*
 * Feeds a list widget with live TV channel rows: setData replaces the adapter's own channel list
 * and triggers a redraw, and getView fills one recycled row per channel. Each row shows the
 * channel's capture image loaded through xUtils and its nickname. It also shows the current and
 * upcoming programme names from the channel's Epg objects when they are present.
 */
package com.melvaza.lemonvideolib.livetv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.starschina.types.Epg;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 直播
 */

public class LiveAdapter extends BaseAdapter {
    private Context context;
    private ImageOptions options;
    /**
     * Adapter-owned list; setData copies the references into it, so later edits to the caller's
     * list do not show until setData is called again.
     */
    private ArrayList<Channel> mDatas = new ArrayList<>();

    public LiveAdapter(Context context) {
        this.context = context;
        // Built once and reused for every row: the same default TV drawable is shown while an
        // image loads and when loading fails, with memory caching on.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_def_tv)
                .setFailureDrawableId(R.drawable.lemon_def_tv)
                .setUseMemCache(true)
                .setCircular(false)
                .setIgnoreGif(false).build();
    }

    public void setData(ArrayList<Channel> channellist) {
        // Clearing before adding makes this a full replacement, not an append; passing an empty
        // list leaves no rows.
        mDatas.clear();
        mDatas.addAll(channellist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Channel getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular channel, across
        // setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, which saves the findViewById
        // lookups.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.lemon_item_video_view_demo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Channel channel = mDatas.get(position);
        x.image().bind(holder.image, channel.getShareImgUrl(), options);
        // All spaces are stripped, so a nickname such as "CCTV 1" displays as "CCTV1".
        holder.tv_cnlname.setText(channel.getNickName().replaceAll(" ", "").trim());
        if (channel != null) {
            Epg nextepg = channel.getNext();
            if (nextepg != null) {
                // Visibility is set in both branches because a recycled row may still show the
                // previous channel's programme.
                holder.tv_nextname.setVisibility(View.VISIBLE);
                holder.tv_nextname.setText("即将播出：" + nextepg.name.replace(" ", "").trim());
            } else {
                holder.tv_nextname.setVisibility(View.GONE);
            }

            Epg currentepg = channel.getExp();
            if (null != currentepg) {
                holder.tv_epgname.setVisibility(View.VISIBLE);
                holder.tv_epgname.setText("正在播放：" + currentepg.name.replace(" ", "").trim());
            } else {
                holder.tv_epgname.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the four child views of the row layout so each row looks them up only once, when it
     * is inflated.
     */
    private static class ViewHolder {
        ImageView image;
        TextView tv_cnlname;//频道名称
        TextView tv_nextname;//即将播出
        TextView tv_epgname;//正在播放
        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            tv_cnlname = (TextView) view.findViewById(R.id.tv_cnlname);
            tv_nextname = (TextView) view.findViewById(R.id.tv_nextname);
            tv_epgname = (TextView) view.findViewById(R.id.tv_epgname);
        }

    }
}
