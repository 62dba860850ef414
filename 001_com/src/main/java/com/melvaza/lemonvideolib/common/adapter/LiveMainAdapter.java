/*
 * Feeds a list of live TV channels to an AdapterView. Each row shows the channel's capture image
 * and name, plus "now playing" and "coming up" lines taken from its current and next EPG entries.
 * The channel list is kept by reference as given, and rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.melvaza.lemonvideolib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.starschina.types.DChannel;
import com.starschina.types.Epg;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LiveMainAdapter extends BaseAdapter{
    ArrayList<DChannel> channellist;

    private Context             context;
    private final LayoutInflater mInflater;

    public LiveMainAdapter(Context context,ArrayList<DChannel> livechanel) {
        channellist = livechanel;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return channellist != null ? channellist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the DChannel at that position, or null when there is no list.
        return channellist != null ? channellist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row reuses its tagged holder; otherwise the row layout is inflated and
        // tagged.
        if(convertView!=null){
            holder = (ViewHolder) convertView.getTag();
        }else{
            convertView = mInflater.inflate(R.layout.lemon_item_main_live, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        DChannel item = channellist.get(position);
        holder.position = position;
        // These options are rebuilt on every bind; the TV placeholder covers both loading and
        // failed images.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.lemon_def_tv).setFailureDrawableId(R.drawable.lemon_def_tv)
                .setUseMemCache(true).setImageScaleType(ImageView.ScaleType.FIT_XY).setCircular(false).setIgnoreGif(false).build();
        x.image().bind(holder.lemon_img_bg1, item.captureImg,options);
        holder.lemon_tv_name1.setText(item.name);
        Epg currentEpg = item.currentEpg;
        // Each EPG line sets its visibility in both branches, so a recycled row does not keep
        // another channel's programme.
        if(currentEpg!=null){
            holder.lemon_ll_title1.setVisibility(View.VISIBLE);
            // The prefix reads "Now playing:" followed by the current programme's name.
            holder.lemon_tv_title1.setText("正在播放："+currentEpg.name);
        }else{
            holder.lemon_ll_title1.setVisibility(View.GONE);
        }
        Epg nextEpg = item.nextEpg;
        if(nextEpg!=null){
            holder.lemon_tv_name.setVisibility(View.VISIBLE);
            // The prefix reads "Coming up:" followed by the next programme's name.
            holder.lemon_tv_name.setText("即将播放："+nextEpg.name);
        }else{
            holder.lemon_tv_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder{
        public int position;
        ImageView lemon_img_bg1;
        TextView lemon_tv_name1;//频道名称
        LinearLayout lemon_ll_title1;
        TextView lemon_tv_title1;//当前epg
        TextView lemon_tv_name;//下一个的name
        public ViewHolder(View view){
            lemon_img_bg1 = (ImageView) view.findViewById(R.id.lemon_img_bg1);
            lemon_ll_title1 = (LinearLayout) view.findViewById(R.id.lemon_ll_title1);
            lemon_tv_title1 = (TextView) view.findViewById(R.id.lemon_tv_title1);
            lemon_tv_name1 = (TextView) view.findViewById(R.id.lemon_tv_name1);
            lemon_tv_name = (TextView) view.findViewById(R.id.lemon_tv_name);
        }
    }
}
