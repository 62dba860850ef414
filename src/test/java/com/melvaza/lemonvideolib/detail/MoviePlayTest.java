/*
 * Drives the movie detail page under Robolectric from end to end. It covers opening from the home
 * grid, the advert and its skip, falling back to a working source, network prompts and an in-place
 * reload from the related grid. It also covers the play controls, rotation, the settings drawer
 * and the banner and request buttons. The tests read player state through the DetailTestBase
 * helpers, including the private path the page set. They advance the main looper so that playback
 * time and animations move on. Server records are edited before a page opens, so its first
 * requests see the changes.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.view.UrlActivity;
import com.melvaza.lemonvideolib.customization.view.LoginPromptActivity;
import com.melvaza.lemonvideolib.play.bean.Settings;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** A movie's detail page and its player. */
public class MoviePlayTest extends DetailTestBase {

	@Test
	public void aFilmFromTheHomePageShowsItsDetailAndPlaysTheServerSourceAfterTheSkippedAdvert() {
		final MainActivity home = launch(MainActivity.class, null);
		final GridView films = (GridView) home.findViewById(R.id.lemon_main_gv_recommend);
		waitFor(() -> films.getAdapter() != null && films.getCount() > 0);
		// A click at position 0 with a null view is enough to reach the grid's item listener; the
		// detail activity it starts is then taken with next.
		films.performItemClick(null, 0, 0);
		final Activity a = next(home);

		final View advert = a.findViewById(R.id.lemon_ad_view);
		waitFor(() -> advert.getVisibility() == View.VISIBLE);
		List<String> shown = texts(a.getWindow().getDecorView());
		assertTrue(shown.contains("长河落日"));
		assertTrue(shown.contains("8.6"));
		// While the advert shows, the player must not be playing.
		assertFalse(player(a).isPlaying());

		// Tapping the countdown text skips the advert, and only then does playback start from the
		// server's source for video 101.
		a.findViewById(R.id.count_textview).performClick();
		waitFor(() -> player(a).isPlaying());
		assertEquals("http://media.lemon.example/video/101.mp4", source(a));
		assertEquals(View.GONE, advert.getVisibility());

		String intro = "黄河岸边的船工家族三代人的命运沉浮，一段跨越半个世纪的守望。";
		ViewGroup panel = (ViewGroup) a.findViewById(R.id.lemon_stretch_panel);
		assertFalse(texts(panel).contains(intro));
		// The panel's first child shows the full intro, which is absent before the click.
		panel.getChildAt(0).performClick();
		assertTrue(texts(panel).contains(intro));
	}

	@Test
	public void aSourceThatFailsFallsBackThroughMovieAnalysisToOneThatPlays() throws Exception {
		File film = File.createTempFile("film", ".mp4");
		film.deleteOnExit();
		// MediaSite is cleared and video 101 gets two sources, first a relative path with no file
		// behind it and then the temp file's absolute path; the page must end up playing the
		// second.
		server.state().getAsJsonObject("config").addProperty("MediaSite", "");
		JsonObject movie = record("videos", "Id", 101);
		movie.add("Sources", com.google.gson.JsonParser.parseString(
				"[{\"Path\":\"gone/101.mp4\"},{\"Path\":\"" + film.getAbsolutePath() + "\"}]"));

		final Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		waitFor(() -> player(a).isPlaying());
		assertEquals(film.getAbsolutePath(), source(a));
	}

	@Test
	public void offlineOffersRefreshAndOffWifiAsksBeforePlaying() {
		// network(-1) sets up this test's offline case: the page shows the notice and a refresh
		// button instead of playing.
		network(-1);
		final Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		final View notice = a.findViewById(R.id.lemon_network_error_layout);
		final Button button = (Button) a.findViewById(R.id.lemon_video_refresh);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(app.getString(R.string.lemon_unconnect_tip), ((TextView) a.findViewById(R.id.lemon_network_tip)).getText().toString());
		assertEquals(app.getString(R.string.lemon_video_refresh), button.getText().toString());

		// On mobile data the same button first turns into a confirmation, and only the second
		// click starts playback and hides the notice.
		network(ConnectivityManager.TYPE_MOBILE);
		button.performClick();
		assertEquals(app.getString(R.string.lemon_not_wifi_tip), ((TextView) a.findViewById(R.id.lemon_network_tip)).getText().toString());
		assertEquals(app.getString(R.string.lemon_continue_play), button.getText().toString());
		settle(300);
		assertFalse(player(a).isPlaying());

		button.performClick();
		waitFor(() -> player(a).isPlaying());
		assertEquals(View.GONE, notice.getVisibility());
	}

	@Test
	public void aGuessYouLikeFilmReloadsThePageInPlaceAndTheLeftFilmIsRecorded() {
		loggedIn("1");
		final Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		final GridView like = (GridView) a.findViewById(R.id.lemon_maylike_gridview);
		waitFor(() -> player(a).isPlaying() && like.getAdapter() != null && like.getCount() > 1);
		// Playing 20 seconds of looper time before the switch is why the WatchTime recorded for
		// film 101 must be exactly 20.
		playFor(Duration.ofSeconds(20));

		// Position 1 of the related grid is film 102; the page reloads in place, so no new
		// activity is started.
		like.performItemClick(null, 1, 1);
		waitFor(() -> player(a).isPlaying() && source(a).endsWith("/video/102.mp4"));
		assertTrue(texts(a.findViewById(R.id.lemon_stretch_panel)).contains("星际信标"));
		assertNull(shadowOf(a).getNextStartedActivity());
		waitFor(() -> record("histories", "VideoId", 101) != null);
		assertEquals(20, record("histories", "VideoId", 101).get("WatchTime").getAsInt());
	}

	@Test
	public void theControllerAndTheSettingsDrawerDriveThePlayerAndTheWindow() {
		ActivityController<MovieDetailActivity> c = open(MovieDetailActivity.class, "101", "1", null);
		final MovieDetailActivity a = c.get();
		waitFor(() -> player(a).isPlaying());

		a.findViewById(R.id.sdk_media_controller_play_pause).performClick();
		assertFalse(player(a).isPlaying());
		a.findViewById(R.id.sdk_media_controller_play_pause).performClick();
		assertTrue(player(a).isPlaying());

		// a drag to the right across the picture seeks forward, three seconds a step
		View picture = a.findViewById(R.id.my_media_controller);
		// Ten 10-pixel moves make a 100-pixel drag; the check asks only for a position of 20
		// seconds or more.
		long t = SystemClock.uptimeMillis();
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int i = 1; i <= 10; i++) {
			picture.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 10, 100, 0));
		}
		picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 100, 0));
		assertTrue(player(a).getCurrentPosition() >= 20000);

		// Rotation takes two steps here: the button requests landscape, then the qualifiers change
		// and configurationChange applies it. After that the window must be fullscreen, and back
		// reverses both steps without finishing the activity.
		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		a.findViewById(R.id.sdk_media_controller_back).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
		assertFalse(a.isFinishing());

		a.findViewById(R.id.play_set_id).performClick();
		View menu = a.findViewById(R.id.paly_menu_ids);
		Bitmap frame = Bitmap.createBitmap(a.getWindow().getDecorView().getWidth(), a.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
		// Advancing the looper while drawing frames onto a bitmap lets the drawer's slide finish,
		// since 30 steps of 20 ms give it 600 ms.
		for (int i = 0; i < 30; i++) { // the drawer slides in as frames are drawn
			playFor(Duration.ofMillis(20));
			a.getWindow().getDecorView().draw(new Canvas(frame));
		}
		assertTrue(((DrawerLayout) a.findViewById(R.id.lemon95_play_menu)).isDrawerOpen(menu));

		// Choosing this option stores false for the media-codec setting, and the player must be
		// playing again afterwards.
		a.findViewById(R.id.play_rj).performClick();
		assertFalse(new Settings(a).getUsingMediaCodec());
		waitFor(() -> player(a).isPlaying());
		a.findViewById(R.id.play_mode_small).performClick();
		// The display mode is read back from the player's private aspect-ratio field, which must
		// hold 4.
		assertEquals(4, (int) ReflectionHelpers.getField(player(a), "mCurrentAspectRatio"));
		SeekBar volume = (SeekBar) a.findViewById(R.id.play_sy); // a tap on the bar where 2 stands
		// x sits at 2/max of the bar's inner width past the left padding; with max 15 and a
		// 300-pixel inner width, for instance, it is paddingLeft + 40.
		float x = volume.getPaddingLeft() + (volume.getWidth() - volume.getPaddingLeft() - volume.getPaddingRight()) * 2f / volume.getMax();
		t = SystemClock.uptimeMillis();
		volume.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, volume.getHeight() / 2f, 0));
		volume.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, volume.getHeight() / 2f, 0));
		((SeekBar) a.findViewById(R.id.play_ld)).setProgress(51);
		settle(50);
		assertEquals(2, ((AudioManager) a.getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void theShopBannerOpensTheStoreAndRequestingAFilmLeadsToTheOrder() {
		Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		// The banner opens the in-app web page with the store link as its url extra.
		a.findViewById(R.id.lemon_movie_ll__iv_banner).performClick();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(UrlActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("https://shop.videoapp.example/v2/home/store", store.getStringExtra("url"));
		// With no user stored, the request button starts the login prompt screen.
		a.findViewById(R.id.video_qiu_iv).performClick();
		assertEquals(LoginPromptActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
