/*
 * Holds one advert record: text for id, image path, link and title, and int fields for type,
 * duration and play timing. The ints default to 0, so an advert never given a duration reads 0.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * 广告: one advert of a detail page (image path, link, how long it shows in seconds).
 */
public class Advert {

    private String Id;
    /**
     * An int code with no getter here; its values are not interpreted in this class.
     */
    private int AdvertType;
    private String AdvertPath;
    private String Url;
    /**
     * Whole seconds as an int; 0 until set.
     */
    private int Duration;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setAdvertType(int advertType) {
        AdvertType = advertType;
    }

    public String getAdvertPath() {
        return AdvertPath;
    }

    public void setAdvertPath(String advertPath) {
        AdvertPath = advertPath;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    /** 001 movie.dao: 广告标题 */
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /** 001 movie.dao: 播放时机 */
    private int PlayOpportunity;

    public void setPlayOpportunity(int playOpportunity) {
        PlayOpportunity = playOpportunity;
    }
}
