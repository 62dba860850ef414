/*
 * Holds one video card of a channel column: its id, name, numeric type id, picture, title, VIP
 * level, popularity count and a new flag.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * 栏目视频: a video card inside a column of the channel page.
 */
public class VideoBean {

    private String VideoId;
    private String VideoName;
    private int VideoTypeId;
    private String PicturePath;
    private String Title;
    /**
     * VIPLevel and Hot are ints here, while SerialsDetail and SpecialBean keep Hot as text.
     */
    private int VIPLevel;
    private int Hot;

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

    public int getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(int videoTypeId) {
        VideoTypeId = videoTypeId;
    }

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

    public int getVIPLevel() {
        return VIPLevel;
    }

    public void setVIPLevel(int vIPLevel) {
        VIPLevel = vIPLevel;
    }

    public int getHot() {
        return Hot;
    }

    public void setHot(int hot) {
        Hot = hot;
    }

    private boolean IsNew;

    /**
     * The getter is isNew() while the setter is setIsNew(), so code that finds these by name must
     * use these exact forms.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setIsNew(boolean isNew) {
        IsNew = isNew;
    }
}
