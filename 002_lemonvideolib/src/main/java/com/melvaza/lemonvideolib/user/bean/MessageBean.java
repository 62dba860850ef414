/*
 * Holds one entry of the user's message list: its id, title, text, type, time added and the
 * attached Extra push data.
 */
package com.melvaza.lemonvideolib.user.bean;

/**
 * 消息: one message of the user's message list, with its push payload.
 */
public class MessageBean {

    private String Id;
    private String Title;
    private String Text;
    private String Type;
    private String AddTime;
    /**
     * Named in lower case, unlike the other fields.
     */
    private Extra extra;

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

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }
}
