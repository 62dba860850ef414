/*
 * Plain holder for the home page data: seven lists, each with a getter and setter and no other
 * logic, and each null until set.
 */
package com.melvaza.lemonvideolib.common.bean;

import java.util.ArrayList;

/**
 * 主页面数据
 */

public class MainBean {
	/**
	 * Same element type that MainBannerAdapter.setDataList accepts, so this list can be handed to
	 * it directly.
	 */
	private ArrayList<BannersBean> Banners;
	private ArrayList<MoviesBean> Movies;
	private ArrayList<MoviesBean> Serials;
	private ArrayList<SpecialGroupsBean> SpecialGroups;

	/**
	 * Varieties, Comics and ShortVideos reuse MoviesBean, like Movies and Serials, so code that
	 * reads one of these lists reads the others the same way.
	 */
	private ArrayList<MoviesBean> Varieties;// 综艺
	private ArrayList<MoviesBean> Comics;// 动画
	private ArrayList<MoviesBean> ShortVideos;// 短视频
	
	public ArrayList<MoviesBean> getVarieties() {
		return Varieties;
	}

	public void setVarieties(ArrayList<MoviesBean> varieties) {
		Varieties = varieties;
	}

	public ArrayList<MoviesBean> getComics() {
		return Comics;
	}

	public void setComics(ArrayList<MoviesBean> comics) {
		Comics = comics;
	}

	public ArrayList<MoviesBean> getShortVideos() {
		return ShortVideos;
	}

	public void setShortVideos(ArrayList<MoviesBean> shortVideos) {
		ShortVideos = shortVideos;
	}

	public ArrayList<BannersBean> getBanners() {
		return Banners;
	}

	public void setBanners(ArrayList<BannersBean> banners) {
		Banners = banners;
	}

	public ArrayList<MoviesBean> getMovies() {
		return Movies;
	}

	public void setMovies(ArrayList<MoviesBean> movies) {
		Movies = movies;
	}

	public ArrayList<MoviesBean> getSerials() {
		return Serials;
	}

	public void setSerials(ArrayList<MoviesBean> serials) {
		Serials = serials;
	}

	public ArrayList<SpecialGroupsBean> getSpecialGroups() {
		return SpecialGroups;
	}

	public void setSpecialGroups(ArrayList<SpecialGroupsBean> specialGroups) {
		SpecialGroups = specialGroups;
	}

}
