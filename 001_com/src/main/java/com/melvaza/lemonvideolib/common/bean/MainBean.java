/*
 * Groups four lists (banner records, two lists of MoviesBean and the SpecialGroupsBean entries),
 * each exposed through a getter and setter with no checks.
 */
package com.melvaza.lemonvideolib.common.bean;

import java.util.ArrayList;

public class MainBean {

    private ArrayList<BannersBean> Banners;
    private ArrayList<MoviesBean> Movies;
    private ArrayList<MoviesBean> Serials;
    private ArrayList<SpecialGroupsBean> SpecialGroups;

    /**
     * Each getter returns the stored list itself rather than a copy, so adding to or clearing the
     * result changes this bean. It returns null until its setter has run.
     */
    public ArrayList<BannersBean> getBanners() {
        return Banners;
    }

    public void setBanners(ArrayList<BannersBean> Banners) {
        this.Banners = Banners;
    }

    public ArrayList<MoviesBean> getMovies() {
        return Movies;
    }

    public void setMovies(ArrayList<MoviesBean> Movies) {
        this.Movies = Movies;
    }

    public ArrayList<MoviesBean> getSerials() {
        return Serials;
    }

    public void setSerials(ArrayList<MoviesBean> Serials) {
        this.Serials = Serials;
    }

    public ArrayList<SpecialGroupsBean> getSpecialGroups() {
        return SpecialGroups;
    }

    public void setSpecialGroups(ArrayList<SpecialGroupsBean> SpecialGroups) {
        this.SpecialGroups = SpecialGroups;
    }


}
