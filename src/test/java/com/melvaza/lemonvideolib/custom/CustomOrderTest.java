/*
 * Covers ordering films through customization. A first-time user passes the tips to the request
 * form, and an unknown title is sent as an expectation. Titles found in the on-demand catalogue
 * can be ordered from their search results, and a catalogue match offers search or continuing.
 * Blank or empty input is refused. Each test logs in by writing the USERID and VIPLEVEL
 * preferences before launching the home page, and checks the server's expects and orders arrays
 * along with the records screen. Dialogs and started screens arrive asynchronously, so the helpers
 * wait for them before reading.
 */
package com.melvaza.lemonvideolib.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.customization.view.ConfirmAgainActivity;
import com.melvaza.lemonvideolib.customization.view.CustomMovieActivity;
import com.melvaza.lemonvideolib.customization.view.CustomTipsActivity;
import com.melvaza.lemonvideolib.customization.view.LoginPromptActivity;
import com.melvaza.lemonvideolib.customization.view.MyCustomRecordActivity;
import com.melvaza.lemonvideolib.customization.view.SearchContentActivity;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SearchActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Ordering a film that isn't in the catalogue, and finding it in "my custom records".
 * Seed: user 1 has seen the custom tips, user 2 not; 旧城往事 is in the on-demand catalogue,
 * 星河往事 in the public one.
 */
@Config(qualifiers = "w360dp-h640dp")
public class CustomOrderTest extends AppTestBase {

	/**
	 * Home activity of the last customizeFromHome call, used again to reopen customization.
	 */
	private Activity home;

	/** Home page (logged in as the given user, as LoginActivity stores it), then its customization entry. */
	private Activity customizeFromHome(String userId) {
		// USERID selects the seeded user, which decides whether the tips are shown first.
		PreferenceUtils.putString(app, "USERID", userId);
		PreferenceUtils.putString(app, "VIPLEVEL", "1");
		home = launch(MainActivity.class, null);
		// Lets the home page finish starting before its customization entry is clicked.
		settle(300);
		home.findViewById(R.id.fa_customization_id).performClick();
		// The entry starts its screen asynchronously, so the start is waited for before next takes
		// it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return next(home);
	}

	private static void order(Activity form, String name, String description) {
		((EditText) form.findViewById(R.id.lemon_search_content_movies_name)).setText(name);
		((EditText) form.findViewById(R.id.lemon_search_content_movies_content)).setText(description);
		// The submit button; depending on the name, it shows a dialog or starts a screen.
		form.findViewById(R.id.lemon_search_content_movies_tv_determine).performClick();
	}

	/** A dialog of the given view, once it is up. */
	static Dialog dialogWith(final int viewId) {
		// The latest dialog must be showing and contain the view, so an earlier dialog still on
		// record is not taken for it.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null);
		return ShadowDialog.getLatestDialog();
	}

	static Activity nextWhenStarted(final Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	/** A finger tap in the middle of the view, delivered to the window as the screen would. */
	static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Centre of the view in window coordinates, e.g. a 100 by 40 view at (20, 300) gives (70,
		// 320).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = v.getRootView();
		// Sent through the root view so the window's touch dispatch routes it, unlike
		// performClick; the up follows the down after 50 ms.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/**
	 * A missing key reads as an empty array, so size checks see zero before the server has created
	 * the array.
	 */
	private JsonArray state(String key) {
		JsonElement e = server.state().get(key);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	@Test
	public void requestForAnUnknownTitleReachesTheServerAndShowsInProgress() {
		// User 2 has not seen the tips, so customization opens them first.
		Activity tips = customizeFromHome("2");
		assertTrue(tips instanceof CustomTipsActivity);
		tips.findViewById(R.id.lemong_tishi_gaoji).performClick();
		Activity form = next(tips);

		order(form, "无名之片", "九十年代的港片");
		// The yes button of the confirmation dialog sends the request, which the server records
		// under expects.
		dialogWith(R.id.lemon_yes_tv).findViewById(R.id.lemon_yes_tv).performClick();
		assertEquals("无名之片", state("expects").get(0).getAsJsonObject().get("Title").getAsString());

		Activity records = nextWhenStarted(form);
		assertTrue(records instanceof MyCustomRecordActivity);
		final ListView progress = list(records, R.id.lemon_search_content_proress_listview);
		// More than the header row means the request is listed.
		waitFor(() -> progress.getAdapter().getCount() > 1);
		// After a real tap on this view, the progress list must still be shown with the request in
		// it.
		tap(records.findViewById(R.id.lemon_discharged_wancheng));
		settle(100);
		assertTrue(progress.isShown());
		assertTrue(texts(progress).containsAll(java.util.Arrays.asList("无名之片", "处理中")));

		// the tips are for the first visit only
		home.findViewById(R.id.fa_customization_id).performClick();
		// The second visit goes straight to the request form.
		assertTrue(nextWhenStarted(home) instanceof CustomMovieActivity);
	}

	@Test
	public void orderingTwoFoundFilmsListsThemAsReady() {
		// an on-demand series too, so that the title matches two films of the on-demand catalogue
		for (JsonElement v : state("videos")) {
			// Changes the server state in place before any screen loads the catalogue.
			if (v.getAsJsonObject().get("Id").getAsInt() == 303) v.getAsJsonObject().addProperty("Customizable", true);
		}
		Activity form = customizeFromHome("1");
		// User 1 has seen the tips, so the form opens directly; an empty description is accepted.
		order(form, "往事", "");
		Activity found = nextWhenStarted(form);
		assertTrue(found instanceof SearchContentActivity);
		final ListView rows = list(found, R.id.lemon_search_content_listview);
		// Header plus the two matching films.
		waitFor(() -> rows.getChildCount() == 3);
		rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
		rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
		// Submitting with both selected places one order holding two items.
		found.findViewById(R.id.lemon_search_content_button).performClick();

		Activity records = nextWhenStarted(found);
		assertEquals(2, state("orders").get(0).getAsJsonObject().getAsJsonArray("Items").size());
		final ListView ready = list(records, R.id.lemon_search_content_list_listview);
		// Ready list: header plus the two ordered films.
		waitFor(() -> ready.getChildCount() == 3);
		assertTrue(texts(ready).containsAll(java.util.Arrays.asList("星河往事", "旧城往事")));

		// Position 1 opens series 303 and position 2 the movie 110, in the order this list shows
		// them.
		ready.performItemClick(ready.getChildAt(1), 1, 1);
		Activity series = next(records);
		assertTrue(series instanceof SerialsDetailActivity);
		assertEquals("303", series.getIntent().getStringExtra("DETAIL_MOVIE_ID"));
		ready.performItemClick(ready.getChildAt(2), 2, 2);
		Activity movie = next(records);
		assertTrue(movie instanceof MovieDetailActivity);
		assertEquals("110", movie.getIntent().getStringExtra("DETAIL_MOVIE_ID"));
		// opened as customized (the page behind the purchase gate): no favourites button
		assertEquals(View.GONE, movie.findViewById(R.id.video_store_iv).getVisibility());
	}

	@Test
	public void loggedOutTheRequestButtonOfADetailPageAsksToLogIn() {
		Bundle extras = new Bundle();
		extras.putString("DETAIL_MOVIE_ID", "101");
		// No USERID is set in this test, so the user is logged out.
		Activity detail = launch(MovieDetailActivity.class, extras);
		detail.findViewById(R.id.video_qiu_iv).performClick();
		assertTrue(next(detail) instanceof LoginPromptActivity);
	}

	@Test
	public void aTitleAlsoInTheCatalogueOffersSearchThenNotWhatIWantSendsTheRequest() {
		Activity form = customizeFromHome("1");
		order(form, "往事", "想看老电影");
		// This dialog button leads to search instead of sending the request.
		dialogWith(R.id.lemon_qusousuo).findViewById(R.id.lemon_qusousuo).performClick();
		final Activity search = next(form);
		assertTrue(search instanceof SearchActivity);
		waitFor(() -> texts(search.getWindow().getDecorView()).contains("星河往事"));
		// The order button on the search results leads back to a custom request form.
		search.findViewById(R.id.lemon_sousuo_ll_bt).performClick();
		assertTrue(next(search) instanceof CustomMovieActivity);

		// The same form, still filled in, is submitted again; this time the dialog's continue
		// button is taken.
		form.findViewById(R.id.lemon_search_content_movies_tv_determine).performClick();
		dialogWith(R.id.lemon_jixudingzhi).findViewById(R.id.lemon_jixudingzhi).performClick();
		final Activity found = next(form);
		final ListView rows = list(found, R.id.lemon_search_content_listview);
		// Header plus the single on-demand match, since series 303 is not customizable in this
		// test.
		waitFor(() -> rows.getChildCount() == 2);
		assertTrue(texts(rows).contains("旧城往事"));
		// This button leads to a confirmation screen for a film not among the results.
		found.findViewById(R.id.lemon_search_content_button2).performClick();
		Activity again = next(found);
		assertTrue(again instanceof ConfirmAgainActivity);
		again.findViewById(R.id.lemon_search_queren_movies_tv_determine).performClick();
		// The yes dialog appears once the request is sent. It keeps the form's description, and no
		// order is placed.
		dialogWith(R.id.lemon_yes_tv);
		assertEquals("想看老电影", state("expects").get(0).getAsJsonObject().get("Description").getAsString());
		assertEquals(0, state("orders").size());
	}

	@Test
	public void aBlankNameOrNoChosenFilmIsRefused() {
		// The form is launched directly, without the home page or a logged-in user.
		Activity form = launch(CustomMovieActivity.class, null);
		order(form, "   ", "说明");
		assertEquals("片名不能为空", ShadowToast.getTextOfLatestToast());
		// A blank name starts no screen.
		assertNull(shadowOf(form).getNextStartedActivity());

		PreferenceUtils.putString(app, "USERID", "1");
		Bundle extras = new Bundle();
		extras.putString("name", "旧城");
		Activity found = launch(SearchContentActivity.class, extras);
		// Header plus the one match for 旧城.
		waitFor(() -> list(found, R.id.lemon_search_content_listview).getChildCount() == 2);
		found.findViewById(R.id.lemon_search_content_button).performClick();
		// Submitting with nothing selected is refused.
		assertEquals("您没有选中任何影片哦", ShadowToast.getTextOfLatestToast());

		found.findViewById(R.id.lemon_search_content_button2).performClick();
		Activity again = next(found);
		((EditText) again.findViewById(R.id.lemon_search_queren_movies_name)).setText("");
		// The confirmation screen refuses a name cleared to empty.
		again.findViewById(R.id.lemon_search_queren_movies_tv_determine).performClick();
		assertEquals("影片名不能为空", ShadowToast.getTextOfLatestToast());
		settle(300);
		// None of the refused attempts added an expectation or an order.
		assertEquals(0, state("expects").size() + state("orders").size());
	}
}
