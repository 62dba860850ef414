/*
 * Holds one album group from the home page: id, title, picture path, hot flag, introduction, add
 * time and video type. Every field is a String kept as received. Accessors only read and write the
 * fields, using this. because each parameter shares its field's name.
 */
package com.melvaza.lemonvideolib.common.bean;

/**
 * 首页专辑（Media/Index的SpecialGroups由Gson填充，字段名即JSON的键）
 */
public class SpecialGroupsBean {

	private String Id;
	private String GroupTitle;
	private String PicturePath;
	/**
	 * Text, not a number; parse it before sorting by popularity.
	 */
	private String Hot;
	private String Content;
	private String AddTime;
	private String VideoTypeId;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getGroupTitle() {
		return GroupTitle;
	}

	public void setGroupTitle(String GroupTitle) {
		this.GroupTitle = GroupTitle;
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String PicturePath) {
		this.PicturePath = PicturePath;
	}

	public String getHot() {
		return Hot;
	}

	public void setHot(String Hot) {
		this.Hot = Hot;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String AddTime) {
		this.AddTime = AddTime;
	}

	public String getVideoTypeId() {
		return VideoTypeId;
	}

	public void setVideoTypeId(String VideoTypeId) {
		this.VideoTypeId = VideoTypeId;
	}
}
