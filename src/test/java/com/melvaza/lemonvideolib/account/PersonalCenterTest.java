/*
 * Drives the personal center opened from the home page's person icon. The first test seeds watch
 * history and favorites on the server and logs in. It checks that both grids fill and that a
 * watched series opens its detail page with the stored time and episode. It then checks that a
 * second visit still fills the grids after the server rows are removed. The second test checks
 * that, logged out, each record row shows a log-in dialog instead of opening a screen, while
 * settings still opens.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;
import com.melvaza.lemonvideolib.user.view.SettingActivity;

import org.junit.Test;

import java.util.List;

/** The person icon's personal center. */
public class PersonalCenterTest extends AccountTestBase {

	@Test
	public void stripsComeFromTheServerThenFromTheLocalStoreAndAWatchedSeriesResumes() {
		history(1, "101", 90, "", "2024-05-01 10:00");
		history(2, "301", 30, "3", "2024-05-02 10:00");
		favorite(1, "105", "2024-05-01 10:00");
		logIn("13800138000", "lemon123");

		Activity center = fromHome(R.id.lemon_personal_information);
		final GridView watched = (GridView) center.findViewById(R.id.lemon_watch_gridview);
		final GridView liked = (GridView) center.findViewById(R.id.lemon_collect_gridview);
		// The grids fill asynchronously, so the expected two watched tiles and one liked tile are
		// polled rather than read at once.
		waitFor(() -> watched.getChildCount() == 2 && liked.getChildCount() == 1);
		List<String> shown = texts(center.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("青石巷  第3集") && shown.contains("长河落日") && shown.contains("迷雾车站"));

		// Tile 0 is the series 301, the later-dated history row. Its seeded 30 and "3" must come
		// back as the watch-time and episode extras of the series detail page.
		watched.performItemClick(watched.getChildAt(0), 0, 0);
		Intent play = shadowOf(center).getNextStartedActivity();
		assertEquals(SerialsDetailActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("301", play.getStringExtra("DETAIL_MOVIE_ID"));
		assertEquals("30", play.getStringExtra("DETAIL_WATCH_TIME"));
		assertEquals("3", play.getStringExtra("DETAIL_EPISODE_INDEX"));

		// the next visit reads what was stored locally, without the server
		server.state().getAsJsonArray("histories").remove(1);
		// With only one history row and no favorite left on the server, the counts checked below
		// can only match if the rows kept locally are used.
		server.state().getAsJsonArray("favorites").remove(0);
		Activity again = fromHome(R.id.lemon_personal_information);
		final GridView liked2 = (GridView) again.findViewById(R.id.lemon_collect_gridview);
		waitFor(() -> liked2.getChildCount() == 1);
		// Two tiles although the server now holds a single history row.
		assertEquals(2, ((GridView) again.findViewById(R.id.lemon_watch_gridview)).getChildCount());
		liked2.performItemClick(liked2.getChildAt(0), 0, 0);
		play = shadowOf(again).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("105", play.getStringExtra("DETAIL_MOVIE_ID"));
	}

	@Test
	public void loggedOutTheRecordRowsAskToLogInAndSettingsOpens() {
		Activity center = fromHome(R.id.lemon_personal_information);
		// The three rows are tried in turn. Each dialog is closed through its lemon_qusousuo
		// button before the next click, so dialogView() finds the new one.
		for (int row : new int[] {R.id.lemon_watch_the_record_watch, R.id.lemon_watch_the_record_shoucang,
				R.id.lemon_watch_the_dingzhijilu}) {
			center.findViewById(row).performClick();
			assertTrue(texts(dialogView()).contains("立即登录"));
			dialogView().findViewById(R.id.lemon_qusousuo).performClick();
		}
		// None of the three rows started a screen, and the watched strip stays hidden while logged
		// out.
		assertEquals(null, shadowOf(center).getNextStartedActivity());
		assertEquals(View.GONE, center.findViewById(R.id.lemon_hs_watch).getVisibility());
		center.findViewById(R.id.lemon_watch_the_record_setting).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}
}
