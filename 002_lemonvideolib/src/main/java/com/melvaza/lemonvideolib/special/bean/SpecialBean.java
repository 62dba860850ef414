/*
 * Holds one special item, with its id, title, picture, content text, time added, popularity, link
 * and duration each stored as a string.
 */
package com.melvaza.lemonvideolib.special.bean;

/**
 * 专题: a special (topic) item. The home special list keeps its VideoTypeId in Duration.
 */
public class SpecialBean {

    private String Id;
    private String Title;
    private String PicturePath;
    private String Content;
    /**
     * AddTime and Hot stay as strings; nothing here parses or formats them.
     */
    private String AddTime;
    private String Hot;
    private String Url;
    private String Duration;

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

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getHot() {
        return Hot;
    }

    public void setHot(String hot) {
        Hot = hot;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}
