/*
 * Holds one titled column of the channel page with its numeric type id and the VideoBean cards it
 * lists.
 */
package com.melvaza.lemonvideolib.play.bean;

import java.util.List;

/**
 * 栏目: a titled column of the channel page and its videos.
 */
public class VideoColumn {

    private String Id;
    private String Title;
    private int VideoTypeId;
    /**
     * Null until set, so callers check before iterating.
     */
    private List<VideoBean> Videos;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(int videoTypeId) {
        VideoTypeId = videoTypeId;
    }

    public List<VideoBean> getVideos() {
        return Videos;
    }

    public void setVideos(List<VideoBean> videos) {
        Videos = videos;
    }
}
