/*
 * Holds the user data returned by login: id, contact and profile fields, VIP level and its expiry,
 * the PPTV flag and password, and a map of charge methods. All scalar fields are Strings kept as
 * received, so levels, dates and flags must be parsed by the caller. Accessors hand over the
 * stored references directly: getChargeMethods returns the map itself, so changes made through it
 * show up in this object. Setters use this. because each parameter shares its field's name.
 */
package com.melvaza.lemonvideolib.common.bean;

import java.util.Map;

/**
 * 登录返回的用户信息。chargeMethods为收费方式Id到价格的映射（可能为null）
 */
public class User {

	private String Id;
	private String ImgUrl;
	private String Mobile;
	private String NickName;
	private String RealName;
	/**
	 * Text, so compare or parse it explicitly; no level range is enforced here.
	 */
	private String VipLevel;
	/**
	 * A date as text; no format is checked here.
	 */
	private String ExpirationTime;
	/**
	 * A flag held as text; no values are enforced here.
	 */
	private String IsPPTV;
	private String PPTVPassword;
	private String BirthDay;
	private String Address;
	private String HeadImgUrl;
	/**
	 * Keys are charge-method ids and values are prices, both as text. Check the map for null
	 * before looking anything up.
	 */
	private Map<String, String> ChargeMethods;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String ImgUrl) {
		this.ImgUrl = ImgUrl;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String RealName) {
		this.RealName = RealName;
	}

	public String getVipLevel() {
		return VipLevel;
	}

	public void setVipLevel(String VipLevel) {
		this.VipLevel = VipLevel;
	}

	public String getExpirationTime() {
		return ExpirationTime;
	}

	public void setExpirationTime(String ExpirationTime) {
		this.ExpirationTime = ExpirationTime;
	}

	public String getIsPPTV() {
		return IsPPTV;
	}

	public void setIsPPTV(String IsPPTV) {
		this.IsPPTV = IsPPTV;
	}

	public String getPPTVPassword() {
		return PPTVPassword;
	}

	public void setPPTVPassword(String PPTVPassword) {
		this.PPTVPassword = PPTVPassword;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String BirthDay) {
		this.BirthDay = BirthDay;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getHeadImgUrl() {
		return HeadImgUrl;
	}

	public void setHeadImgUrl(String HeadImgUrl) {
		this.HeadImgUrl = HeadImgUrl;
	}

	public Map<String, String> getChargeMethods() {
		return ChargeMethods;
	}

	public void setChargeMethods(Map<String, String> ChargeMethods) {
		this.ChargeMethods = ChargeMethods;
	}
}
