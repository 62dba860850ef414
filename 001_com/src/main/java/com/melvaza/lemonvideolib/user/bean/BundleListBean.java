/*
 * Serializable holder for four lists, each with a plain getter and setter: data and data3 hold
 * SearchByNameBean, data1 holds PurchaseBean and data2 holds MoviesLog. Java serialization of an
 * instance also requires the list implementations and their elements to be serializable.
 */
package com.melvaza.lemonvideolib.user.bean;

import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;

import java.io.Serializable;
import java.util.List;

public class BundleListBean implements Serializable {

    /**
     * No list is initialised here; each getter returns null until its setter has been called.
     */
    private List<SearchByNameBean> data;
    private List<PurchaseBean> data1;
    private List<MoviesLog> data2;
    private List<SearchByNameBean> data3;

    public List<PurchaseBean> getData1() {
        return data1;
    }

    public void setData1(List<PurchaseBean> data1) {
        this.data1 = data1;
    }

    public List<MoviesLog> getData2() {
        return data2;
    }

    public void setData2(List<MoviesLog> data2) {
        this.data2 = data2;
    }

    public List<SearchByNameBean> getData3() {
        return data3;
    }

    public void setData3(List<SearchByNameBean> data3) {
        this.data3 = data3;
    }

    public List<SearchByNameBean> getData() {
        return data;
    }

    public void setData(List<SearchByNameBean> data) {
        this.data = data;
    }
}
