package com.melvaza.lemonvideolib.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;

import org.junit.Test;

public class Explore2Test extends AppTestBase {

	Activity home() {
		final MainActivity home = launch(MainActivity.class, null);
		final GridView g = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
		return home;
	}

	static void pull(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	static String intent(Intent i) { return i == null ? "null" : i.getComponent() + " " + i.getExtras(); }

	@Test
	public void j3() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ll_movie_id).performClick();
		Activity a = next(home);
		settle(1500);
		GridView g1 = (GridView) a.findViewById(R.id.gridview_special_column_1);
		g1.performItemClick(g1.getChildAt(1), 1, 1);
		System.out.println("J3 item " + intent(shadowOf(a).getNextStartedActivity()));
		a.findViewById(R.id.video_special_column_more_2).performClick();
		Activity more = next(a);
		settle(1500);
		System.out.println("J5 TEXTS " + texts(more.getWindow().getDecorView()));
		a.findViewById(R.id.video_all_tv).performClick();
		System.out.println("J3 all " + intent(shadowOf(a).getNextStartedActivity()));
		a.findViewById(R.id.lemon_video_ll__iv_banner).performClick();
		Activity url = next(a);
		System.out.println("J3 url " + url.getClass() + " " + texts(url.getWindow().getDecorView()));
		server.state().getAsJsonArray("columns").get(0).getAsJsonObject().addProperty("Title", "新标题");
		pull(a.findViewById(R.id.pull_refresh_scrollview), 600);
		settle(1500);
		System.out.println("J3 after refresh " + texts(a.getWindow().getDecorView()));
	}

	@Test
	public void j4() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ll_tv_id).performClick();
		Activity a0 = next(home);
		settle(1000);
		a0.findViewById(R.id.video_all_tv).performClick();
		Activity a = next(a0);
		settle(1500);
		System.out.println("J4 TEXTS " + texts(a.getWindow().getDecorView()));
		GridView g = (GridView) ((com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView) a.findViewById(R.id.lemon_video_gridview)).getRefreshableView();
		System.out.println("J4 grid " + g.getChildCount() + " h=" + g.getHeight());
		g.performItemClick(g.getChildAt(0), 0, 0);
		System.out.println("J4 item " + intent(shadowOf(a).getNextStartedActivity()));
		a.findViewById(R.id.ll_top_rig_id).performClick();
		System.out.println("J4 search " + intent(shadowOf(a).getNextStartedActivity()));
		pull(g, -300);
		System.out.println("J4 swiped menu=" + a.findViewById(R.id.lemon_ll_menu).getVisibility() + " shaixuan=" + a.findViewById(R.id.lemon_rl_shaixuan).getVisibility());
		a.findViewById(R.id.lemon_rl_shaixuan).performClick();
		System.out.println("J4 shown menu=" + a.findViewById(R.id.lemon_ll_menu).getVisibility());
	}
}
