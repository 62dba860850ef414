/*
 * Connects a horizontal scrolling menu of Groups to one of two screens. When a page change of type
 * 1 arrives, the selected group's type and id go to that screen's getMovieData. Each constructor
 * stores one screen and leaves the other null.
 */
package com.melvaza.lemonvideolib.play.adapter;

import android.view.View;

import com.melvaza.lemonvideolib.movie.view.VipActivity;
import com.melvaza.lemonvideolib.play.view.VideoListActivity;
import com.lanririo.horizontalscrollmenu.BaseAdapter;
import com.lanririo.horizontalscrollmenu.Groups;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    List<Groups> groupsList;
    private VideoListActivity vipActivity;
    private VipActivity movieVipActivity;

    public MenuAdapter(List<Groups> groupsList, VideoListActivity vipActivity) {
        this.groupsList = groupsList;
        this.vipActivity = vipActivity;
    }

    public MenuAdapter(List<Groups> groupsList, VipActivity vipActivity) {
        this.groupsList = groupsList;
        this.movieVipActivity = vipActivity;
    }

    @Override
    public List<Groups> getMenuItems() {
        return groupsList;
    }

    @Override
    public List<View> getContentViews() {
        return null;
    }

    @Override
    public void onPageChanged(int position, boolean visitStatus, int type) {

        // Other type values are ignored. The VipActivity reference is used when it is set;
        // otherwise the VideoListActivity one is used.
        if (type == 1) {
            Groups groups = groupsList.get(position);
            if (movieVipActivity != null) {
                movieVipActivity.getMovieData(groups.getType(), groups.getId());
            } else {
                vipActivity.getMovieData(groups.getType(), groups.getId());
            }
        }

    }

}
