package com.melvaza.lemonvideolib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.melvaza.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared setup of the job tests: the stand-in server on loopback with the proxy set, the host app's keys
 * given as meta-data (as a host manifest would), and helpers to drive screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;
	protected Application app;

	@Before
	public void startServer() {
		server = StubServer.start();
		app = RuntimeEnvironment.getApplication();
		giveHostKeys(app, "test-secret", "test-channel");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The host app's manifest meta-data LEMON_APPKEY / UMENG_CHANNEL (null: none). */
	public static void giveHostKeys(Application app, String appKey, String channel) {
		Bundle meta = new Bundle();
		if (appKey != null) meta.putString("LEMON_APPKEY", appKey);
		if (channel != null) meta.putString("UMENG_CHANNEL", channel);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
	}

	/** The active network, as the connectivity service reports it (-1: none). */
	protected void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts the app, waits for the home data, taps the view and brings up the screen it starts. */
	public static Activity fromHome(int viewId) {
		MainActivity home = launch(MainActivity.class, null);
		final GridView hot = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		home.findViewById(viewId).performClick();
		return next(home);
	}

	/** Idles the main looper until the condition holds (requests run on background threads). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) return;
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached in time");
	}

	/**
	 * The user flings the list up, again while a layout (a picture arriving) stopped the fling short,
	 * until its last row shows and the list comes to rest. (A fling ends on the clock;
	 * smoothScrollToPosition may chase a row forever when the rows change under it.)
	 */
	public static void flingToEnd(AbsListView list) {
		int last = list.getCount() - 1;
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < last; i++) {
			list.smoothScrollBy(100000, 500);
			settle(100);
		}
	}

	/** A finger drag down the middle of the view from fromY to toY (upward when toY is smaller), then lifted. */
	public static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** Lets in-flight requests finish for a while. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
		}
	}

	public static <T extends Activity> T launch(Class<T> cls, Bundle extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) intent.putExtras(extras);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	/** The activity that the given one started last, brought up as the system would. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) fail("no activity started");
		try {
			String name = intent.getComponent() != null ? intent.getComponent().getClassName()
					: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Every text shown under the view. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) out.add(t.toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}
}
