/*
 * Holds one top-level comment: author, target video, text, an optional editor reply and a nested
 * list of replies. The like count is text, while the liked flag is a boolean that reads false
 * until set.
 */
package com.melvaza.lemonvideolib.play.bean;

import java.util.List;

/**
 * 评论: a top-level comment on a video, with the editor reply and the replies under it.
 */
public class MovieTalk {

    private String Id;
    private String UserId;
    private String NickName;
    private String HeadImgUrl;
    private String VideoId;
    private String VideoTypeId;
    private String Content;
    /**
     * Null until set. Callers decide whether an empty or null reply means none.
     */
    private String Reply;
    /**
     * Null until set. The getter returns the stored list itself, so edits through it change this
     * comment.
     */
    private List<Comment> CommentInComments;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoTypeId() {
        return VideoTypeId;
    }

    public void setVideoTypeId(String videoTypeId) {
        VideoTypeId = videoTypeId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getReply() {
        return Reply;
    }

    public void setReply(String reply) {
        Reply = reply;
    }

    public List<Comment> getCommentInComments() {
        return CommentInComments;
    }

    public void setCommentInComments(List<Comment> commentInComments) {
        CommentInComments = commentInComments;
    }

    /** 001 评论: 点赞数 */
    private String Supports;

    public String getSupports() {
        return Supports;
    }

    public void setSupports(String supports) {
        Supports = supports;
    }

    /** 001 评论: 当前用户是否赞过 */
    private boolean IsSupport;

    /**
     * Primitive boolean, so false until set.
     */
    public boolean isSupport() {
        return IsSupport;
    }

    public void setIsSupport(boolean isSupport) {
        IsSupport = isSupport;
    }
}
