/*
 * Opens the specials list from the home page and reads its groups from the adapter, where row 0 is
 * the pull-down indicator. It follows a group to its detail page and a film to the intent it would
 * start. It also checks paging, ten groups at a time, and that pulling down reloads the first
 * page.
 */
package com.melvaza.lemonvideolib.specials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.characteristic.view.SpecialActivity;
import com.melvaza.lemonvideolib.characteristic.view.SpecialDetailsActivity;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The specials (专题) from the home page: the groups, a group's page with its videos. */
public class SpecialGroupsTest extends AppTestBase {

	/**
	 * Waits for the count to be 1 + rows because of the indicator row; for example,
	 * groups(specials, 3) waits for an adapter count of 4.
	 */
	private static ListView groups(Activity specials, final int rows) {
		final ListView lv = ((PullToRefreshListView) specials.findViewById(R.id.lemon_activity_special_listview)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1 + rows);
		settle(100);
		return lv;
	}

	/** The group of a row (the list's row 0 is the pull-down indicator). */
	private static String title(ListView lv, int position) {
		return ((SpecialBean) lv.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void aSpecialGroupOpensAndListsItsVideos() {
		MainActivity home = launch(MainActivity.class, null);
		home.findViewById(R.id.ll_yiyuan_id).performClick();
		Activity specials = next(home);
		// The server's default state holds three groups, so with the indicator there are four rows
		// and position 2 is the second group.
		ListView lv = groups(specials, 3);
		assertEquals("科幻迷必看", title(lv, 2));

		// The group at position 2 opens its page with CHARACTER_ID "2" and CHARACTER_TYPE "1",
		// while the header below opens id 1 with type "0".
		lv.performItemClick(null, 2, 2);
		Activity details = next(specials);
		assertEquals("2", details.getIntent().getStringExtra("CHARACTER_ID"));
		assertEquals("1", details.getIntent().getStringExtra("CHARACTER_TYPE"));
		final GridView grid = (GridView) details.findViewById(R.id.lemon_pull_special_refresh_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		settle(100);
		List<String> shown = texts(details.getWindow().getDecorView());
		assertTrue(shown.contains("从深空到未来，精选科幻电影。"));
		assertTrue(shown.containsAll(Arrays.asList("星际信标", "长河落日", "极速追击")));

		// Grid position 1 is the second film, and the intent is only recorded, so the test checks
		// the target class and DETAIL_MOVIE_ID without starting it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent film = shadowOf(details).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), film.getComponent().getClassName());
		assertEquals("101", film.getStringExtra("DETAIL_MOVIE_ID"));

		// the header picture and the home page's special card open the newest group
		specials.findViewById(R.id.lemon_special_feature_lv_iv_tupian).performClick();
		Activity header = next(specials);
		assertTrue(header instanceof SpecialDetailsActivity);
		assertEquals("1", header.getIntent().getStringExtra("CHARACTER_ID"));
		assertEquals("0", header.getIntent().getStringExtra("CHARACTER_TYPE"));
		home.findViewById(R.id.lemon_rl_main_special).performClick();
		assertEquals("1", next(home).getIntent().getStringExtra("CHARACTER_ID"));
	}

	/**
	 * Builds a group in the server's JSON shape, with no videos, so that only the list paging is
	 * tested.
	 */
	private JsonObject group(int id, String title, String addTime) {
		JsonObject g = new JsonObject();
		g.addProperty("Id", id);
		g.addProperty("GroupTitle", title);
		g.addProperty("PicturePath", "special/" + id + ".png");
		g.addProperty("Content", title);
		g.addProperty("VideoTypeId", 1);
		g.addProperty("Hot", 1);
		g.addProperty("AddTime", addTime);
		g.add("VideoIds", new JsonArray());
		return g;
	}

	@Test
	public void groupsPageTenAtATimeAndPullDownReloadsThem() {
		JsonArray all = server.state().getAsJsonArray("specialGroups");
		// Adds groups 4 to 12, which are nine groups, giving twelve with the default three. i % 9
		// + 1 stays from 1 to 9, so the day keeps one digit; for i = 9 it gives 1.
		for (int i = 4; i <= 12; i++) all.add(group(i, "旧专题" + i, "2020-01-0" + (i % 9 + 1) + " 00:00"));
		Activity specials = launch(SpecialActivity.class, null);
		ListView lv = groups(specials, 10);

		// Scrolling to the end loads the second page, which holds the two groups left over from
		// the twelve.
		flingToEnd(lv);
		lv = groups(specials, 12);

		// This group has the latest AddTime, and the list is expected to put it first, at row 1.
		all.add(group(13, "新专题", "2099-01-01 00:00"));
		// The list is scrolled back to the top first, since the drag must start there to pull
		// down.
		lv.setSelection(0);
		settle(100);
		drag(specials.findViewById(R.id.lemon_activity_special_listview), 50, 450);
		// The reload asks for ten rows, not thirteen: a pull-down starts again from the first
		// page.
		lv = groups(specials, 10);
		assertEquals("新专题", title(lv, 1));
	}
}
