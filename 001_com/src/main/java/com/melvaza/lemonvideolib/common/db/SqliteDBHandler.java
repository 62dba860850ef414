/*
 * Keeps a local SQLite copy of banners, films grouped by type, one special group, search history,
 * per-user watch history and per-user favourites, each in its own table. Every method is static,
 * takes a database from the shared helper, does one read or write and then closes the database, so
 * no open handle is carried from one call to the next. On the way in, bean getters fill
 * ContentValues; on the way out, each cursor row is copied into a new bean, with column names
 * written as literals in both directions. The search-history and watch-log writers first call
 * isContain on the same open database to choose between update and insert, which keeps one row per
 * key.
 */
package com.melvaza.lemonvideolib.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvaza.lemonvideolib.common.bean.BannersBean;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesBean;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.bean.SpecialGroupsBean;
import com.melvaza.lemonvideolib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SqliteDBHandler {
	/**
	 * Shared database helper used by every method. It must be assigned before the first call,
	 * because each method uses it at once and a null here fails at the getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public static SqliteHelper helper;
	/**********************************BannersBean数据库操作**********************************/
    //添加
	public static void addBanner(BannersBean pagerItem) {
		// Appends one row per call with no duplicate check. If deleteBanner is not called first,
		// repeated adds leave copies that getBanner returns together. A null getter value is
		// stored as SQL NULL by ContentValues.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String advertBannerId = pagerItem.getAdvertBannerId();
			String advertPath = pagerItem.getAdvertPath();
			String androidCode = pagerItem.getAndroidCode();
			String bannerTypeId = pagerItem.getBannerTypeId();
			String bannerTypeName = pagerItem.getBannerTypeName();
			String content = pagerItem.getContent();
			String remark = pagerItem.getRemark();
			String title = pagerItem.getTitle();
			ContentValues cv = new ContentValues();
			cv.put("AdvertBannerId", advertBannerId);
			cv.put("AdvertPath", advertPath);
			cv.put("AndroidCode", androidCode);
			cv.put("BannerTypeId", bannerTypeId);
			cv.put("BannerTypeName", bannerTypeName);
			cv.put("Content", content);
			cv.put("Remark", remark);
			cv.put("Title", title);
			db.insert("tb_main_banner", null, cv);
			db.close();
		}
	}
	//删除
	public static void deleteBanner() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause with null arguments removes every banner row.
		db.delete("tb_main_banner", null, null);
		db.close();
	}
	/**********************************MovieBean数据库操作**********************************/
	//添加
	public static void addVideo(MoviesBean filmBean) {
		// Inserts without checking VideoId, so adding the same film twice yields two rows;
		// deleteFilmBean clears a whole type before it is reloaded.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String addTime = filmBean.getAddTime();
			String hot = filmBean.getHot();
			String isNew = filmBean.getIsNew();
			String picturePath = filmBean.getPicturePath();
			String title = filmBean.getTitle();
			String videoId = filmBean.getVideoId();
			String videoName = filmBean.getVideoName();
			String videoTypeId = filmBean.getVideoTypeId();
			String vIPLevel = filmBean.getVIPLevel();
			ContentValues cv = new ContentValues();
			cv.put("AddTime", addTime);
			cv.put("IsNew", isNew);
			cv.put("Hot", hot);
			cv.put("PicturePath", picturePath);
			cv.put("Title", title);
			cv.put("VideoId", videoId);
			cv.put("VideoName", videoName);
			cv.put("VideoTypeId", videoTypeId);
			cv.put("VIPLevel", vIPLevel);
			db.insert("tb_main_film", null, cv);
			db.close();
		}
	}
	//删除
	public static void deleteFilmBean(String videoTypeId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deletes only the rows whose VideoTypeId equals the argument, so films cached under other
		// types stay.
		db.delete("tb_main_film", "VideoTypeId = ?",new String[] { videoTypeId });
		db.close();
	}
	//根据类型TypeId查所有电影
	public static List<MoviesBean> getFilm(String VideoTypeId) {
		MoviesBean instance = null;
		// The result is never null: a closed database or a type with no rows gives an empty list.
		// The ? placeholder binds the type value instead of putting it into the SQL text.
		List<MoviesBean> list = new ArrayList<MoviesBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("Select * from tb_main_film where VideoTypeId = ?",new String[] { VideoTypeId });
			list = new ArrayList<MoviesBean>();
			while (cursor.moveToNext()) {
				instance = new MoviesBean();
				// Each column is found by name. getColumnIndex returns -1 for a column the table
				// lacks, and reading index -1 fails, so these names must match the table
				// definition.
				instance.setAddTime(cursor.getString(cursor.getColumnIndex("AddTime")));
				instance.setIsNew(cursor.getString(cursor.getColumnIndex("IsNew")));
				instance.setHot(cursor.getString(cursor.getColumnIndex("Hot")));
				instance.setPicturePath(cursor.getString(cursor.getColumnIndex("PicturePath")));
				instance.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
				instance.setVideoId(cursor.getString(cursor.getColumnIndex("VideoId")));
				instance.setVideoName(cursor.getString(cursor.getColumnIndex("VideoName")));
				instance.setVideoTypeId(cursor.getString(cursor.getColumnIndex("VideoTypeId")));
				instance.setVIPLevel(cursor.getString(cursor.getColumnIndex("VIPLevel")));
				list.add(instance);
			}
			// The cursor is closed before the database, so no query resources outlive the call.
			cursor.close();
			db.close();
		}
		return list;

	}
	//查所有Banner
	public static List<BannersBean> getBanner() {
		BannersBean instance = null;
		List<BannersBean> list = new ArrayList<BannersBean>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// Reads every banner row in the table's natural order, with no filter and no sorting.
			Cursor cursor = db.rawQuery("Select * from tb_main_banner ", null);
			list = new ArrayList<BannersBean>();
			while (cursor.moveToNext()) {
				instance = new BannersBean();
				instance.setAdvertBannerId(cursor.getString(cursor
						.getColumnIndex("AdvertBannerId")));
				instance.setAdvertPath(cursor.getString(cursor
						.getColumnIndex("AdvertPath")));
				instance.setAndroidCode(cursor.getString(cursor
						.getColumnIndex("AndroidCode")));
				instance.setBannerTypeId(cursor.getString(cursor
						.getColumnIndex("BannerTypeId")));
				instance.setBannerTypeName(cursor.getString(cursor
						.getColumnIndex("BannerTypeName")));
				instance.setContent(cursor.getString(cursor
						.getColumnIndex("Content")));
				instance.setRemark(cursor.getString(cursor
						.getColumnIndex("Remark")));
				instance.setTitle(cursor.getString(cursor
						.getColumnIndex("Title")));
				list.add(instance);
			}
			cursor.close();
			db.close();
		}
		return list;

	}
	
	/*******************************SpecialGroupsBean数据库操作*********************************/
	//添加Special数据
	public static void addSpecial(SpecialGroupsBean filmBean) {
		// The bean's id is stored under the SpecialId column, which getSpecial maps back through
		// setId.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String addTime = filmBean.getAddTime();
			String SpecialId = filmBean.getId();
			String content = filmBean.getContent();
			String groupTitle = filmBean.getGroupTitle();
			String hot = filmBean.getHot();
			String picturePath = filmBean.getPicturePath();
			String videoTypeId = filmBean.getVideoTypeId();
			ContentValues cv = new ContentValues();
			cv.put("AddTime", addTime);
			cv.put("SpecialId", SpecialId);
			cv.put("Content", content);
			cv.put("GroupTitle", groupTitle);
			cv.put("Hot", hot);
			cv.put("PicturePath", picturePath);
			cv.put("VideoTypeId", videoTypeId);
			db.insert("tb_Special", null, cv);
			db.close();
		}
	}
	//删除Special数据
	public static void deleteSpecialBean() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Clears the whole special table. Used before addSpecial, this leaves a single row for
		// getSpecial to return.
		db.delete("tb_Special", null, null);
		db.close();
	}
	//获取Special数据（返回最后一条）
	public static SpecialGroupsBean getSpecial() {
		// Starts as null, so an empty table or a closed database gives null to the caller.
		SpecialGroupsBean instance = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("Select * from tb_Special ", null);
			// Each row replaces instance. With rows A then B in scan order the result is B, so
			// only the last row read is returned.
			while (cursor.moveToNext()) {
				instance = new SpecialGroupsBean();
				instance.setAddTime(cursor.getString(cursor.getColumnIndex("AddTime")));
				instance.setContent(cursor.getString(cursor.getColumnIndex("Content")));
				instance.setGroupTitle(cursor.getString(cursor.getColumnIndex("GroupTitle")));
				instance.setHot(cursor.getString(cursor.getColumnIndex("Hot")));
				instance.setId(cursor.getString(cursor.getColumnIndex("SpecialId")));
				instance.setPicturePath(cursor.getString(cursor.getColumnIndex("PicturePath")));
				instance.setVideoTypeId(cursor.getString(cursor.getColumnIndex("VideoTypeId")));
			}
			cursor.close();
			db.close();
		}
		return instance;
	}
	/*******************************搜索记录数据库操作*********************************/
	//（更新或存储）搜索记录
	public static void addSearchRecord(String filmBean) {
		// Keeps one row per search text: when the text already exists its b1 stamp is refreshed,
		// otherwise a new row is added.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("name", filmBean);
			// Stores the current time in milliseconds as a string. getSearchRecord sorts on this
			// column to list recent searches first.
			cv.put("b1", System.currentTimeMillis()+"");
			// The existence check runs on the same open database before the write, so the database
			// must stay open until the update or insert has run.
			boolean isContain = isContain(db, "tb_SearchRecord ",
                    "name=?", new String[] { filmBean });
			if (isContain) {
                LogUtils.d("gengxin", "更新");
				// The update rewrites both name and b1, but name stays the same because it equals
				// the value being matched.
				db.update("tb_SearchRecord", cv, "name=?",
						new String[] { filmBean });
			} else {
                LogUtils.d("gengxin", "添加");
				db.insert("tb_SearchRecord", null, cv);
			}
			db.close();
		}
	}

	// 按时间倒序获取指定条数的搜索记录
	public static List<String> getSearchRecord(String count) {
		String instance = null;
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// count becomes the LIMIT text, so "10" gives at most ten names, newest b1 first, and
			// null or empty gives every row. Android's query builder throws on a limit string that
			// is not numeric, such as "abc", instead of returning rows.
			Cursor cursor = db.query("tb_SearchRecord ", null,
					null, null, null, null, "b1 DESC", count);
			// The null check skips reading but still reaches db.close below, so the result is an
			// empty list.
			if (cursor != null) {
                while (cursor.moveToNext()) {
                    instance = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(instance);
                }
                cursor.close();
			}
			db.close();
		}
		return list;
	}

	//删除所有搜索记录
	public static void deleteSearchRecord() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes all search history at once; there is no way to delete a single entry here.
		db.delete("tb_SearchRecord", null, null);
		db.close();
	}
	
	/**********************************MoviesLog数据库操作****************************************/
	//（更新或添加）观看记录表
	public static void addMovieLog(MoviesLog moviesLog) {
		// Treats userId plus movieId as the key. For an existing pair every column is overwritten
		// from the bean; otherwise a new row is inserted. movieType is not part of the key, so
		// logs for the same movieId with different types share one row.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String userId = moviesLog.getUserId();
			String movieId = moviesLog.getMovieId();
			boolean isContain = isContain(db, "tb_movie_log ",
					"userId=? and movieId=?", new String[] { userId, movieId });
			if (isContain) {
				LogUtils.d("gengxin", "更新");
				// The update and insert branches build the same set of values. A column added to
				// one branch must also go into the other and into addMovieLogs, or updated rows
				// will keep old values.
				ContentValues values = new ContentValues();
				values.put("addTime", moviesLog.getAddTime());
				values.put("userId", moviesLog.getUserId());
				values.put("movieId", moviesLog.getMovieId());
				values.put("movieName", moviesLog.getMovieName());
				values.put("movieType", moviesLog.getMovieType());
				values.put("movieImage", moviesLog.getMovieImage());
				values.put("serialsId", moviesLog.getSerialsId());
				values.put("serialsPoint", moviesLog.getSerialsPoint());
				values.put("watchTime", moviesLog.getWatchTime());
				values.put("b1", moviesLog.getB1());
				db.update("tb_movie_log", values,"userId=? and movieId=?",new String[] { userId, movieId });
			} else {
				LogUtils.d("gengxin", "添加");
				ContentValues values = new ContentValues();
				values.put("addTime", moviesLog.getAddTime());
				values.put("userId", moviesLog.getUserId());
				values.put("movieId", moviesLog.getMovieId());
				values.put("movieName", moviesLog.getMovieName());
				values.put("movieType", moviesLog.getMovieType());
				values.put("movieImage", moviesLog.getMovieImage());
				values.put("serialsId", moviesLog.getSerialsId());
				values.put("serialsPoint", moviesLog.getSerialsPoint());
				values.put("watchTime", moviesLog.getWatchTime());
				values.put("b1", moviesLog.getB1());
				db.insert("tb_movie_log", null, values);
			}
			db.close();
		}
	}
    //批量（更新或添加）观看记录表
    public static void addMovieLogs(List<MoviesLog> moviesLogs) {
        // Applies the same upsert as addMovieLog to each element, but with one database open for
        // the whole list and no logging. No transaction wraps the loop, so each write commits on
        // its own and a failure partway leaves the earlier rows written. If the list holds the
        // same user and movie pair twice, the second element sees the first row and updates it, so
        // the later element wins. An empty list only opens and closes the database.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            for (MoviesLog moviesLog : moviesLogs) {
                String userId = moviesLog.getUserId();
                String movieId = moviesLog.getMovieId();
                boolean isContain = isContain(db, "tb_movie_log ",
                        "userId=? and movieId=?", new String[] { userId, movieId });
                if (isContain) {
                    ContentValues values = new ContentValues();
                    values.put("addTime", moviesLog.getAddTime());
                    values.put("userId", moviesLog.getUserId());
                    values.put("movieId", moviesLog.getMovieId());
                    values.put("movieName", moviesLog.getMovieName());
                    values.put("movieType", moviesLog.getMovieType());
                    values.put("movieImage", moviesLog.getMovieImage());
                    values.put("serialsId", moviesLog.getSerialsId());
                    values.put("serialsPoint", moviesLog.getSerialsPoint());
                    values.put("watchTime", moviesLog.getWatchTime());
                    values.put("b1", moviesLog.getB1());
                    db.update("tb_movie_log", values,"userId=? and movieId=?",new String[] { userId, movieId });
                } else {
                    ContentValues values = new ContentValues();
                    values.put("addTime", moviesLog.getAddTime());
                    values.put("userId", moviesLog.getUserId());
                    values.put("movieId", moviesLog.getMovieId());
                    values.put("movieName", moviesLog.getMovieName());
                    values.put("movieType", moviesLog.getMovieType());
                    values.put("movieImage", moviesLog.getMovieImage());
                    values.put("serialsId", moviesLog.getSerialsId());
                    values.put("serialsPoint", moviesLog.getSerialsPoint());
                    values.put("watchTime", moviesLog.getWatchTime());
                    values.put("b1", moviesLog.getB1());
                    db.insert("tb_movie_log", null, values);
                }
            }
            db.close();
        }
    }
	//根据movieId，movieType和userId拿观看记录
	public static MoviesLog findMoviesLogByMovieId(String movieId, String movieType, String userId) {
		// Matches all three of movieId, movieType and userId, a stricter key than the two columns
		// addMovieLog uses. Returns null when no row matches; when several match, the last row
		// read is returned.
		MoviesLog instance = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("Select * from tb_movie_log where movieId=?"
					+ " and movieType=?" + " and userId=?",new String[] { movieId, movieType, userId });
			while (cursor.moveToNext()) {
				instance = new MoviesLog();
				instance.setAddTime(cursor.getString(cursor.getColumnIndex("addTime")));
				instance.setB1(cursor.getString(cursor.getColumnIndex("b1")));
				// id is the only column read as an integer; all others are read as strings.
				instance.setId(cursor.getInt(cursor.getColumnIndex("id")));
				instance.setMovieId(cursor.getString(cursor.getColumnIndex("movieId")));
				instance.setMovieImage(cursor.getString(cursor.getColumnIndex("movieImage")));
				instance.setMovieName(cursor.getString(cursor.getColumnIndex("movieName")));
				instance.setMovieType(cursor.getString(cursor.getColumnIndex("movieType")));
				instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				instance.setSerialsId(cursor.getString(cursor.getColumnIndex("serialsId")));
				instance.setWatchTime(cursor.getString(cursor.getColumnIndex("watchTime")));
				instance.setSerialsPoint(cursor.getString(cursor.getColumnIndex("serialsPoint")));
			}
			cursor.close();
			db.close();
		}
		return instance;
	}
	//根据userId按时间倒序查指定条数的MoviesLog
	public static List<MoviesLog> getMoviesLogByMovieId(String userId, int count) {
		MoviesLog instance = null;
		List<MoviesLog> list = new ArrayList<MoviesLog>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// Filters only by userId and returns up to count rows, newest addTime first. count is
			// turned into the LIMIT text, so 20 becomes "20". addTime is compared as stored, so
			// the order depends on how the bean formats that value.
			Cursor cursor = db.query("tb_movie_log ", null, "userId=?", new String[] { userId},null,null, "addTime DESC",count+"");
			while (cursor.moveToNext()) {
				instance = new MoviesLog();
				instance.setAddTime(cursor.getString(cursor.getColumnIndex("addTime")));
				instance.setB1(cursor.getString(cursor.getColumnIndex("b1")));
				instance.setId(cursor.getInt(cursor.getColumnIndex("id")));
				instance.setMovieId(cursor.getString(cursor.getColumnIndex("movieId")));
				instance.setMovieImage(cursor.getString(cursor.getColumnIndex("movieImage")));
				instance.setMovieName(cursor.getString(cursor.getColumnIndex("movieName")));
				instance.setMovieType(cursor.getString(cursor.getColumnIndex("movieType")));
				instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				instance.setSerialsId(cursor.getString(cursor.getColumnIndex("serialsId")));
				instance.setWatchTime(cursor.getString(cursor.getColumnIndex("watchTime")));
				instance.setSerialsPoint(cursor.getString(cursor.getColumnIndex("serialsPoint")));
				list.add(instance);
			}
			cursor.close();
			db.close();
		}
		return list;

	}
	//批量删除观看记录
	public static void deleteMoviesLogByMovieId(List<MoviesLog> MoviesLogs) {
		// Deletes each element by userId and movieId, ignoring movieType, which matches the key
		// addMovieLog writes with.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			for(MoviesLog moviesLog : MoviesLogs){
				String movieId = moviesLog.getMovieId();
				String userId = moviesLog.getUserId();
				db.delete("tb_movie_log ", "userId=? and movieId = ?",
						new String[] { userId, movieId });
			}
			db.close();
		}
	}
	
	/**********************************CollectMovie数据库操作****************************************/
	//添加收藏记录
	public static void addCollectMovice(CollectMovie collect) {
		// Inserts every time; nothing here stops a duplicate favourite, and isCollectMovice is the
		// existence check this class offers for that.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("addTime", collect.getAddTime());
			values.put("userId", collect.getUserId());
			values.put("movieId", collect.getMovieId());
			values.put("movieName", collect.getMovieName());
			values.put("movieType", collect.getMovieType());
			values.put("movieImage", collect.getMovieImage());
			values.put("b1", collect.getB1());
			db.insert("tb_movie_collect", null, values);
			db.close();
		}
	}
	//批量添加收藏记录
	public static void addCollectMovices(List<CollectMovie> collects) {
		// Inserts every element in one open database without checking for duplicates; an empty
		// list writes nothing.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			for(CollectMovie collect : collects){
				ContentValues values = new ContentValues();
				values.put("addTime", collect.getAddTime());
				values.put("userId", collect.getUserId());
				values.put("movieId", collect.getMovieId());
				values.put("movieName", collect.getMovieName());
				values.put("movieType", collect.getMovieType());
				values.put("movieImage", collect.getMovieImage());
				values.put("b1", collect.getB1());
				db.insert("tb_movie_collect", null, values);
			}
			db.close();
		}
	}
	//根据userID,movieId和moviceType判断收藏记录表中是否已经有数据
	public static boolean isCollectMovice(String userId, String moviceId, String moviceType){
		boolean isContain=false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// The bound values follow the placeholder order movieId, movieType, userId, which
			// differs from the parameter order of this method.
			Cursor cursor = db.rawQuery("Select * from tb_movie_collect where movieId=?" + " and movieType=?" + " and userId=?",
					new String[] { moviceId, moviceType, userId });
			// On a fresh cursor, moveToNext returns true only when at least one row matched, so
			// existence is answered without reading any column.
			isContain = cursor.moveToNext();
			cursor.close();
			db.close();
		}
		return isContain;
	}
	//根据userId按ID倒序查指定条数的CollectMovice
	public static List<CollectMovie> getCollectMovice(String userId, int count) {
		CollectMovie instance = null;
		List<CollectMovie> list = new ArrayList<CollectMovie>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// Orders by the ID column in descending order, so if ids grow with each insert the
			// latest favourites come first. count becomes the LIMIT text in the same way as in
			// getMoviesLogByMovieId.
			Cursor cursor = db.query("tb_movie_collect ", null, "userId=?", new String[] { userId},
					null,null, "ID DESC",count+"");
			while (cursor.moveToNext()) {
				instance = new CollectMovie();
				instance.setAddTime(cursor.getString(cursor.getColumnIndex("addTime")));
				instance.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				instance.setMovieId(cursor.getString(cursor.getColumnIndex("movieId")));
				instance.setMovieName(cursor.getString(cursor.getColumnIndex("movieName")));
				instance.setMovieImage(cursor.getString(cursor.getColumnIndex("movieImage")));
				instance.setMovieType(cursor.getString(cursor.getColumnIndex("movieType")));
				instance.setB1(cursor.getString(cursor.getColumnIndex("b1")));
				list.add(instance);
			}
			cursor.close();
			db.close();
		}
		return list;
	}
	//删除CollectMovice
	public static void deleteCollectMovice(List<CollectMovie> collects) {
		// Removes favourites by userId and movieId, so every stored copy of that pair goes,
		// whatever its movieType.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			for(CollectMovie collect : collects){
				String movieId = collect.getMovieId();
				String userId = collect.getUserId();
				db.delete("tb_movie_collect ", "userId=? and movieId = ?",
						new String[] { userId, movieId });
			}
			db.close();
		}
	}
	//查询是否包含的指定的表记录
	public static boolean isContain(SQLiteDatabase db, String table,
			String selection, String[] selectionArgs) {
		// The caller supplies db and keeps ownership of it. Only the cursor is closed here, which
		// leaves db open for the update or insert that follows. All matching rows are counted, but
		// only whether the count is above zero matters, so one match or many both give true.
		boolean flag = false;
		Cursor c = db.query(table, null, selection, selectionArgs, null, null,
				null, null);
		if (c.getCount() > 0) {
			flag = true;
		}
		c.close();
		return flag;
	}
}
