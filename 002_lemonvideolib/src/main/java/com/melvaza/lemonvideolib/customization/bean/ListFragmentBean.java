/*
 * Holds one custom-movie order record as plain text fields, each set and read unchanged. Times and
 * the paid flag are stored as strings too, with no parsing or format check.
 */
package com.melvaza.lemonvideolib.customization.bean;

/**
 * 个性化点播记录: one of the user's custom-movie orders.
 */
public class ListFragmentBean {

    private String Id;
    private String MovieName;
    private String Title;
    private String VideoTypeId;
    private String PicturePath;
    private String Description;
    /**
     * Kept as the raw text the setter received. Any date handling, such as comparing against now,
     * needs the caller to parse it first.
     */
    private String EndTime;
    private String OrderTime;
    /**
     * A string rather than a boolean, so whatever text arrives is stored as is, including null.
     */
    private String IsPaid;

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

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }
}
