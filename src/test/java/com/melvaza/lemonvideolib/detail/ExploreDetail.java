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
