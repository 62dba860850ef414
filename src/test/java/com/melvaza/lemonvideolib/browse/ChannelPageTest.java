/*
 * Opens the movie channel from the home page and checks that the server's columns are shown with
 * their videos. It checks that a column tile, the all-videos link, search and the banner each
 * start their screen with the right extras. It also checks that a pull-down refresh picks up a
 * column title changed on the server.
 */
package com.melvaza.lemonvideolib.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The movie channel page shows the server's columns, and each of its parts opens its screen. */
public class ChannelPageTest extends AppTestBase {

	@Test
	public void movieChannelShowsColumnsOpensItsPartsAndRefreshes() {
		final Activity page = fromHome(R.id.ll_movie_id);
		final GridView column1 = (GridView) page.findViewById(R.id.gridview_special_column_1);
		waitFor(() -> column1.getAdapter().getCount() > 0);
		List<String> shown = texts(page.getWindow().getDecorView());
		assertTrue(shown.containsAll(Arrays.asList("电影", "热播大片", "长河落日", "经典回顾", "远山的呼唤", "悬疑烧脑")));

		// Position 1 is the second video of the first column, 102; these column grids have no
		// header row.
		column1.performItemClick(column1.getChildAt(1), 1, 1);
		assertEquals("MovieDetailActivity 102", Steps.opened(page));
		page.findViewById(R.id.video_all_tv).performClick();
		assertEquals("1", shadowOf(page).getNextStartedActivity().getStringExtra("VIDEO_TYPE"));
		page.findViewById(R.id.lemon_search).performClick();
		assertEquals("0", shadowOf(page).getNextStartedActivity().getStringExtra("type"));
		// The banner starts a screen that carries the shop address as its url extra.
		page.findViewById(R.id.lemon_video_ll__iv_banner).performClick();
		Intent shop = shadowOf(page).getNextStartedActivity();
		assertEquals("https://shop.videoapp.example/v2/home/shop", shop.getStringExtra("url"));

		// The title is changed only on the server, so seeing it shown proves the drag fetched the
		// columns again.
		server.state().getAsJsonArray("columns").get(0).getAsJsonObject().addProperty("Title", "本周新片");
		// A 600-pixel downward drag on the scroll view triggers its pull-to-refresh.
		Steps.drag(page.findViewById(R.id.pull_refresh_scrollview), 600);
		waitFor(() -> Steps.shown(page.getWindow().getDecorView(), "本周新片") != null);
	}
}
