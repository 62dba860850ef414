/*
 * Holds what a serial or variety detail page shows: names, episode counts, genre, area and
 * language (each as an id string and a display string), credits, pictures, description,
 * popularity, score, adverts and the episode list. It is data only, and no member computes
 * anything.
 */
package com.melvaza.lemonvideolib.play.bean;

import java.util.List;

/**
 * 电视剧/综艺详情: the Serial (or Variety) object of a detail response, with its adverts.
 */
public class SerialsDetail {

    /**
     * Null until set, so callers check before iterating.
     */
    private List<Advert> Adverts;
    private String Id;
    private String SerialName;
    private String Title;
    /**
     * TotalEpisodes and LastEpisode are ints, so values that were never set read as 0.
     */
    private int TotalEpisodes;
    private int LastEpisode;
    /**
     * VideoGenreIds pairs with VideoGenres as id text and display text, as the area and language
     * fields below do.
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
     * ReleaseYear and Hot are text here, so any numeric use needs parsing by the caller.
     */
    private String ReleaseYear;
    private String PicturePath;
    private String RelativePicturePath;
    private String Description;
    private String Hot;
    /**
     * Reads 0.0 when never set.
     */
    private double Score;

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

    public String getSerialName() {
        return SerialName;
    }

    public void setSerialName(String serialName) {
        SerialName = serialName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /** Integer, so 001 callers can compare it with equals; int callers unbox it. */
    public Integer getTotalEpisodes() {
        // Autoboxing from the int field never yields null. Compare two such values with equals or
        // after unboxing, because == between Integer objects compares identity, and two boxed 200s
        // can differ outside the cached range -128 to 127.
        return TotalEpisodes;
    }

    public void setTotalEpisodes(int totalEpisodes) {
        TotalEpisodes = totalEpisodes;
    }

    public int getLastEpisode() {
        return LastEpisode;
    }

    public void setLastEpisode(int lastEpisode) {
        LastEpisode = lastEpisode;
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

    /** 001 movie.dao: 是否赞过 (IsSupported) */
    private boolean IsSupport;

    public void setIsSupport(boolean isSupport) {
        IsSupport = isSupport;
    }

    /** 001 movie.dao: the episodes listed inside the serial detail */
    private List<SerialEpisode> SerialEpisodes;

    /**
     * Null until set, like Adverts.
     */
    public List<SerialEpisode> getSerialEpisodes() {
        return SerialEpisodes;
    }

    public void setSerialEpisodes(List<SerialEpisode> serialEpisodes) {
        SerialEpisodes = serialEpisodes;
    }
}
