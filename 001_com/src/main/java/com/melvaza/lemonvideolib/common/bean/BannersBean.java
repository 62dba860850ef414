/*
 * Holds one banner record as nine string properties, each read and written through a plain getter
 * and setter pair with no validation, conversion or default values.
 */
package com.melvaza.lemonvideolib.common.bean;

public class BannersBean {

    /**
     * Every field starts as null and stays null until its setter runs, so any caller reading a
     * property that was never set must cope with null.
     */
    private String AdvertBannerId;
    private String AdvertPath;
    private String AndroidCode;
    private String BannerTypeId;
    private String BannerTypeName;
    private String Content;
    private String IosCode;
    private String Remark;
    private String Title;


    public String getAdvertBannerId() {
        return AdvertBannerId;
    }

    /**
     * Each setter parameter has the same name as its field, so the this qualifier is what writes
     * the field; without it the setter would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setAdvertBannerId(String AdvertBannerId) {
        this.AdvertBannerId = AdvertBannerId;
    }

    public String getAdvertPath() {
        return AdvertPath;
    }

    public void setAdvertPath(String AdvertPath) {
        this.AdvertPath = AdvertPath;
    }

    public String getAndroidCode() {
        return AndroidCode;
    }

    public void setAndroidCode(String AndroidCode) {
        this.AndroidCode = AndroidCode;
    }

    public String getBannerTypeId() {
        return BannerTypeId;
    }

    public void setBannerTypeId(String BannerTypeId) {
        this.BannerTypeId = BannerTypeId;
    }

    public String getBannerTypeName() {
        return BannerTypeName;
    }

    public void setBannerTypeName(String BannerTypeName) {
        this.BannerTypeName = BannerTypeName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getIosCode() {
        return IosCode;
    }

    public void setIosCode(String IosCode) {
        this.IosCode = IosCode;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
