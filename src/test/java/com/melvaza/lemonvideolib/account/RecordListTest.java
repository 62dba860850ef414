/*
 * Exercises the paged history and favorites lists reached from the home page and the personal
 * center. Deleting rows selected in edit mode must shrink both the server's array and the local
 * SQLite store, and reaching the end must fetch the next page from the server. Rows are addressed
 * by list position, and position 0 is the pull-to-refresh header, so three records give four
 * children. The helpers seed catalogue and history for the paging tests, and scrollsTo feeds the
 * list widget the end-of-list scroll it reacts to.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.db.SqliteDBHandler;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The watch-history and favorites lists, paged, with edit, select, select all and delete. */
public class RecordListTest extends AccountTestBase {

	/**
	 * The ListView inside the pull-to-refresh wrapper; its first child is the header row, not
	 * data.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lemon_share_record_listview)).getRefreshableView();
	}

	@Test
	public void deletingTwoHistoryRowsRemovesThemOnTheServerAndLocally() {
		history(1, "101", 90, "", "2024-05-01 10:00");
		history(2, "102", 200, "", "2024-05-02 10:00");
		history(3, "103", 30, "", "2024-05-03 10:00");
		logIn("13800138000", "lemon123");
		Activity records = fromHome(R.id.lemon_video_recording);
		final ListView rows = list(records);
		// Three history rows plus the header.
		waitFor(() -> rows.getChildCount() == 4);
		// Position 2 is the middle record, 102, whether the rows are shown oldest or newest first.
		// Clicking it outside edit mode opens its detail page with its 200 as the watch time.
		rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
		Intent play = shadowOf(records).getNextStartedActivity();
		assertEquals("102", play.getStringExtra("DETAIL_MOVIE_ID"));
		assertEquals("200", play.getStringExtra("DETAIL_WATCH_TIME"));

		// In edit mode item clicks select rows instead of opening pages. Positions 1 and 3 pick
		// the two records other than 102.
		records.findViewById(R.id.tv_top_compile_function).performClick();
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		rows.performItemClick(rows.getChildAt(3), 3, rows.getItemIdAtPosition(3));
		records.findViewById(R.id.lemon_share_record_bt_delete).performClick();

		final JsonArray onServer = server.state().getAsJsonArray("histories");
		// The deletion is asynchronous, so the server array is polled until only the kept record
		// remains.
		waitFor(() -> onServer.size() == 1);
		assertEquals("102", onServer.get(0).getAsJsonObject().get("VideoId").getAsString());
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertTrue(texts(rows).contains("星际信标"));
		// The local store for user "1" agrees with the server: one history row left.
		assertEquals(1, SqliteDBHandler.getMoviesLogByMovieId("1", 30).size());
	}

	@Test
	public void deletingOneFavoriteLeavesEachOtherOnceThenSelectAllDeletesEvery() {
		favorite(1, "105", "2024-05-01 10:00");
		favorite(2, "106", "2024-05-02 10:00");
		favorite(3, "107", "2024-05-03 10:00");
		logIn("13800138000", "lemon123");
		Activity center = fromHome(R.id.lemon_personal_information);
		// Waits until the center has written all three favorites locally, so the list opened next
		// starts from stored rows.
		waitFor(() -> SqliteDBHandler.getCollectMovice("1", 30).size() == 3);
		center.findViewById(R.id.lemon_watch_the_record_shoucang).performClick();
		Activity records = next(center);
		final ListView rows = list(records);
		waitFor(() -> rows.getChildCount() == 4);
		assertTrue(texts(records.getWindow().getDecorView()).contains("编辑"));

		records.findViewById(R.id.tv_top_compile_function).performClick();
		// Position 2 selects the middle favorite for deletion.
		rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
		records.findViewById(R.id.lemon_share_record_bt_delete).performClick();
		waitFor(() -> server.state().getAsJsonArray("favorites").size() == 2);
		// Waits for any change from four rows, then checks content instead of a count. Each
		// survivor must appear exactly once and the deleted title not at all, so a reload that
		// appends or drops rows fails.
		waitFor(() -> rows.getAdapter().getCount() != 4);
		List<String> shown = texts(rows);
		assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(Collections.frequency(shown, "极速追击"),
				Collections.frequency(shown, "迷雾车站"), Collections.frequency(shown, "远山的呼唤")));
		assertEquals(2, SqliteDBHandler.getCollectMovice("1", 30).size());

		// Select all followed by delete removes both remaining favorites, and the list then shows
		// its empty-state text.
		records.findViewById(R.id.lemon_share_record_bt_Select).performClick();
		records.findViewById(R.id.lemon_share_record_bt_delete).performClick();
		waitFor(() -> server.state().getAsJsonArray("favorites").size() == 0);
		waitFor(() -> texts(records.getWindow().getDecorView()).contains("您还没有收藏影片"));
		assertEquals(0, SqliteDBHandler.getCollectMovice("1", 30).size());
	}

	/**
	 * Adds count catalogue videos with ids from 900 and one history row for each. The day cycles
	 * through 1..28, e.g. i = 28 gives day 01 again, so every date stays valid.
	 */
	private void histories(int count) {
		JsonArray videos = server.state().getAsJsonArray("videos");
		for (int i = 0; i < count; i++) {
			JsonObject v = new JsonObject();
			v.addProperty("Id", 900 + i);
			v.addProperty("VideoTypeId", 1);
			v.addProperty("Name", "片" + i);
			v.addProperty("PicturePath", "poster/" + i + ".png");
			videos.add(v);
			history(i + 1, String.valueOf(900 + i), 60, "", String.format("2024-05-%02d 10:00", i % 28 + 1));
		}
	}

	/** Shows page 1 (30 rows and the footer), scrolls to its end and waits for the rows after it. */
	private void scrollsTo(Activity records, int rowsInAll) {
		final PullToRefreshListView ptr = (PullToRefreshListView) records.findViewById(R.id.lemon_share_record_listview);
		final ListView rows = ptr.getRefreshableView();
		// Waits for the first page: 30 records plus the footer give an adapter count of 31.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 31);

		// Reports first visible item 25 with 6 visible out of 31, so the last item is on screen,
		// then goes idle. For example, 35 records give 36 once the second page of five arrives.
		ptr.onScroll(rows, 25, 6, 31);
		ptr.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows.getAdapter().getCount() == rowsInAll + 1);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageFromTheServer() {
		histories(35);
		logIn("13800138000", "lemon123");
		scrollsTo(fromHome(R.id.lemon_video_recording), 35);
	}

	@Test
	public void theTenRowsTheCentreStoredDoNotEndTheList() {
		// Thirty-three records. The center keeps only ten of them locally, and the list opened
		// from it must still page on to the server for the rest.
		histories(33);
		logIn("13800138000", "lemon123");
		Activity center = fromHome(R.id.lemon_personal_information);
		// Exactly ten stored rows, so the list test below starts from a partial local copy.
		waitFor(() -> SqliteDBHandler.getMoviesLogByMovieId("1", 30).size() == 10);
		center.findViewById(R.id.lemon_watch_the_record_watch).performClick();
		scrollsTo(next(center), 33);
	}
}
