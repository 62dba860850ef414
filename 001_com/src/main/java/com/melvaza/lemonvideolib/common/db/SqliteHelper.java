/*
 * Defines the app's SQLite schema: six tables for banners, films, specials, search history, watch
 * log and collected movies. SQLiteOpenHelper calls onCreate for a missing database and onUpgrade
 * when the stored version is below TB_VERSION. The upgrade steps are chained so every older
 * version ends with the same six tables that onCreate builds. tabIsExist lets callers check for
 * one table by name in sqlite_master.
 */
package com.melvaza.lemonvideolib.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvaza.lemonvideolib.utils.LogUtils;

/**
 * 创建数据库
 */
public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * 数据库名称
     */
    public static final String TB_NAME = "db_lemon";
    /**
     * 数据库版本
     */
    public static final int TB_VERSION = 3;
    /**
     * Log tag, used only by the version message in onUpgrade.
     */
    private static final String TAG = "SqliteHelper";

    /**
     * Passes a null cursor factory so default cursors are used. The database file is opened or
     * created later, on the first getReadableDatabase or getWritableDatabase call.
     */
    public SqliteHelper(Context context) {
        super(context, TB_NAME, null, TB_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist, and builds the full version 3 schema
     * directly. Any column added here must also be added in onUpgrade, or upgraded installs will
     * differ from fresh ones.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表tb_main_banner
        String create_tb_main_banner = "CREATE TABLE IF NOT EXISTS tb_main_banner " +
                "(id integer primary key autoincrement" +
                ",AdvertBannerId varchar(225),AdvertPath varchar(225),AndroidCode varchar(225)" +
                ",BannerTypeId varchar(64),BannerTypeName varchar(64),Content varchar(225)" +
                ",b1 varchar(225),b2 varchar(225),Remark varchar(225)" +
                ",Title varchar(225))";
        // Every table uses an autoincrement integer id as its key, and almost every other column
        // is stored as varchar text.
        db.execSQL(create_tb_main_banner);
        // 创建表tb_main_film
        String create_tb_main_film = "CREATE TABLE IF NOT EXISTS tb_main_film " +
                "(id integer primary key autoincrement" +
                ",AddTime varchar(64),IsNew varchar(20),PicturePath varchar(225),Title varchar(64)" +
                ",VIPLevel varchar(20),b1 varchar(225),b2 varchar(225),VideoId varchar(50),VideoName varchar(50)" +
                ",VideoSources varchar(225),VideoTypeId varchar(225),Hot varchar(50))";
        db.execSQL(create_tb_main_film);
        // 创建表tb_Special
        /**
         * 专题
         */
        String create_tb_Special = "CREATE TABLE IF NOT EXISTS tb_Special " +
                "(id integer primary key autoincrement" +
                ",AddTime varchar(225),Content varchar(225),GroupTitle varchar(225),Hot varchar(20)" +
                ",SpecialId varchar(50),b1 varchar(225),b2 varchar(225),PicturePath varchar(225)" +
                ",VideoTypeId varchar(225))";
        db.execSQL(create_tb_Special);
        // 创建表tb_SearchRecord
        /**
         * 搜索的历史记录
         */
        String create_tb_SearchRecord = "CREATE TABLE IF NOT EXISTS tb_SearchRecord " +
                "(id integer primary key autoincrement" +
                ",name varchar(225),b1 varchar(225),b2 varchar(225),b3 varchar(225)" +
                ",b4 varchar(225))";
        db.execSQL(create_tb_SearchRecord);
        // 创建表tb_movie_log
        String create_tb_movie_log = "CREATE TABLE IF NOT EXISTS tb_movie_log" +
                "(id integer primary key autoincrement,movieId varchar(64)" +
                ",movieName varchar(50),movieType varchar(3),movieImage varchar(225)" +
                ",serialsId varchar(64),serialsPoint varchar(5),watchTime varchar(6)" +
                ",userId varchar(64),addTime varchar(32),b1 varchar(225))";
        db.execSQL(create_tb_movie_log);
        // 创建表tb_movie_collect
        String create_tb_movie_collect = "CREATE TABLE IF NOT EXISTS tb_movie_collect" +
                "(id integer primary key autoincrement,userId varchar(64),movieId varchar(64)" +
                ",movieName varchar(50),movieType varchar(3),movieImage varchar(225)" +
                ",addTime varchar(32),b1 varchar(225))";
        db.execSQL(create_tb_movie_collect);
    }

    /**
     * Reached only when the stored version is lower than TB_VERSION (3), so oldVersion here is 1
     * or 2 and newVersion is 3.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.i(TAG, "数据库的版本变化了...oldVersion=" + oldVersion);
        // For a version 1 database, the old banner and film tables are replaced by the tb_main_
        // tables plus tb_Special.
        if (oldVersion == 1) {
            // IF EXISTS is used because a plain DROP TABLE fails when the table is absent.
            db.execSQL("DROP TABLE IF EXISTS tb_banner ");
            db.execSQL("DROP TABLE IF EXISTS tb_film ");

            // 创建表tb_main_banner
            String create_tb_main_banner = "CREATE TABLE IF NOT EXISTS tb_main_banner " +
                    "(id integer primary key autoincrement" +
                    ",AdvertBannerId varchar(225),AdvertPath varchar(225),AndroidCode varchar(225)" +
                    ",BannerTypeId varchar(64),BannerTypeName varchar(64),Content varchar(225)" +
                    ",b1 varchar(225),b2 varchar(225),Remark varchar(225)" +
                    ",Title varchar(225))";
            db.execSQL(create_tb_main_banner);
            // 创建表tb_main_film
            String create_tb_main_film = "CREATE TABLE IF NOT EXISTS tb_main_film " +
                    "(id integer primary key autoincrement" +
                    ",AddTime varchar(64),IsNew varchar(20),PicturePath varchar(225),Title varchar(64)" +
                    ",VIPLevel varchar(20),b1 varchar(225),b2 varchar(225),VideoId varchar(50),VideoName varchar(50)" +
                    ",VideoSources varchar(225),VideoTypeId varchar(225),Hot varchar(50))";
            db.execSQL(create_tb_main_film);
            // 创建表tb_Special
            /**
             * 专题
             */
            String create_tb_Special = "CREATE TABLE IF NOT EXISTS tb_Special " +
                    "(id integer primary key autoincrement" +
                    ",AddTime varchar(225),Content varchar(225),GroupTitle varchar(225),Hot varchar(20)" +
                    ",SpecialId varchar(50),b1 varchar(225),b2 varchar(225),PicturePath varchar(225)" +
                    ",VideoTypeId varchar(225))";
            db.execSQL(create_tb_Special);
            // Setting oldVersion to 2 lets a version 1 database fall through into the next block.
            // For example, 1 to 3 runs both blocks and ends with all six tables, while 2 to 3 runs
            // only the second.
            oldVersion = 2;
        }
        // Version 2 databases already hold the banner, film and special tables and lack only these
        // three.
        if (oldVersion == 2) {
            // 创建表tb_SearchRecord
            /**
             * 搜索的历史记录
             */
            String create_tb_SearchRecord = "CREATE TABLE IF NOT EXISTS tb_SearchRecord " +
                    "(id integer primary key autoincrement" +
                    ",name varchar(225),b1 varchar(225),b2 varchar(225),b3 varchar(225)" +
                    ",b4 varchar(225))";
            // IF NOT EXISTS keeps each CREATE from failing if a table of that name is already
            // present.
            db.execSQL(create_tb_SearchRecord);
            // 创建表tb_movie_log
            String create_tb_movie_log = "CREATE TABLE IF NOT EXISTS tb_movie_log" +
                    "(id integer primary key autoincrement,movieId varchar(64)" +
                    ",movieName varchar(50),movieType varchar(3),movieImage varchar(225)" +
                    ",serialsId varchar(64),serialsPoint varchar(5),watchTime varchar(6)" +
                    ",userId varchar(64),addTime varchar(32),b1 varchar(225))";
            db.execSQL(create_tb_movie_log);
            // 创建表tb_movie_collect
            String create_tb_movie_collect = "CREATE TABLE IF NOT EXISTS tb_movie_collect" +
                    "(id integer primary key autoincrement,userId varchar(64),movieId varchar(64)" +
                    ",movieName varchar(50),movieType varchar(3),movieImage varchar(225)" +
                    ",addTime varchar(32),b1 varchar(225))";
            db.execSQL(create_tb_movie_collect);
        }
    }

    /***
     * 检查数据库中是否存在指定表
     */
    public boolean tabIsExist(String tabName) {
        // Stays false unless the query runs and finds at least one matching row, so any failure
        // reports the table as absent.
        boolean result = false;
        // A null name returns at once, before any database is opened.
        if (tabName == null) {
            return false;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // Opening the database here may trigger onCreate or onUpgrade on the first call.
            db = this.getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            // The name is trimmed and bound as a parameter. For example, " tb_Special " matches
            // the tb_Special entry.
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            // count(*) always yields one row; a count above zero means a table with that exact
            // name exists.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {

        } finally {
            // Only the cursor is closed here; the database obtained above stays open and managed
            // by this helper.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns false for a null name, a missing table or any exception during the lookup.
        return result;
    }
}
