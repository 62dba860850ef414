/*
 * Holds one episode of a serial: its id, its number within the serial, its title and its source,
 * plus tag, serial id and picture values.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * 剧集: one episode of a serial or variety show.
 */
public class SerialEpisode {

    private String Id;
    private String TagName;
    /**
     * An int, so an episode whose index was never set reads as 0 rather than null.
     */
    private int SerialIndex;
    private String SerialId;
    private String Title;
    private String Picture;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public int getSerialIndex() {
        return SerialIndex;
    }

    public void setSerialIndex(int serialIndex) {
        SerialIndex = serialIndex;
    }

    public void setSerialId(String serialId) {
        SerialId = serialId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    /** 001 剧集: 片源 ("6" = PPTV) */
    private String Origin;

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }
}
