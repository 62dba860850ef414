/*
 * Describes one play source of a movie: the movie id, the origin id, the resolved play address and
 * whether that source carries a watermark.
 */
package com.melvaza.lemonvideolib.play.bean;

public class MovieSource {

    private String RealSource;

    public boolean isHasWaterMark() {
        return HasWaterMark;
    }

    public void setHasWaterMark(boolean hasWaterMark) {
        HasWaterMark = hasWaterMark;
    }

    private boolean HasWaterMark;

    public String getRealSource() {
        return RealSource;
    }

    public void setRealSource(String realSource) {
        RealSource = realSource;
    }

    /** 001 影片片源: 影片id */
    private String MovieId;

    public String getMovieId() {
        return MovieId;
    }

    public void setMovieId(String movieId) {
        MovieId = movieId;
    }

    /** 001 影片片源: 片源id */
    private String OriginId;

    /**
     * OriginId is stored as a String here, unlike the int OriginId in VideoAnalysis, and this
     * class has no getter for it.
     */
    public void setOriginId(String originId) {
        OriginId = originId;
    }
}
