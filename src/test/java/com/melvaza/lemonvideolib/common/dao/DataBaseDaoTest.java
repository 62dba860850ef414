package com.melvaza.lemonvideolib.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local records behind search history, watch history and favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBaseDaoTest {

	private DataBaseDao dao;

	@Before
	public void setUp() {
		dao = new DataBaseDao(RuntimeEnvironment.getApplication());
	}

	@Test
	public void searchRecordsNewestFirstAndDeleteAll() throws InterruptedException {
		dao.addSearchRecord("功夫");
		Thread.sleep(5);
		dao.addSearchRecord("英雄");
		Thread.sleep(5);
		dao.addSearchRecord("少林");
		assertEquals(Arrays.asList("少林", "英雄"), dao.getSearchRecord("2"));

		// searching again moves the term to the top without a second row
		Thread.sleep(5);
		dao.addSearchRecord("功夫");
		assertEquals(Arrays.asList("功夫", "少林", "英雄"), dao.getSearchRecord("10"));

		SqliteDBHandler.deleteSearchRecord();
		assertTrue(dao.getSearchRecord("10").isEmpty());
	}

	@Test
	public void movieLogIsPerUserNewestFirst() {
		dao.addMovieLog(log("u1", "m1", "1", "60", "2016-05-01 08:00"));
		dao.addMovieLog(log("u1", "m2", "2", "30", "2016-05-02 09:00"));
		dao.addMovieLog(log("u2", "m1", "1", "10", "2016-05-03 10:00"));

		assertEquals(Arrays.asList("m2", "m1"), movieIds(SqliteDBHandler.getMoviesLogByMovieId("u1", 10)));
		assertEquals(Collections.singletonList("m2"), movieIds(SqliteDBHandler.getMoviesLogByMovieId("u1", 1)));

		// watching m1 again updates its row
		dao.addMovieLog(log("u1", "m1", "1", "600", "2016-05-04 11:00"));
		assertEquals(Arrays.asList("m1", "m2"), movieIds(SqliteDBHandler.getMoviesLogByMovieId("u1", 10)));
		assertEquals("600", DataBaseDao.findMoviesLogByMovieId("m1", "1", "u1").getWatchTime());
		assertEquals("10", DataBaseDao.findMoviesLogByMovieId("m1", "1", "u2").getWatchTime());

		SqliteDBHandler.deleteMoviesLogByMovieId(Collections.singletonList(log("u1", "m1", "1", null, null)));
		assertNull(DataBaseDao.findMoviesLogByMovieId("m1", "1", "u1"));
		assertEquals(Collections.singletonList("m2"), movieIds(SqliteDBHandler.getMoviesLogByMovieId("u1", 10)));
		assertEquals(Collections.singletonList("m1"), movieIds(SqliteDBHandler.getMoviesLogByMovieId("u2", 10)));
	}

	@Test
	public void favoritesArePerUser() {
		DataBaseDao.addCollectMovice(collect("u1", "m1"));
		DataBaseDao.addCollectMovices(Arrays.asList(collect("u1", "m2"), collect("u1", "m3")));

		assertTrue(DataBaseDao.isCollectMovice("u1", "m1", "1"));
		assertFalse(DataBaseDao.isCollectMovice("u2", "m1", "1"));
		assertFalse(DataBaseDao.isCollectMovice("u1", "m1", "2"));

		List<CollectMovie> latest = SqliteDBHandler.getCollectMovice("u1", 2);
		assertEquals(2, latest.size());
		assertEquals("m3", latest.get(0).getMovieId());
		assertEquals("m2", latest.get(1).getMovieId());
		assertTrue(SqliteDBHandler.getCollectMovice("u2", 10).isEmpty());

		SqliteDBHandler.deleteCollectMovice(Collections.singletonList(collect("u1", "m1")));
		assertFalse(DataBaseDao.isCollectMovice("u1", "m1", "1"));
		assertEquals(2, SqliteDBHandler.getCollectMovice("u1", 10).size());
	}

	private static MoviesLog log(String user, String movie, String type, String watchTime, String addTime) {
		MoviesLog log = new MoviesLog();
		log.setUserId(user);
		log.setMovieId(movie);
		log.setMovieType(type);
		log.setMovieName("片" + movie);
		log.setWatchTime(watchTime);
		log.setAddTime(addTime);
		return log;
	}

	private static CollectMovie collect(String user, String movie) {
		CollectMovie c = new CollectMovie();
		c.setUserId(user);
		c.setMovieId(movie);
		c.setMovieType("1");
		c.setMovieName("片" + movie);
		c.setAddTime("2016-05-01 08:00");
		return c;
	}

	private static List<String> movieIds(List<MoviesLog> logs) {
		List<String> ids = new ArrayList<String>();
		for (MoviesLog log : logs) {
			ids.add(log.getMovieId());
		}
		return ids;
	}
}
