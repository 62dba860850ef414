package com.melvaza.lemonvideolib.play.bean;

/**
 * Holds one source string and whether that source carries a watermark.
 */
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
}
