/*
 * Holds one carousel slide: image URL, name, description, the action to run on click with its
 * encoded parameters, and its index in the carousel. Accessors only read and write the fields.
 */
package com.melvaza.lemonvideolib.common.bean;

/**
 * 轮播图一项（api_adress为点击时的action，param_key_value为"k,v;k,v"形式的参数）
 */
public class PagerItem {

	private String api_adress;
	private String desc;
	private String imageUrl;
	private String name;
	/**
	 * The "k,v;k,v" text is stored unparsed; splitting it is left to the caller.
	 */
	private String param_key_value;
	/** 在轮播中的序号 */
	private int position;

	public String getApi_adress() {
		return api_adress;
	}

	public void setApi_adress(String api_adress) {
		this.api_adress = api_adress;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParam_key_value() {
		return param_key_value;
	}

	public void setParam_key_value(String param_key_value) {
		this.param_key_value = param_key_value;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
