/*
 * Carries one custom-movie request and its review outcome as text fields with getter and setter
 * pairs. Nothing is converted or validated, so the state code is exactly the string handed to
 * setExpectStateId.
 */
package com.melvaza.lemonvideolib.customization.bean;

/**
 * 定制进度: one custom-movie request and its state (ExpectStateId "1" 提交中, "2" 成功, "3" 失败).
 */
public class ProgressFragmentBean {

    private String Id;
    private String UserId;
    private String Title;
    private String VideoTypeId;
    private String Description;
    /**
     * Stored as given; no date format is parsed or enforced.
     */
    private String AddTime;
    private String ExpectSuggestion;
    /**
     * Held as text, so the states are strings. "1" matches but a number or " 1" does not, and null
     * or any other text fits none of the three states.
     */
    private String ExpectStateId;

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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getExpectSuggestion() {
        return ExpectSuggestion;
    }

    public void setExpectSuggestion(String expectSuggestion) {
        ExpectSuggestion = expectSuggestion;
    }

    public String getExpectStateId() {
        return ExpectStateId;
    }

    public void setExpectStateId(String expectStateId) {
        ExpectStateId = expectStateId;
    }
}
