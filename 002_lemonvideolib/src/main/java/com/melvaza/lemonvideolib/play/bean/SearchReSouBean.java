/*
 * Holds one hot search keyword together with the id and type id of the video it opens, each as a
 * plain string behind a getter and setter.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * 热搜词: a hot search keyword and the video it leads to.
 */
public class SearchReSouBean {

    private String Keyword;
    private String VideoId;
    /**
     * Kept as a String here, while VideoBean and VideoColumn hold the type id as an int.
     */
    private String VideoTypeId;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        VideoTypeId = videoTypeId;
    }
}
