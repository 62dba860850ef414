/*
 * Checks that leaving a detail page records the watch point twice, in the test server's histories
 * and in the local DataBaseDao log, and that reopening resumes from it. The film case plays video
 * 101 for 42 seconds and expects the reopened player at 42000 ms or later. The series case
 * switches video 301 to episode 4, plays 30 seconds, and reopens with the extras a history entry
 * passes. Each test polls for the local record after destroy before asserting on both stores.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What was watched is recorded on leaving, and the page resumes from it. */
public class WatchHistoryTest extends DetailTestBase {

	@Test
	public void leavingAFilmRecordsItOnTheServerAndLocallyAndItResumesThere() {
		loggedIn("1");
		ActivityController<MovieDetailActivity> c = open(MovieDetailActivity.class, "101", "1", null);
		waitFor(() -> player(c.get()).isPlaying());
		playFor(Duration.ofSeconds(42));
		// The full pause, stop and destroy sequence runs because the record is made on leaving.
		c.pause().stop().destroy();

		waitFor(() -> DataBaseDao.findMoviesLogByMovieId("101", "1", "1") != null);
		JsonObject h = record("histories", "VideoId", 101);
		assertEquals(1, h.get("UserId").getAsInt());
		// WatchTime is kept in seconds: 42 seconds of play gives 42 on the server, "42" locally,
		// and a resume position of at least 42000 ms.
		assertEquals(42, h.get("WatchTime").getAsInt());
		assertEquals("42", DataBaseDao.findMoviesLogByMovieId("101", "1", "1").getWatchTime());

		final Activity again = open(MovieDetailActivity.class, "101", "1", null).get();
		waitFor(() -> player(again).isPlaying());
		assertTrue(player(again).getCurrentPosition() >= 42000);
	}

	@Test
	public void leavingASeriesRecordsTheEpisodeAndTimeAndTheHistoryReopensThere() {
		loggedIn("1");
		ActivityController<SerialsDetailActivity> c = open(SerialsDetailActivity.class, "301", "2", null);
		final Activity a = c.get();
		waitFor(() -> player(a).isPlaying());
		((GridView) a.findViewById(R.id.lemon_gridview)).performItemClick(null, 3, 3);
		waitFor(() -> player(a).isPlaying() && source(a).endsWith("/301/4.mp4"));
		playFor(Duration.ofSeconds(30));
		c.pause().stop().destroy();

		waitFor(() -> DataBaseDao.findMoviesLogByMovieId("301", "2", "1") != null);
		JsonObject h = record("histories", "VideoId", 301);
		assertEquals(4, h.get("EpisodeIndex").getAsInt());
		assertEquals(30, h.get("WatchTime").getAsInt());
		// The local log keeps the episode as the string "4" in its serials point, matching the
		// server's EpisodeIndex.
		assertEquals("4", DataBaseDao.findMoviesLogByMovieId("301", "2", "1").getSerialsPoint());

		// as the history list opens it (PlayUtils with the watch time and episode)
		Bundle fromHistory = new Bundle();
		fromHistory.putString("DETAIL_WATCH_TIME", h.get("WatchTime").getAsString());
		// The episode extra takes the history's SerialEpisodeId, not its EpisodeIndex, and must
		// still lead back to episode 4 at 30000 ms or later.
		fromHistory.putString("DETAIL_EPISODE_INDEX", h.get("SerialEpisodeId").getAsString());
		final Activity again = open(SerialsDetailActivity.class, "301", "2", fromHistory).get();
		waitFor(() -> player(again).isPlaying());
		assertTrue(source(again).endsWith("/301/4.mp4"));
		assertTrue(player(again).getCurrentPosition() >= 30000);
	}
}
