/*
 * Thin layer over SqliteDBHandler's static methods for cached banners, films, specials, search
 * history, watch logs and collected movies. The constructor installs a new SqliteHelper in the
 * handler's static field, so every instance shares one helper and the newest instance replaces it
 * for all callers. Each list or bean cache is refreshed by deleting the old rows, then inserting
 * the new ones.
 */
package com.melvaza.lemonvideolib.common.dao;

import android.content.Context;

import com.melvaza.lemonvideolib.common.bean.BannersBean;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.bean.SpecialGroupsBean;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;
import com.melvaza.lemonvideolib.common.db.SqliteHelper;

import java.util.List;

public class DataBaseDao {


    /**
     * Each construction replaces the shared helper; the static methods below go through the same
     * handler.
     */
    public DataBaseDao(Context context) {
        SqliteDBHandler.helper = new SqliteHelper(context);
    }

    public List<BannersBean> getBanner() {
        return SqliteDBHandler.getBanner();
    }

    public void addBanner(List<BannersBean> list) {
        // The old rows are removed before the loop, so a null list throws only after the table has
        // been cleared.
        SqliteDBHandler.deleteBanner();
        for (BannersBean pagerItem : list) {
            SqliteDBHandler.addBanner(pagerItem);
        }
    }

    public List<MoviesBean> getFilm(String movieType) {
        return SqliteDBHandler.getFilm(movieType);
    }

    public void addFilm(List<MoviesBean> filmBeanList, String type) {
        // Only rows of this type are deleted, so films cached under other types stay.
        SqliteDBHandler.deleteFilmBean(type);
        for (MoviesBean filmBean : filmBeanList) {
            // The caller's beans are changed in place so each stored row carries the type it was
            // fetched for.
            filmBean.setVideoTypeId(type);
            SqliteDBHandler.addVideo(filmBean);
        }
    }

    public SpecialGroupsBean getSpecial() {
        return SqliteDBHandler.getSpecial();
    }

    public void addSpecial(SpecialGroupsBean bean) {
        // Only one special group is kept: the old one is deleted before the new one is added.
        SqliteDBHandler.deleteSpecialBean();
        SqliteDBHandler.addSpecial(bean);
    }

    public List<String> getSearchRecord(String number) {
        return SqliteDBHandler.getSearchRecord(number);
    }

    public void addSearchRecord(String bean) {
        SqliteDBHandler.addSearchRecord(bean);
    }

    public void addMovieLog(MoviesLog moviesLog) {
        SqliteDBHandler.addMovieLog(moviesLog);
    }

    public void addMovieLogs(List<MoviesLog> moviesLogs) {
        SqliteDBHandler.addMovieLogs(moviesLogs);
    }

    public static MoviesLog findMoviesLogByMovieId(String id, String movieType, String userId) {
        return SqliteDBHandler.findMoviesLogByMovieId(id, movieType, userId);
    }

    public static void addCollectMovice(CollectMovie collectMovie) {
        SqliteDBHandler.addCollectMovice(collectMovie);
    }

    public static void addCollectMovices(List<CollectMovie> collectMovies) {
        SqliteDBHandler.addCollectMovices(collectMovies);
    }

    public static boolean isCollectMovice(String userId, String moviceId, String moviceType) {
        return SqliteDBHandler.isCollectMovice(userId, moviceId, moviceType);
    }
}
