/*
 * Holds a parsed movie entry: its own id, the movie id, a numeric origin id and the resolved play
 * address, each with a plain getter and setter.
 */
package com.melvaza.lemonvideolib.play.bean;

/**
 * Description：电影解析对象
 */
public class VideoAnalysis {


    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMovieId() {
        return MovieId;
    }

    public void setMovieId(String movieId) {
        MovieId = movieId;
    }

    public int getOriginId() {
        return OriginId;
    }

    public void setOriginId(int originId) {
        OriginId = originId;
    }

    public String getRealSource() {
        return RealSource;
    }

    public void setRealSource(String realSource) {
        RealSource = realSource;
    }

    private String MovieId;

    /**
     * Because it is an int, OriginId is 0 when never set, whereas the String fields stay null.
     */
    private int OriginId;

    private String RealSource;


}
