/*
 * Holds one comment record: its own id, a separate video-comment id, the sending and the receiving
 * user (each given by id, nickname and head image URL), and the text content. Every field is a
 * String with a plain getter and setter, and no value is checked, so any of them may be null.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * Description：评论
 */
public class Comment {

    private String Id;
    private String VideoCommentId;
    private String FromUserId;
    private String FromUserNickName;
    private String FromUserHeadImgUrl;
    /**
     * The To* fields mirror the From* fields for the user being addressed; the two groups are
     * independent, and nothing requires both sides to be set.
     */
    private String ToUserId;
    private String ToUserNickName;
    private String ToUserHeadImgUrl;
    private String Content;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getVideoCommentId() {
        return VideoCommentId;
    }

    public void setVideoCommentId(String videoCommentId) {
        VideoCommentId = videoCommentId;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getFromUserNickName() {
        return FromUserNickName;
    }

    public void setFromUserNickName(String fromUserNickName) {
        FromUserNickName = fromUserNickName;
    }

    public String getFromUserHeadImgUrl() {
        return FromUserHeadImgUrl;
    }

    public void setFromUserHeadImgUrl(String fromUserHeadImgUrl) {
        FromUserHeadImgUrl = fromUserHeadImgUrl;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getToUserNickName() {
        return ToUserNickName;
    }

    public void setToUserNickName(String toUserNickName) {
        ToUserNickName = toUserNickName;
    }

    public String getToUserHeadImgUrl() {
        return ToUserHeadImgUrl;
    }

    public void setToUserHeadImgUrl(String toUserHeadImgUrl) {
        ToUserHeadImgUrl = toUserHeadImgUrl;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
