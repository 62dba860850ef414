/*
 * Holds one search-by-name hit as text fields with getter/setter pairs, plus one real boolean,
 * IsNew. Hot and VIPLevel stay text, so numeric comparison or sorting needs the caller to parse
 * them. VideoSources is passed through unsplit.
 */
package com.melvaza.lemonvideolib.customization.bean;

/**
 * 影片搜索结果: one video found by name.
 */
public class SearchByNameBean {

    private String PicturePath;
    private String Title;
    private String Director;
    private String VideoId;
    private String VideoName;
    private String VideoTypeId;
    /**
     * Text, not a number. Sorting by popularity with string order would put "9" after "10".
     */
    private String Hot;
    private String VIPLevel;
    private String Starring;

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDirector() {
        return Director;
    }

    public void setDirector(String director) {
        Director = director;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        VideoTypeId = videoTypeId;
    }

    public String getHot() {
        return Hot;
    }

    public void setHot(String hot) {
        Hot = hot;
    }

    public String getVIPLevel() {
        return VIPLevel;
    }

    public void setVIPLevel(String vIPLevel) {
        VIPLevel = vIPLevel;
    }

    public String getStarring() {
        return Starring;
    }

    public void setStarring(String starring) {
        Starring = starring;
    }

    /**
     * A primitive, so a hit whose setter is never called reads as not new. No string form exists
     * here, unlike FilmBean's IsNew.
     */
    private boolean IsNew;

    /**
     * Named isNew rather than getIsNew, so JavaBeans-style introspection sees this property as
     * "new".
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }

    /** 片源 (VideoSources, e.g. "[6,3]"), for the 4-argument PlayUtils.playUtils of 001 movie.view.SearchActivity. */
    private String VideoSources;

    /**
     * Returned unparsed. A caller wanting the individual source ids must split the bracketed list
     * itself.
     */
    public String getVideoSources() {
        return VideoSources;
    }

    public void setVideoSources(String videoSources) {
        VideoSources = videoSources;
    }
}
