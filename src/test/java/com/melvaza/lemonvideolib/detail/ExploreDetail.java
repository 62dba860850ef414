package com.melvaza.lemonvideolib.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreDetail extends AppTestBase {

	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		int w = v.getWidth(), h = v.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/work/main/target-detail/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	@Before
	public void wifi() {
		System.setProperty("stubserver.log", "true");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void movie() throws Exception {
		com.melvaza.lemonvideolib.utils.PreferenceUtils.putString(app, "USERID", "1");
		com.melvaza.lemonvideolib.utils.PreferenceUtils2.putBoolean(app, "HasAdvert", true);
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", System.getProperty("vid", "101"));
		b.putString("VIDEO_TYPE", "1");
		org.robolectric.android.controller.ActivityController<com.melvaza.lemonvideolib.play.view.MovieDetailActivity> c =
			org.robolectric.Robolectric.buildActivity(com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class,
			new android.content.Intent(app, com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class).putExtras(b)).setup();
		Activity a = c.get();
		settle(2500);
		System.out.println("DETAIL TEXTS " + texts(a.getWindow().getDecorView()));
		a.findViewById(R.id.count_textview).performClick();
		settle(500);
		Object vv = a.findViewById(R.id.video);
		System.out.println("PATH " + ReflectionHelpers.getField(vv, "mPath") + " playing=" + ((com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) vv).isPlaying());
		a.findViewById(R.id.video_store_iv).performClick();
		settle(1000);
		System.out.println("FAV " + server.state().get("favorites"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(42));
		settle(3500);
		c.pause().stop();
		settle(1500);
		System.out.println("HIST " + server.state().get("histories"));
		System.out.println("LOG " + com.melvaza.lemonvideolib.common.dao.DataBaseDao.findMoviesLogByMovieId("101","1","1").getWatchTime());
		c.start().resume();
		settle(1500);
		System.out.println("PATH2 " + ReflectionHelpers.getField(vv, "mPath") + " playing=" + ((com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) vv).isPlaying()+ " pos=" + ((com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) vv).getCurrentPosition());
		shot(a, "movie");
	}

	@Test
	public void gate() throws Exception {
		com.melvaza.lemonvideolib.utils.PreferenceUtils.putString(app, "USERID", "1");
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "109");
		b.putBoolean("IS_CUSTOMIZED", true);
		b.putString("VIDEO_TYPE", "1");
		Activity a = launch(com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class, b);
		settle(2000);
		com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) a.findViewById(R.id.video);
		System.out.println("PLAY " + vv.isPlaying() + " tip=" + a.findViewById(R.id.lemon_free_watch_tip_ll).getVisibility());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
		settle(2500);
		System.out.println("PLAY " + vv.isPlaying() + " buy=" + a.findViewById(R.id.lemon_buy_video_tip_layout).getVisibility()+ " pos=" + vv.getCurrentPosition());
		a.findViewById(R.id.lemon_buy_now_tv).performClick();
		settle(300);
		Activity pay = next(a);
		com.alipay.sdk.app.PayTask.answerNextPay(System.getProperty("paid"));
		pay.findViewById(R.id.lemon_pay_one_but_siren).performClick();
		settle(2000);
		System.out.println("PAY finishing=" + pay.isFinishing() + " result=" + shadowOf(pay).getResultCode() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		System.out.println("PAYORDERS " + server.state().get("payOrders"));
		shot(pay, "pay");
		shot(a, "gate");
	}

	@Test
	public void episodes() throws Exception {
		com.melvaza.lemonvideolib.utils.PreferenceUtils.putString(app, "USERID", "1");
		for (com.google.gson.JsonElement v : server.state().getAsJsonArray("videos")) {
			if (v.getAsJsonObject().get("Id").getAsInt() == 301) {
				v.getAsJsonObject().getAsJsonArray("Episodes").get(2).getAsJsonObject().addProperty("Path", "video/301/3.mp4?duration=5000");
			}
		}
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "301");
		b.putString("VIDEO_TYPE", "2");
		org.robolectric.android.controller.ActivityController<SerialsDetailActivity> c =
			org.robolectric.Robolectric.buildActivity(SerialsDetailActivity.class,
			new android.content.Intent(app, SerialsDetailActivity.class).putExtras(b)).setup();
		Activity a = c.get();
		settle(2000);
		com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) a.findViewById(R.id.video);
		GridView g = (GridView) a.findViewById(R.id.lemon_gridview);
		g.performItemClick(null, 2, 2);
		settle(1000);
		System.out.println("EP3 " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		settle(1000);
		System.out.println("AUTONEXT " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		a.findViewById(R.id.video_next_episode).performClick();
		settle(1000);
		System.out.println("NEXTBTN " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		a.findViewById(R.id.resize_image_button).performClick();
		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		System.out.println("ORIENT " + a.getRequestedOrientation());
		a.findViewById(R.id.video_next_episode).performClick();
		settle(1000);
		System.out.println("NEXTBTN2 " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		a.findViewById(R.id.lemon_episode_title).performClick();
		settle(300);
		android.widget.PopupWindow pw = org.robolectric.shadows.ShadowPopupWindow.class != null ? (android.widget.PopupWindow) ReflectionHelpers.getField(a, "episodesPopup") : null;
		GridView pg = (GridView) pw.getContentView().findViewById(R.id.lemon_gridview);
		pg.performItemClick(null, 9, 9);
		settle(1000);
		System.out.println("POP10 " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
		c.pause().stop();
		settle(1500);
		System.out.println("HIST " + server.state().get("histories"));
		c.destroy();
		org.robolectric.android.controller.ActivityController<SerialsDetailActivity> c2 =
			org.robolectric.Robolectric.buildActivity(SerialsDetailActivity.class,
			new android.content.Intent(app, SerialsDetailActivity.class).putExtras(b)).setup();
		settle(2000);
		vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) c2.get().findViewById(R.id.video);
		System.out.println("RESUME " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying() + " pos=" + vv.getCurrentPosition());
	}

	@Test
	public void talk() throws Exception {
		com.melvaza.lemonvideolib.utils.PreferenceUtils.putString(app, "USERID", "1");
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "301");
		b.putString("VIDEO_TYPE", "2");
		Activity a = launch(SerialsDetailActivity.class, b);
		settle(2000);
		android.widget.ListView talks = (android.widget.ListView) a.findViewById(R.id.lemon_talks_listview);
		View row = talks.getChildAt(0);
		System.out.println("ROW " + texts(row));
		row.findViewById(R.id.lemon_zan_ll).performClick();
		settle(1000);
		System.out.println("ROW " + texts(row) + " " + server.state().get("comments").getAsJsonArray().get(2));
		row.findViewById(R.id.lemon_comment_ll).performClick();
		android.widget.PopupWindow pw = shadowOf(app).getLatestPopupWindow();
		((android.widget.EditText) pw.getContentView().findViewById(R.id.lemon_comment_edt)).setText("我也在追");
		pw.getContentView().findViewById(R.id.lemon_submit_btn).performClick();
		settle(1500);
		row = talks.getChildAt(0);
		System.out.println("ROW " + texts(row) + " " + server.state().get("comments").getAsJsonArray().get(2));
		android.widget.ListView sub = (android.widget.ListView) row.findViewById(R.id.lemon_comments_listview);
		System.out.println("SUB " + sub.getChildCount());
		sub.performItemClick(sub.getChildAt(0), 0, 0);
		pw = shadowOf(app).getLatestPopupWindow();
		System.out.println("HINT " + ((android.widget.EditText) pw.getContentView().findViewById(R.id.lemon_comment_edt)).getHint());
		((android.widget.EditText) pw.getContentView().findViewById(R.id.lemon_comment_edt)).setText("<script>");
		pw.getContentView().findViewById(R.id.lemon_submit_btn).performClick();
		System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.lemon_talk_textview).performClick();
		pw = shadowOf(app).getLatestPopupWindow();
		((android.widget.EditText) pw.getContentView().findViewById(R.id.lemon_comment_edt)).setText("好剧");
		pw.getContentView().findViewById(R.id.lemon_submit_btn).performClick();
		settle(1500);
		System.out.println("TEXTS " + texts(talks));
	}

	@Test
	public void parts() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "101");
		b.putString("VIDEO_TYPE", "1");
		b.putString("DETAIL_WATCH_TIME", "30");
		org.robolectric.android.controller.ActivityController<com.melvaza.lemonvideolib.play.view.MovieDetailActivity> c =
			org.robolectric.Robolectric.buildActivity(com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class,
			new android.content.Intent(app, com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class).putExtras(b)).setup();
		Activity a = c.get();
		settle(1000);
		System.out.println("NOTWIFI " + texts(a.findViewById(R.id.lemon_network_error_layout)));
		a.findViewById(R.id.lemon_video_refresh).performClick();
		settle(2000);
		com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) a.findViewById(R.id.video);
		System.out.println("CONT " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying() + " pos=" + vv.getCurrentPosition() + " net=" + a.findViewById(R.id.lemon_network_error_layout).getVisibility());
		// intro panel
		com.melvaza.lemonvideolib.play.widget.StretchPanel panel = (com.melvaza.lemonvideolib.play.widget.StretchPanel) a.findViewById(R.id.lemon_stretch_panel);
		((View) ReflectionHelpers.getField(a, "introTitleView")).performClick();
		settle(500);
		System.out.println("PANEL " + panel.isStretchViewOpened() + " " + texts(panel));
		// drawer
		((View) ReflectionHelpers.getField(a, "play_set_id")).performClick();
		Bitmap bm = Bitmap.createBitmap(a.getWindow().getDecorView().getWidth(), a.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 40; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); a.getWindow().getDecorView().draw(new Canvas(bm)); }
		shot(a, "drawer");
		android.support.v4.widget.DrawerLayout dl = (android.support.v4.widget.DrawerLayout) a.findViewById(R.id.lemon95_play_menu);
		System.out.println("DRAWER " + dl.isDrawerOpen(a.findViewById(R.id.paly_menu_ids)));
		a.findViewById(R.id.play_rj).performClick();
		settle(500);
		System.out.println("DECODE " + new com.melvaza.lemonvideolib.play.bean.Settings(a).getUsingMediaCodec() + " playing=" + vv.isPlaying());
		a.findViewById(R.id.play_mode_small).performClick();
		System.out.println("ASPECT " + ReflectionHelpers.getField(vv, "mCurrentAspectRatio"));
		((android.widget.SeekBar) a.findViewById(R.id.play_sy)).setProgress(2);
		((android.widget.SeekBar) a.findViewById(R.id.play_ld)).setProgress(51);
		settle(200);
		android.media.AudioManager am = (android.media.AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		System.out.println("VOL " + am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) + " BRIGHT " + a.getWindow().getAttributes().screenBrightness);
		// rotation
		a.findViewById(R.id.sdk_media_controller_direction).performClick();
		System.out.println("ORIENT " + a.getRequestedOrientation());
		org.robolectric.RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		System.out.println("FULL " + ((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
		a.findViewById(R.id.sdk_media_controller_back).performClick();
		org.robolectric.RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		System.out.println("ORIENT2 " + a.getRequestedOrientation() + " FULL " + ((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) + " fin=" + a.isFinishing());
		// seek
		android.widget.SeekBar sk = (android.widget.SeekBar) a.findViewById(R.id.sdk_media_controller_seek);
		a.findViewById(R.id.sdk_media_controller_play_pause).performClick();
		System.out.println("PAUSE playing=" + vv.isPlaying());
		a.findViewById(R.id.sdk_media_controller_play_pause).performClick();
		System.out.println("PLAY playing=" + vv.isPlaying());
		// may like
		GridView g = (GridView) a.findViewById(R.id.lemon_maylike_gridview);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		g.performItemClick(null, 1, 1);
		settle(2500);
		System.out.println("MAYLIKE " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying() + " " + texts(a.findViewById(R.id.lemon_stretch_panel)));
		a.findViewById(R.id.lemon_movie_ll__iv_banner).performClick();
		System.out.println("BANNER " + shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.video_qiu_iv).performClick();
		settle(500);
		System.out.println("QIU " + shadowOf(a).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.lemon_video_refresh).performClick();
		System.out.println("OFFLINE " + texts(a.findViewById(R.id.lemon_network_error_layout)));
	}

	@Test
	public void variety() throws Exception {
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "401");
		b.putString("VIDEO_TYPE", "15");
		Activity a = launch(SerialsDetailActivity.class, b);
		settle(2000);
		com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) a.findViewById(R.id.video);
		a.findViewById(R.id.lemon_episode_title).performClick();
		settle(300);
		android.widget.PopupWindow pw = shadowOf(app).getLatestPopupWindow();
		com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView pl = (com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView) pw.getContentView().findViewById(R.id.lemon_episodes_listview);
		android.widget.ListView lv = pl.getRefreshableView();
		System.out.println("POP " + lv.getCount() + " h=" + pl.getHeight() + " " + texts(lv));
		lv.performItemClick(null, 2, 2);
		settle(1000);
		System.out.println("POPPLAY " + ReflectionHelpers.getField(vv, "mPath") + " " + vv.isPlaying());
		long t = android.os.SystemClock.uptimeMillis();
		float x = 50, y = pl.getHeight() - 20;
		pl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) pl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		pl.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
		settle(1500);
		System.out.println("PAGE2 toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " cnt=" + lv.getCount());
	}

	@Test
	public void seek() throws Exception {
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", "101");
		b.putString("VIDEO_TYPE", "1");
		Activity a = launch(com.melvaza.lemonvideolib.play.view.MovieDetailActivity.class, b);
		settle(1500);
		com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView vv = (com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView) a.findViewById(R.id.video);
		View mc = a.findViewById(R.id.my_media_controller);
		System.out.println("MC " + mc.getWidth() + "x" + mc.getHeight() + " pos=" + vv.getCurrentPosition());
		long t = android.os.SystemClock.uptimeMillis();
		float x = 200, y = 100;
		mc.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) mc.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x + i * 10, y, 0));
		mc.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x + 100, y, 0));
		System.out.println("SEEK pos=" + vv.getCurrentPosition());
		android.widget.SeekBar sk = (android.widget.SeekBar) a.findViewById(R.id.sdk_media_controller_seek);
		System.out.println("SK " + sk.getWidth() + " " + sk.isEnabled());
	}

	@Test
	public void serial() throws Exception {
		Bundle b = new Bundle();
		b.putString("DETAIL_MOVIE_ID", System.getProperty("vid", "301"));
		b.putString("VIDEO_TYPE", System.getProperty("vtype", "2"));
		Activity a = launch(SerialsDetailActivity.class, b);
		settle(4000);
		System.out.println("DETAIL TEXTS " + texts(a.getWindow().getDecorView()));
		Object vv = a.findViewById(R.id.video);
		System.out.println("PATH " + ReflectionHelpers.getField(vv, "mPath"));
		shot(a, "serial" + System.getProperty("vtype", "2"));
	}
}
