/*
 * Carries the details of a single episode: its id, origin code, URL, one resolved play address, a
 * watermark flag, an update time, a list of adverts and a list of all source addresses. Only the
 * fields with getters can be read back; UpdateTime and RealSourceList have setters alone in this
 * class.
 */
package com.melvaza.lemonvideolib.play.bean;

import java.util.List;

public class EpisodeDetail {
    /**
     * RealSource holds one resolved address while RealSourceList holds all of them; the two are
     * set separately, and nothing keeps them in step.
     */
    private String RealSource;

    public String getRealSource() {
        return RealSource;
    }

    public void setRealSource(String realSource) {
        RealSource = realSource;
    }

    public void setHasWaterMark(boolean hasWaterMark) {
        HasWaterMark = hasWaterMark;
    }

    private boolean HasWaterMark;

    public boolean isHasWaterMark() {
        return HasWaterMark;
    }

    /** 001 单集: 剧集id */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /** 001 单集: 片源 ("6" = PPTV) */
    private String Origin;

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    private String UpdateTime;

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    private List<Advert> Adverts;

    public List<Advert> getAdverts() {
        return Adverts;
    }

    public void setAdverts(List<Advert> adverts) {
        Adverts = adverts;
    }

    /** 001 单集: 全部片源地址 */
    private List<String> RealSourceList;

    public void setRealSourceList(List<String> realSourceList) {
        RealSourceList = realSourceList;
    }
}
