package com.melvaza.lemonvideolib.play.bean;

/**
 * Holds one source string and whether that source carries a watermark.
 */
public class EpisodeDetail {
    private String RealSource;

    public String getRealSource() {
        return RealSource;
    }

    public void setRealSource(String realSource) {
        RealSource = realSource;
    }

    public void setHasWaterMark(boolean hasWaterMark) {
        HasWaterMark = hasWaterMark;
    }

    private boolean HasWaterMark;

    public boolean isHasWaterMark() {
        return HasWaterMark;
    }
}
