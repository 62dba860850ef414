/*
 * Pairs a tab title with a channel id and builds that tab's page by passing the stored id to
 * ContentFragment.instance on each createFragment call.
 */
package com.melvaza.lemonvideolib.livetv.bean;

import android.support.v4.app.Fragment;

import com.melvaza.lemonvideolib.livetv.view.ContentFragment;

public class ContentPageItem {
    private final String TAG = ContentPageItem.class.getSimpleName();
    private int bid;// 频道id
    private String mTitle;// 标题


    public ContentPageItem(int bid, String mTitle) {
        this.bid = bid;
        this.mTitle = mTitle;
    }

    public Fragment createFragment() {
        return ContentFragment.instance(bid);
    }

    public String getTitle() {
        return mTitle;
    }
}
