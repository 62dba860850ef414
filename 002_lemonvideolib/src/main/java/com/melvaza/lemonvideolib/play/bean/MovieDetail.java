/*
 * Holds one movie's detail record: descriptive text fields, an int VIP level, a double score, an
 * enable flag, a comment count, and two nested lists of adverts and play sources. The lists are
 * stored and returned by reference and stay null until set, so callers must check before
 * iterating. Primitives start at false, 0 and 0.0. Nothing is converted: ids, names, year,
 * duration and hot count stay the text they were given.
 */
package com.melvaza.lemonvideolib.play.bean;

import java.util.List;

/**
 * 电影详情: the Movie object of a movie detail response, with its adverts and play sources.
 */
public class MovieDetail {

    /**
     * Primitive, so a record never given the flag reads false.
     */
    private boolean Enable;
    /**
     * Null until set. The getter returns the stored list itself, so changes through it change this
     * record.
     */
    private List<Advert> Adverts;
    private String Id;
    private String MovieName;
    /**
     * Genre, area and language each keep an id string and a name string side by side. Nothing here
     * keeps a name in step with its id, so setting one does not update the other.
     */
    private String VideoGenreIds;
    private String VideoGenres;
    private String VideoAreaId;
    private String VideoAreaName;
    private String VideoLanguageId;
    private String VideoLanguageName;
    private String Director;
    private String Starring;
    /**
     * Text here, unlike Advert's int Duration; no unit or format is checked.
     */
    private String Duration;
    /**
     * Text, not an int, so year comparisons need parsing by the caller.
     */
    private String ReleaseYear;
    private String PicturePath;
    /**
     * Stored independently of PicturePath; neither path is derived from the other.
     */
    private String RelativePicturePath;
    private String Description;
    /**
     * An int here, while SearchByNameBean keeps VIPLevel as text; 0 until set.
     */
    private int VIPLevel;
    private String Hot;
    /**
     * A double; 0.0 until set, so an unscored movie and a true zero look the same.
     */
    private double Score;
    /**
     * Null until set and handed back by reference, like Adverts.
     */
    private List<MovieSource> MovieSources;

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public List<Advert> getAdverts() {
        return Adverts;
    }

    public void setAdverts(List<Advert> adverts) {
        Adverts = adverts;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public String getVideoGenreIds() {
        return VideoGenreIds;
    }

    public void setVideoGenreIds(String videoGenreIds) {
        VideoGenreIds = videoGenreIds;
    }

    public String getVideoGenres() {
        return VideoGenres;
    }

    public void setVideoGenres(String videoGenres) {
        VideoGenres = videoGenres;
    }

    public String getVideoAreaId() {
        return VideoAreaId;
    }

    public void setVideoAreaId(String videoAreaId) {
        VideoAreaId = videoAreaId;
    }

    public String getVideoAreaName() {
        return VideoAreaName;
    }

    public void setVideoAreaName(String videoAreaName) {
        VideoAreaName = videoAreaName;
    }

    public String getVideoLanguageId() {
        return VideoLanguageId;
    }

    public void setVideoLanguageId(String videoLanguageId) {
        VideoLanguageId = videoLanguageId;
    }

    public String getVideoLanguageName() {
        return VideoLanguageName;
    }

    public void setVideoLanguageName(String videoLanguageName) {
        VideoLanguageName = videoLanguageName;
    }

    public String getDirector() {
        return Director;
    }

    public void setDirector(String director) {
        Director = director;
    }

    public String getStarring() {
        return Starring;
    }

    public void setStarring(String starring) {
        Starring = starring;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getReleaseYear() {
        return ReleaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        ReleaseYear = releaseYear;
    }

    public String getPicturePath() {
        return PicturePath;
    }

    public void setPicturePath(String picturePath) {
        PicturePath = picturePath;
    }

    public String getRelativePicturePath() {
        return RelativePicturePath;
    }

    public void setRelativePicturePath(String relativePicturePath) {
        RelativePicturePath = relativePicturePath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getVIPLevel() {
        return VIPLevel;
    }

    public void setVIPLevel(int vIPLevel) {
        VIPLevel = vIPLevel;
    }

    public String getHot() {
        return Hot;
    }

    public void setHot(String hot) {
        Hot = hot;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public List<MovieSource> getMovieSources() {
        return MovieSources;
    }

    public void setMovieSources(List<MovieSource> movieSources) {
        MovieSources = movieSources;
    }

    /**
     * 是否赞过: the detail response carries no such flag, so this stays false.
     */
    private boolean Support;

    public boolean isSupport() {
        return Support;
    }

    /** 001 movie.dao: IsSupported of the 001 detail (是否可以开启vip) */
    private boolean IsSupport;

    public void setIsSupport(boolean isSupport) {
        IsSupport = isSupport;
    }

    /** 001 影片详情: 评论数 */
    private int CommentCount;

    public int getCommentCount() {
        return CommentCount;
    }

    /**
     * Plain int; 0 until set, so a missing count and zero comments look alike.
     */
    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }
}
