/*
 * Checks the favorite button on both detail pages. A logged-in click is stored through DataBaseDao
 * and on the server, and the button's icon, read back as a resource id, shows the stored state,
 * including on a page opened afresh. A logged-out click shows a dialog and stores nothing. Both
 * tests first wait for the player to be playing.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.dao.DataBaseDao;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Favorites from the detail pages. */
public class FavoritesTest extends DetailTestBase {

	private static int icon(ImageView v) {
		// Comparing resource ids tells the icons apart without comparing bitmaps.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aFavoriteAddedIsStoredOnTheServerAndLocallyAndShowsStoredWhenTheFilmOpensAgain() {
		loggedIn("1");
		final Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		final ImageView store = (ImageView) a.findViewById(R.id.video_store_iv);
		waitFor(() -> player(a).isPlaying());
		assertEquals(R.drawable.play_store_icon, icon(store));

		store.performClick();
		// The wait is on the local store, and the server record is then checked for user 1.
		waitFor(() -> DataBaseDao.isCollectMovice("1", "101", "1"));
		assertEquals(1, record("favorites", "VideoId", 101).get("UserId").getAsInt());
		assertEquals(R.drawable.play_stored_yes_icon, icon(store));

		final ImageView again = (ImageView) open(MovieDetailActivity.class, "101", "1", null).get().findViewById(R.id.video_store_iv);
		waitFor(() -> icon(again) == R.drawable.play_stored_yes_icon);
		// A page that finds the film already stored shows the stored icon, and its button is not
		// clickable.
		assertFalse(again.isClickable());
	}

	@Test
	public void loggedOutTheFavoriteAsksToLogInAndStoresNothing() {
		final Activity a = open(SerialsDetailActivity.class, "301", "2", null).get();
		waitFor(() -> player(a).isPlaying());
		a.findViewById(R.id.video_store_iv).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The settle leaves time for a stray request to land before checking that film 301 has no
		// favorite.
		settle(300);
		assertNull(record("favorites", "VideoId", 301));
	}
}
