/*
 * Drives the custom-record screen under Robolectric against the shared server state. The @Before
 * method seeds 31 film requests and one order with 31 items, so each tab holds one record more
 * than its 30-row first page. The open helpers build the activity and wait until the first page of
 * list 1 has been fetched twice. Each test then waits on one list's adapter count before it acts.
 * The last two tests switch tabs with a tap, and one of them points the HTTP proxy at port 1 so
 * that a page load fails, then restores the port before the lifecycle restart.
 */
package com.melvaza.lemonvideolib.custom;

import static com.melvaza.lemonvideolib.custom.CustomOrderTest.dialogWith;
import static com.melvaza.lemonvideolib.custom.CustomOrderTest.list;
import static com.melvaza.lemonvideolib.custom.CustomOrderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.customization.view.MyCustomRecordActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** My custom records: both tabs page 30 at a time; a failed request tells why; a failed page loads later. */
@Config(qualifiers = "w360dp-h640dp")
public class MyCustomRecordTest extends AppTestBase {

	@Before
	public void thirtyOneOfEach() {
		// The user id is stored as 1, the UserId given to every seeded request and order.
		PreferenceUtils.putString(app, "USERID", "1");
		JsonArray expects = new JsonArray(), items = new JsonArray();
		// Thirty-one is one past the 30-row page, so the second page holds exactly one record: the
		// adapter count goes from 31 (30 rows plus the header) to 32.
		for (int i = 1; i <= 31; i++) {
			JsonObject e = new JsonObject();
			e.addProperty("Id", i);
			e.addProperty("UserId", 1);
			e.addProperty("Title", "求片" + i);
			e.addProperty("VideoTypeId", 1);
			e.addProperty("Description", "");
			// The minutes follow the index, so each record gets a distinct, rising AddTime and
			// record 31 is the latest.
			e.addProperty("AddTime", String.format("2024-01-01 10:%02d", i));
			// Only record 31 gets state 3 and a non-empty suggestion; the third test expects it as
			// the row just under the header, with this text in its reason dialog.
			e.addProperty("ExpectSuggestion", i == 31 ? "片方未授权" : "");
			e.addProperty("ExpectStateId", i == 31 ? 3 : 1);
			expects.add(e);
			JsonObject it = new JsonObject();
			// Even indexes point at video 109 and odd ones at 110: i=1 gives 110 and i=2 gives
			// 109.
			it.addProperty("VideoId", i % 2 == 0 ? 109 : 110);
			it.addProperty("EndTime", "2099-01-01 00:00");
			it.addProperty("IsPaid", false);
			items.add(it);
		}
		// All 31 items sit in a single order.
		JsonObject order = new JsonObject();
		order.addProperty("Id", 1);
		order.addProperty("UserId", 1);
		order.addProperty("OrderTime", "2024-01-01 10:00");
		order.addProperty("AddTime", "2024-01-01 10:00");
		order.add("Items", items);
		JsonArray orders = new JsonArray();
		orders.add(order);
		// The arrays are written into server.state() before any activity is built, so the very
		// first requests already see them.
		server.state().add("expects", expects);
		server.state().add("orders", orders);
	}

	/** Opens the screen once both first-page requests of list 1 (one from create, one from start) are done. */
	private static Activity open() {
		return opened().get();
	}

	private static ActivityController<MyCustomRecordActivity> opened() {
		ActivityController<MyCustomRecordActivity> c = Robolectric.buildActivity(MyCustomRecordActivity.class).setup();
		// The count must reach two because create and start each send a first-page request of list
		// 1, and a test that moved on after the first could have the list reloaded under it.
		waitFor(() -> ShadowLog.getLogsForTag("View1").stream().filter(l -> "4".equals(l.msg)).count() == 2);
		return c;
	}

	/** The user flings the list to its end (the header row counts too). */
	private static void toTheEnd(final ListView l, final int rowsAfter) {
		flingToEnd(l);
		// rowsAfter excludes the header, hence the +1: toTheEnd(ready, 31) waits for 32 entries,
		// which are the 31 records plus the header.
		waitFor(() -> l.getAdapter().getCount() == rowsAfter + 1);
	}

	@Test
	public void readyFilmsPageAtTheBottom() {
		Activity records = open();
		final ListView ready = list(records, R.id.lemon_search_content_list_listview);
		// An adapter count of 31 is the header plus the first 30 records, before any paging.
		waitFor(() -> ready.getAdapter().getCount() == 31);
		toTheEnd(ready, 31);
	}

	@Test
	public void pullingDownAfterTheOrdersAreGoneShowsThePlaceholder() {
		Activity records = open();
		final ListView ready = list(records, R.id.lemon_search_content_list_listview);
		waitFor(() -> ready.getAdapter().getCount() == 31);
		// The orders are emptied only after the first load, so only the refresh that follows can
		// see none.
		server.state().add("orders", new JsonArray());
		// A downward drag from y 50 to 450 on the list is the pull-to-refresh gesture; the empty
		// result must then show the placeholder layout.
		drag(records.findViewById(R.id.lemon_search_content_list_listview), 50, 450);
		waitFor(() -> records.findViewById(R.id.lemon_search_content_list_listview_ll).isShown());
	}

	@Test
	public void requestsPageAtTheBottomAndAFailedOneShowsWhy() {
		Activity records = open();
		final ListView progress = list(records, R.id.lemon_search_content_proress_listview);
		waitFor(() -> progress.getAdapter().getCount() == 31);
		// The tap switches to the requests tab, and its rows exist as child views only once that
		// list is shown, hence the wait on the child count.
		tap(records.findViewById(R.id.lemon_discharged_wancheng));
		waitFor(() -> progress.getChildCount() > 1);
		// Child 0 is the header, so child 1 is request 31, the newest and the only one seeded with
		// state 3.
		assertTrue(texts(progress.getChildAt(1)).containsAll(java.util.Arrays.asList("求片31", "定制失败")));
		// The row's button opens a dialog whose message must equal the ExpectSuggestion seeded for
		// record 31.
		progress.getChildAt(1).findViewById(R.id.lemon_item_progress_fragment_button).performClick();
		assertEquals("片方未授权", ((android.widget.TextView) dialogWith(R.id.lemon_dialog_tv__liyou_message)
				.findViewById(R.id.lemon_dialog_tv__liyou_message)).getText().toString());

		toTheEnd(progress, 31);
	}

	@Test
	public void aRequestsPageThatFailedLoadsInItsTurnWhenTheUserComesBack() {
		ActivityController<MyCustomRecordActivity> c = opened();
		final Activity records = c.get();
		final ListView progress = list(records, R.id.lemon_search_content_proress_listview);
		waitFor(() -> progress.getAdapter().getCount() == 31);
		tap(records.findViewById(R.id.lemon_discharged_wancheng));
		// The old port is saved so it can be put back once the error shows; left at 1, the reload
		// after the restart would fail too.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		// Flinging to the end asks for page two, which cannot get through and so brings up the
		// error view.
		flingToEnd(progress);
		waitFor(() -> records.findViewById(R.id.lemon_error).isShown());
		System.setProperty("http.proxyPort", port);

		// Pause, stop, restart, start and resume stand for the user leaving and coming back;
		// afterwards the error view must be hidden while page two is still not loaded.
		c.pause().stop().restart().start().resume();
		waitFor(() -> progress.isShown());
		assertFalse(records.findViewById(R.id.lemon_error).isShown());
		// The list has to reach its end anew for the failed page to be asked for again.
		progress.smoothScrollBy(-1000, 100); // back up the list, then to its end again
		settle(300);
		toTheEnd(progress, 31);
	}
}
