/*
 * Key names for values saved in preferences: keys, user id, mobile, nickname, avatar, VIP level
 * and expiry, PPTV password and flags.
 */
package com.melvaza.lemonvideolib.common.constant;

public interface PreferenceName {
    //保存应用秘钥
    String SECRETKEY = "secretKey";

    //保存用户应用秘钥
    String APPKEY = "appKey";

    //保存用户ID
    String USERID = "USERID";
    //保存用户电话
    String MOBILE = "MOBILE";
    //保存用户昵称
    String NICKNAME = "NICKNAME";
    //保存用户头像
    String HEADIMGURL = "HEADIMGURL";
    //保存用户VIP级别
    String VIPLEVEL = "VIPLEVEL";
    //保存用户VIP到期时间
    String EXPIRATIONTIME = "EXPIRATIONTIME";
    //保存用户注册PPTV密码
    String PPTVPASSWORD = "PPTVPASSWORD";

    String ISPPTV = "ISPPTV";

    /**
     * These hold "9" to "13", the same strings as AppConstant.CHARGEMETHODID_3 to
     * CHARGEMETHODID_7.
     */
    String FEEID3 = "9";
    String FEEID4 = "10";
    String FEEID5 = "11";
    String FEEID6 = "12";
    String FEEID7 = "13";

    String USERGRADE = "USERGRADE";
}
