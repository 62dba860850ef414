/*
 * Fixed server addresses: the API base, the default resource prefix that MainBannerAdapter falls
 * back to for banner images, and the upgrade descriptor.
 */
package com.melvaza.lemonvideolib.common.constant;

/**
 * api地址
 */
public interface ApiAddress {
	
	public static final String APIURL = "http://api.video.example/v2/";// 正式地址
	public static final String RESOURCE = "http://images.video.example:8088/";	//外网资源地址
	
	public static final String UPDATRURL = "http://admin.video.example:12345/App/Android/YM/Upgrade.xml";
}
