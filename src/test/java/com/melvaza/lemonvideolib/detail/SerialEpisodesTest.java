/*
 * Checks the ways the series pages pick an episode: from the home page's hot grid, from the inline
 * episode strip, by advancing on its own when an episode ends, from the controller's next-episode
 * button, and from the full-list pop-up. For a variety show with 35 issues, it checks that the
 * pop-up list loads a second batch on pull-up and plays the issue picked. Sources are compared
 * against EPISODE plus the episode number. The @After hook dismisses any pop-up a test leaves
 * behind.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

/** A series' or a variety's episodes on the detail page. */
public class SerialEpisodesTest extends DetailTestBase {

	/**
	 * Prefix of video 301's episode sources; the tests append "n.mp4" for episode n.
	 */
	private static final String EPISODE = "http://media.lemon.example/video/301/";

	/** The pop-up left open would be aligned to its page again by a late layout, in a later test's setup. */
	@After
	public void closePopup() {
		// The latest pop-up is null when a test opened none, so dismiss runs only on a real one.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null) popup.dismiss();
	}

	@Test
	public void aSeriesFromTheHomePagePlaysTheEpisodesPickedOrNext() {
		// HasAdvert is turned off in the server config before the page starts, and the first
		// source the player reports must then be episode 1.
		server.state().getAsJsonObject("config").addProperty("HasAdvert", false);
		// episode 3 lasts five seconds, so it ends while the test plays it
		record("videos", "Id", 301).getAsJsonArray("Episodes").get(2).getAsJsonObject()
				.addProperty("Path", "video/301/3.mp4?duration=5000");
		final MainActivity home = launch(MainActivity.class, null);
		final GridView hot = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
		waitFor(() -> hot.getAdapter() != null && hot.getCount() > 0);
		// Hot item 0 must lead to video 301, as the source check below requires.
		hot.performItemClick(null, 0, 0);
		final Activity a = next(home);
		waitFor(() -> player(a).isPlaying());
		assertEquals(EPISODE + "1.mp4", source(a));

		GridView strip = (GridView) a.findViewById(R.id.lemon_gridview);
		assertEquals(12, strip.getCount());
		// Strip position 2 is episode 3, the one given a five-second duration above.
		strip.performItemClick(null, 2, 2);
		// startsWith is used because episode 3's path carries the duration query after "3.mp4".
		waitFor(() -> player(a).isPlaying() && source(a).startsWith(EPISODE + "3.mp4"));

		// Six seconds of play passes episode 3's five, so the page must move on to episode 4 by
		// itself.
		playFor(Duration.ofSeconds(6));
		waitFor(() -> player(a).isPlaying() && source(a).equals(EPISODE + "4.mp4"));

		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		a.findViewById(R.id.video_next_episode).performClick();
		waitFor(() -> player(a).isPlaying() && source(a).equals(EPISODE + "5.mp4"));

		a.findViewById(R.id.lemon_episode_title).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		GridView all = (GridView) popup.getContentView().findViewById(R.id.lemon_gridview);
		// Position 9 of the pop-up's grid is episode 10.
		all.performItemClick(null, 9, 9);
		waitFor(() -> player(a).isPlaying() && source(a).equals(EPISODE + "10.mp4"));
	}

	@Test
	public void theVarietyPopupPagesThroughTheIssuesAndPlaysTheOneChosen() {
		// 35 issues: a first page of 30 and a second of 5
		JsonArray issues = new JsonArray();
		// Builds issues 1 to 35 with Ids 40201 to 40235 and replaces video 402's seeded episode
		// list.
		for (int i = 1; i <= 35; i++) {
			JsonObject e = new JsonObject();
			e.addProperty("Id", 40200 + i);
			e.addProperty("SerialIndex", i);
			e.addProperty("TagName", "第" + i + "期");
			e.addProperty("Title", "第" + i + "期");
			e.addProperty("Path", "video/402/" + i + ".mp4");
			issues.add(e);
		}
		record("videos", "Id", 402).add("Episodes", issues);
		final Activity a = open(SerialsDetailActivity.class, "402", "15", null).get();
		waitFor(() -> player(a).isPlaying());
		// The page opens on issue 35, the highest, not on issue 1.
		assertEquals("http://media.lemon.example/video/402/35.mp4", source(a));

		a.findViewById(R.id.lemon_episode_title).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		final PullToRefreshListView pull = (PullToRefreshListView) popup.getContentView().findViewById(R.id.lemon_episodes_listview);
		final ListView list = pull.getRefreshableView();
		// The adapter holds one row that is not an issue, so count minus one gives the issues: 30
		// on the first page.
		assertEquals(30, list.getAdapter().getCount() - 1);

		// pull up at the end of the list
		list.setSelection(29);
		playFor(Duration.ofMillis(100));
		drag(pull, pull.getHeight() - 10, pull.getHeight() - 410);
		waitFor(() -> list.getAdapter().getCount() - 1 > 30);
		settle(200);
		assertEquals(35, list.getAdapter().getCount() - 1);

		// Position 33 lies beyond the first 30 issues, so it exists only once the pull-up has
		// loaded the second batch.
		list.performItemClick(null, 33, 33);
		waitFor(() -> player(a).isPlaying() && source(a).equals("http://media.lemon.example/video/402/3.mp4"));
	}
}
