/*
 * Holds one watch-history record with its database row id, the user, the movie's details, the
 * episode id and number, the watch progress, and when it was added. Every field but id is a
 * String, so counts such as watchTime must be parsed by the caller. Accessors only read and write
 * the fields.
 */
package com.melvaza.lemonvideolib.common.bean;

/**
 * 观看记录（表tb_movie_log）。watchTime为已看的秒数，serialsPoint为集数，b1为服务器上的记录Id
 */
public class MoviesLog {

	/**
	 * A primitive int, so a record not loaded from the table reads 0, while the String fields read
	 * null.
	 */
	private int id;
	private String userId;
	private String movieId;
	private String movieName;
	private String movieType;
	private String movieImage;
	private String serialsId;
	/**
	 * Text; parse it before doing any arithmetic on it.
	 */
	private String serialsPoint;
	/**
	 * Seconds as text, so it must be parsed before any arithmetic on it.
	 */
	private String watchTime;
	private String addTime;
	private String b1;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getSerialsId() {
		return serialsId;
	}

	public void setSerialsId(String serialsId) {
		this.serialsId = serialsId;
	}

	public String getSerialsPoint() {
		return serialsPoint;
	}

	public void setSerialsPoint(String serialsPoint) {
		this.serialsPoint = serialsPoint;
	}

	public String getWatchTime() {
		return watchTime;
	}

	public void setWatchTime(String watchTime) {
		this.watchTime = watchTime;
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
