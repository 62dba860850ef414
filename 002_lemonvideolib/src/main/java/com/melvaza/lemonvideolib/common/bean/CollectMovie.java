/*
 * Holds one favourite record as plain strings: the user, the movie's id, name, type and image, and
 * when it was added. Accessors only read and write the fields.
 */
package com.melvaza.lemonvideolib.common.bean;

/**
 * 收藏记录（表tb_movie_collect）。b1为服务器上的记录Id，删除时用
 */
public class CollectMovie {

	private String userId;
	private String movieId;
	private String movieName;
	private String movieType;
	private String movieImage;
	/**
	 * Kept as text; no date format is checked here.
	 */
	private String addTime;
	/**
	 * Null until set, for example on a record not yet stored on the server.
	 */
	private String b1;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMovieId() {
		return movieId;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getMovieType() {
		return movieType;
	}

	public void setMovieType(String movieType) {
		this.movieType = movieType;
	}

	public String getMovieImage() {
		return movieImage;
	}

	public void setMovieImage(String movieImage) {
		this.movieImage = movieImage;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getB1() {
		return b1;
	}

	public void setB1(String b1) {
		this.b1 = b1;
	}
}
