/*
 * Covers the anime category list opened from a home tile. A filter choice must reload the grid
 * with the matching videos, and search must open with this list's type. An upward swipe hides the
 * filter rows and a second pull-up loads the next page. The filter button shows the rows again.
 * Cached http answers are deleted before each test so every list request reaches the current test
 * server.
 */
package com.melvaza.lemonvideolib.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.x;

/** The anime list with its filter rows, paging and search. */
public class CategoryListTest extends AppTestBase {

	/** The list keeps a CombSearch answer for 60 s in xUtils' http cache, which outlives a test's server. */
	@Before
	public void forgetCachedAnswers() throws Exception {
		// Deletes every DiskCacheEntity row from xUtils' HTTP cache database.
		x.getDb(DbConfigs.HTTP.getConfig()).delete(DiskCacheEntity.class);
	}

	@Test
	public void aFilterChoiceReloadsTheListWithIt() {
		Activity list = fromHome(R.id.ll_special_id);
		final GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.lemon_video_gridview)).getRefreshableView();
		// Three videos before any filter is chosen.
		waitFor(() -> grid.getCount() == 3);

		// Finds the visible filter label by its text inside the filter container and clicks it.
		Steps.shown(list.findViewById(R.id.lemon_hsm_container), "家庭").performClick();
		waitFor(() -> grid.getCount() == 1);
		assertTrue(texts(grid).contains("森林面包房"));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("SerialsDetailActivity 502", Steps.opened(list));

		list.findViewById(R.id.ll_top_rig_id).performClick();
		Intent search = shadowOf(list).getNextStartedActivity();
		// The search screen receives this list's type "16" and charge method "0" as extras.
		assertEquals("16 0", search.getStringExtra("type") + " " + search.getStringExtra("chargeMethod"));
	}

	@Test
	public void swipingUpHidesTheFiltersAndPullingUpLoadsTheNextPage() {
		// Adds 35 copies with ids from 9000. With the three seeded videos that makes 38, so the
		// first page holds 30 and the second the remaining eight.
		Steps.copies(server, 501, 35, "机甲", null);
		Activity list = fromHome(R.id.ll_special_id);
		PullToRefreshGridView ptr = (PullToRefreshGridView) list.findViewById(R.id.lemon_video_gridview);
		final GridView grid = ptr.getRefreshableView();
		waitFor(() -> grid.getCount() == 30);
		// Moves the grid to its last loaded item so an upward drag pulls past the end instead of
		// scrolling.
		grid.setSelection(29);
		settle(100);
		// Height while the filter rows are still shown; it grows once they are gone.
		final int height = grid.getHeight();

		// The first upward drag only hides the filter rows, and the second one loads the next
		// page.
		Steps.drag(ptr, -600);
		assertEquals(View.GONE, list.findViewById(R.id.lemon_ll_menu).getVisibility());
		waitFor(() -> grid.getHeight() > height);
		Steps.drag(ptr, -600);
		waitFor(() -> grid.getCount() == 38);

		list.findViewById(R.id.lemon_rl_shaixuan).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.lemon_ll_menu).getVisibility());
	}
}
