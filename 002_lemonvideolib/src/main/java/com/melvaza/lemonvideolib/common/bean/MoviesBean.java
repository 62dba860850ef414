/*
 * Holds one video card: ids, names, VIP level, type, add time, hot and new flags, picture path,
 * and the extra Origin source list. Every field is a String, so numbers and flags keep the form
 * they arrive in and must be parsed by the caller. Accessors only read and write the fields; each
 * setter's parameter shares its field's name, so assignments use this.
 */
package com.melvaza.lemonvideolib.common.bean;

/**
 * 影片卡片（首页Media/Index由Gson填充，字段名即JSON的键）
 */
public class MoviesBean {

	private String VideoId;
	private String VideoName;
	private String Title;
	/**
	 * Text, not a number; compare or parse it at the point of use.
	 */
	private String VIPLevel;
	private String VideoTypeId;
	private String AddTime;
	private String Hot;
	/**
	 * A flag held as text; no values are enforced here.
	 */
	private String IsNew;
	private String PicturePath;

	public String getVideoId() {
		return VideoId;
	}

	public void setVideoId(String VideoId) {
		this.VideoId = VideoId;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String VideoName) {
		this.VideoName = VideoName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getVIPLevel() {
		return VIPLevel;
	}

	public void setVIPLevel(String VIPLevel) {
		this.VIPLevel = VIPLevel;
	}

	public String getVideoTypeId() {
		return VideoTypeId;
	}

	public void setVideoTypeId(String VideoTypeId) {
		this.VideoTypeId = VideoTypeId;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String AddTime) {
		this.AddTime = AddTime;
	}

	public String getHot() {
		return Hot;
	}

	public void setHot(String Hot) {
		this.Hot = Hot;
	}

	public String getIsNew() {
		return IsNew;
	}

	public void setIsNew(String IsNew) {
		this.IsNew = IsNew;
	}

	public String getPicturePath() {
		return PicturePath;
	}

	public void setPicturePath(String PicturePath) {
		this.PicturePath = PicturePath;
	}

	/**
	 * 片源 (VideoSources, e.g. "[6,3]"), set by 001 movie.dao for the 4-argument PlayUtils.playUtils.
	 * Not a key of Media/Index, so Gson leaves it null there.
	 */
	private String Origin;

	/**
	 * Null for cards filled from Media/Index, so check it before parsing.
	 */
	public String getOrigin() {
		return Origin;
	}

	public void setOrigin(String Origin) {
		this.Origin = Origin;
	}
}
