/*
 * Holds one video card as text fields with getter/setter pairs. The string and boolean setters for
 * IsNew share one field, and isNew() is true only for exactly "true". Stored "TRUE", "1" or null
 * all read as false.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * 影片: a video card (guess-you-like, hot list). IsNew is kept as text; the boolean
 * forms read and write the same value ("true"/"false").
 */
public class FilmBean {

    private String Id;
    private String MovieName;
    private String Title;
    private String VideoTypeId;
    private String StartTime;
    /**
     * Text, not a number, so ordering by popularity needs the caller to parse it.
     */
    private String Hot;
    private String Origin;
    private String PicturePath;
    private String IsNew;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        VideoTypeId = videoTypeId;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getHot() {
        return Hot;
    }

    public void setHot(String hot) {
        Hot = hot;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public void setIsNew(boolean isNew) {
        // String.valueOf gives "true" or "false", the exact forms isNew() tests for.
        IsNew = String.valueOf(isNew);
    }

    public boolean isNew() {
        // With the literal first, a null IsNew yields false instead of throwing. The match is
        // case-sensitive.
        return "true".equals(IsNew);
    }

    private String vIPLevel;

    public void setvIPLevel(String vIPLevel) {
        this.vIPLevel = vIPLevel;
    }
}
