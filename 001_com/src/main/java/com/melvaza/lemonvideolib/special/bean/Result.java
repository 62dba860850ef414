/*
 * Holds the outcome of a submit request: the server's message text and a success flag that stays
 * false unless set.
 */
package com.melvaza.lemonvideolib.special.bean;

/**
 *  提交数据后返回的结果
 */
public class Result {
    private String msg;
    private boolean isSu;

    public Result() {

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSu() {
        return isSu;
    }

    public void setIsSu(boolean isSu) {
        this.isSu = isSu;
    }
}
