package com.melvaza.lemonvideolib.livetv.bean;

import com.starschina.types.Epg;

import java.io.Serializable;

/**
 * 直播频道: one TV channel of a tab, built from the SDK channel and the server's entry of the same
 * name. It travels to the player screen as the intent extra "channel".
 */
public class Channel implements Serializable {

    /** the SDK's channel id, handed back to the player to play this channel */
    public int id;
    private String name;
    private String nickName;
    private int typeId;
    private String shareImgUrl;
    private String icon;
    /** 当前节目 */
    private Epg exp;
    /** 下一个节目 */
    private Epg next;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Epg getExp() {
        return exp;
    }

    public void setExp(Epg exp) {
        this.exp = exp;
    }

    public Epg getNext() {
        return next;
    }

    public void setNext(Epg next) {
        this.next = next;
    }
}
