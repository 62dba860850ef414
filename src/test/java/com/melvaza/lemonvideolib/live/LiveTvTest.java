/*
 * Tests the live-TV screens. ChannelMainActivity shows its tabs as ViewPager pages. shownList
 * takes the current tab's fragment and waits until its list is visible and filled. Each row is
 * then read as three texts: channel name, programme now, programme next. serverChannels builds the
 * expected names, order and programmes from the server state. Picking a row records an intent for
 * LemonVideoActivity with a Channel extra. The tests build that activity from the intent
 * themselves, then check play and pause, lock, drag gestures, the clock and a double Back. The
 * static channellist is reset before each test.
 */
package com.melvaza.lemonvideolib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.media.AudioManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.bean.Channel;
import com.melvaza.lemonvideolib.livetv.view.ChannelMainActivity;
import com.melvaza.lemonvideolib.livetv.view.LemonVideoActivity;
import com.starschina.sdk.player.ThinkoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Live TV from the home page's live tile: the tabs list the server's channels with their programmes; a row plays. */
public class LiveTvTest extends AppTestBase {

	/** A fresh process holds no channel list yet (a live screen clears it as it ends). */
	@Before
	public void freshProcess() {
		// A static field keeps its value from test to test in the same process, so it is set to
		// null for each test.
		ChannelMainActivity.channellist = null;
	}

	/** The list of the tab the pager shows, once it has rows. */
	private static ListView shownList(final ViewPager pager) {
		waitFor(() -> pager.getAdapter() != null);
		// instantiateItem on a FragmentPagerAdapter hands back the fragment already added for that
		// position, found by its tag, so this reads the page on screen.
		Fragment page = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		final ListView list = (ListView) page.getView().findViewById(R.id.list);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
		// A short settle lets the filled list lay out its rows before they are read.
		settle(100);
		return list;
	}

	private static TextView tab(ChannelMainActivity live, String name) {
		// Touchables include the tab views; the first TextView whose text equals the name is
		// returned, and a missing tab fails the test.
		for (View v : live.findViewById(R.id.id_tab).getTouchables()) {
			if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) return (TextView) v;
		}
		throw new AssertionError("no tab " + name);
	}

	/** The server's channels of a type by name, each with the names of its programmes. */
	private Map<String, List<String>> serverChannels(int typeId) {
		// LinkedHashMap keeps the server's channel order, which the tests compare with the rows'
		// order.
		Map<String, List<String>> out = new LinkedHashMap<>();
		for (JsonElement e : server.state().getAsJsonArray("channels")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("TypeId").getAsInt() != typeId) continue;
			List<String> epg = new ArrayList<>();
			for (JsonElement p : c.getAsJsonArray("Epg")) epg.add(p.getAsJsonObject().get("Name").getAsString());
			// Spaces are removed from NickName so the keys match the names as the rows show them.
			out.put(c.get("NickName").getAsString().replace(" ", ""), epg);
		}
		return out;
	}

	@Test
	public void liveTileListsTheServersChannelsAndARowPlaysIt() {
		network(ConnectivityManager.TYPE_WIFI);
		MainActivity home = launch(MainActivity.class, null);
		home.findViewById(R.id.ll_live_id).performClick();
		ChannelMainActivity live = (ChannelMainActivity) next(home);
		ViewPager pager = (ViewPager) live.findViewById(R.id.id_view_pager);
		shownList(pager);
		tab(live, "卫视").performClick();
		ListView list = shownList(pager);

		List<String> shown = texts(list);
		Map<String, List<String>> channels = serverChannels(1);
		List<String> names = new ArrayList<>();
		// Rows are read three texts at a time; the prefixes the rows add before the programme
		// names are stripped before the lookup.
		for (int i = 0; i < shown.size(); i += 3) {
			names.add(shown.get(i));
			List<String> epg = channels.get(shown.get(i));
			assertTrue(epg.contains(shown.get(i + 1).replace("正在播放：", "")));
			assertTrue(epg.contains(shown.get(i + 2).replace("即将播出：", "")));
		}
		assertEquals(new ArrayList<>(channels.keySet()), names);

		// Row 1 of the type-1 tab must be channel 5.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(live).getNextStartedActivity();
		Channel channel = (Channel) started.getSerializableExtra("channel");
		assertEquals("浙江卫视", channel.getName());
		assertEquals(5, channel.id);
		// Robolectric only records a started activity, so the test builds LemonVideoActivity from
		// the recorded intent.
		ActivityController<LemonVideoActivity> c = Robolectric.buildActivity(LemonVideoActivity.class, started).setup();
		settle(1100);
		LemonVideoActivity player = c.get();
		// Index 4 is the second row's programme now (row 1 × 3 + 1), and the player's title must
		// be that text without its prefix.
		assertEquals(shown.get(4), "正在播放：" + ((TextView) player.findViewById(R.id.lemon_video_title)).getText());
		ThinkoPlayerView view = (ThinkoPlayerView) player.findViewById(R.id.player);
		assertTrue(view.isPlaying());
		// Pausing the activity must stop the player, and resuming it must start it again after a
		// short settle.
		c.pause();
		assertFalse(view.isPlaying());
		c.resume();
		settle(50);
		assertTrue(view.isPlaying());
		c.pause().stop().destroy();
	}

	@Test
	public void onMobileDataARowPlaysOnlyAfterTheConfirmDialog() {
		network(ConnectivityManager.TYPE_MOBILE);
		ChannelMainActivity live = launch(ChannelMainActivity.class, null);
		ListView list = shownList((ViewPager) live.findViewById(R.id.id_view_pager));
		// On mobile data a row click must only show a dialog; no activity starts until the
		// positive button is pressed.
		list.performItemClick(list.getChildAt(0), 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(live).getNextStartedActivity());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(50);
		Intent started = shadowOf(live).getNextStartedActivity();
		assertEquals(LemonVideoActivity.class.getName(), started.getComponent().getClassName());
		// Row 0 of the first tab is CCTV-1.
		assertEquals("CCTV-1", ((Channel) started.getSerializableExtra("channel")).getName());
	}

	@Test
	public void aChannelRequestTheSdkRefusesShowsTheCertificationMessage() {
		network(ConnectivityManager.TYPE_WIFI);
		ActivityController<ChannelMainActivity> first = Robolectric.buildActivity(ChannelMainActivity.class).setup();
		shownList((ViewPager) first.get().findViewById(R.id.id_view_pager));
		first.pause();
		// a second live screen closes: it ends the SDK session the first one's tabs still use
		Robolectric.buildActivity(ChannelMainActivity.class).setup().pause().stop().destroy();
		first.resume();
		// The settle lets the resumed first screen's tabs send their request and get the refusal,
		// whose message is the latest toast.
		settle(100);
		assertEquals("包名需要认证！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLiveScreenTheSystemRecreatesListsTheSameTabsChannels() {
		network(ConnectivityManager.TYPE_WIFI);
		ActivityController<ChannelMainActivity> c = Robolectric.buildActivity(ChannelMainActivity.class).setup();
		shownList((ViewPager) c.get().findViewById(R.id.id_view_pager));
		c.recreate();
		List<String> shown = texts(shownList((ViewPager) c.get().findViewById(R.id.id_view_pager)));
		List<String> names = new ArrayList<>();
		for (int i = 0; i < shown.size(); i += 3) names.add(shown.get(i));
		// The recreated screen's first tab must list the type-2 channels in server order again.
		assertEquals(new ArrayList<>(serverChannels(2).keySet()), names);
	}

	private static void drag(View v, float x, float fromY, float toY) {
		// The drag is three events 50 ms apart, down, one move straight to the target, then up,
		// all at a fixed x. The down time is taken from uptimeMillis.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
	}

	@Test
	public void playerControlsPauseLockGesturesClockAndDoubleBack() {
		network(ConnectivityManager.TYPE_WIFI);
		ChannelMainActivity live = launch(ChannelMainActivity.class, null);
		ListView list = shownList((ViewPager) live.findViewById(R.id.id_view_pager));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityController<LemonVideoActivity> c = Robolectric.buildActivity(LemonVideoActivity.class,
				shadowOf(live).getNextStartedActivity()).setup();
		LemonVideoActivity player = c.get();
		settle(1100);
		ThinkoPlayerView view = (ThinkoPlayerView) player.findViewById(R.id.player);
		String clock = ((TextView) player.findViewById(R.id.lemon_current_time)).getText().toString();
		long now = System.currentTimeMillis();
		// The clock text was set during the 1.1 s settle, so if the minute rolled over since, the
		// time 1.5 s earlier is accepted too.
		assertTrue(clock.equals(DateFormat.format("HH:mm", now).toString()) || clock.equals(DateFormat.format("HH:mm", now - 1500).toString()));

		View pause = player.findViewById(R.id.lemon_pause_img_btn);
		pause.performClick();
		assertFalse(view.isPlaying());
		pause.performClick();
		assertTrue(view.isPlaying());

		player.findViewById(R.id.lemon_lock).performClick();
		TextView popup = (TextView) player.findViewById(R.id.lemon_show_popup_view);
		assertEquals(player.getString(R.string.sdk_video_screen_locked_string), popup.getText().toString());
		// While locked, the pause and back buttons must do nothing: the player keeps playing and
		// the activity stays open.
		pause.performClick();
		player.findViewById(R.id.lemon_back_img_btn).performClick();
		assertTrue(view.isPlaying());
		assertFalse(player.isFinishing());
		player.findViewById(R.id.lemon_lock).performClick();
		assertEquals(player.getString(R.string.sdk_video_screen_unlocked_string), popup.getText().toString());

		// upward drags: on the right half raise the volume, on the left half the brightness
		View screen = player.findViewById(R.id.lemon_livetv_player_layout);
		int w = player.getWindowManager().getDefaultDisplay().getWidth(), h = player.getWindowManager().getDefaultDisplay().getHeight();
		AudioManager am = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// The volume is first set to 2 so that a rise can be seen.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		// On a 480×800 display this right-half drag runs at x 360 from y 600 to y 200; the next
		// drag does the same at x 120 on the left half.
		drag(screen, w * 3 / 4, h * 3 / 4, h / 4);
		assertTrue(am.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
		drag(screen, w / 4, h * 3 / 4, h / 4);
		assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);

		// The first Back returns false, shows a toast and leaves the player open; only a second
		// Back finishes it.
		assertFalse(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出播放", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isFinishing());
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
		c.pause().stop().destroy();
	}
}
