/*
 * Key names for values kept through PreferenceUtils2; MainBannerAdapter reads RESOURCESITE with
 * ApiAddress.RESOURCE as the default. Keys are case sensitive and mixed in style, so each string
 * must be used exactly as written.
 */
package com.melvaza.lemonvideolib.common.constant;

/**
 * app中Preference名称
 */
public interface PreferenceName {

    public static final String SECRETKEY = "secretKey";

    public static final String APPKEY = "appKey";

    // ===============================登陆数据==========================================
    public static final String USERID = "USERID";//用户ID

    public static final String NICKNAME = "NICKNAME";//昵称

    public static final String HEADIMGURL = "HEADIMGURL";//头像url

    public static final String VIPLEVEL = "VIPLEVEL";//VIP级别

    public static final String EXPIRATIONTIME = "EXPIRATIONTIME";//到期时间

    /**
     * FEEID3 to FEEID7 hold ids "9" to "13", the same as AppConstant.CHARGEMETHODID_3 to _7,
     * rather than key names like the others.
     */
    public static final String FEEID3 = "9";//定制有效 MonthId

    public static final String FEEID4 = "10";//定制有效 MonthId

    public static final String FEEID5 = "11";//定制有效 MonthId

    public static final String FEEID6 = "12";//定制有效 MonthId

    public static final String FEEID7 = "13";//定制有效 MonthId

    public static final String USERGRADE = "USERGRADE";//用户等级 ABC

    public static final String ISNOPUSH = "isNoPush";//是否接收推荐信息

    public static final String ADDRESS = "Address"; //地址

    public static final String BIRTHDAY = "BirthDay"; //生日

    /**
     * USERHEADIMGURL "HeadImgUrl" and HEADIMGURL "HEADIMGURL" differ in case, so they are two
     * separate stored values.
     */
    public static final String USERHEADIMGURL = "HeadImgUrl"; //头像

    public static final String REALNAME = "RealName"; //姓名

    public static final String PASSWORD = "password"; //密码
    public static final String MOBILE = "MOBILE"; //手机号码

    public static final String UPDATE = "update"; //是否更新

    public static final String HASADVERT = "HasAdvert"; //首页没有数据显示广告

    public static final String RESOURCESITE = "ResourceSite"; //资源地址

}
