/*
 * Holds one album's details: id, title, picture path, introduction text, and the list of
 * MoviesBean videos it contains. Getters and setters only read and write the fields, with no
 * checks or defaults.
 */
package com.melvaza.lemonvideolib.characteristic.bean;

import com.melvaza.lemonvideolib.common.bean.MoviesBean;

import java.util.List;

/**
 * 特色专辑详情: an album's title, picture, introduction and the videos in it.
 */
public class SpecialDetailsBean {

    private String Id;
    private String Title;
    private String PicturePath;
    private String Content;
    /**
     * Null until set; an empty album can be either null or an empty list, so callers need to
     * handle both.
     */
    private List<MoviesBean> Specials;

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

    public List<MoviesBean> getSpecials() {
        return Specials;
    }

    public void setSpecials(List<MoviesBean> specials) {
        Specials = specials;
    }
}
