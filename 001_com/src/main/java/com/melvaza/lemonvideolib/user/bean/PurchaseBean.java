/*
 * Holds one purchase record as filled by ApiJsonDao.GETPERSONALBUYHISTORYVIDEOS: an id, a charge
 * method id, a title, a total fee, and start and end times, all kept as the raw strings read from
 * the JSON.
 */
package com.melvaza.lemonvideolib.user.bean;

/**
 * 购买实体类
 */

public class PurchaseBean {

    /**
     * Every field starts as null and is set from the JSON key of the same capitalised name;
     * TotalFee and the times are not parsed, so callers must convert or format them.
     */
    private String Id;
    private String ChargeMethodId;
    private String Title;
    private String TotalFee;
    private String StartTime;
    private String EndTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getChargeMethodId() {
        return ChargeMethodId;
    }

    public void setChargeMethodId(String chargeMethodId) {
        ChargeMethodId = chargeMethodId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
