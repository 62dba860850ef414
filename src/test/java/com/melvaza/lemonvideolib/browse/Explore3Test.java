package com.melvaza.lemonvideolib.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;

import org.junit.Test;

public class Explore3Test extends AppTestBase {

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

	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
			View f = find(((ViewGroup) root).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}
	static String intent(Intent i) { return i == null ? "null" : i.getComponent() + " " + i.getExtras(); }

	@Test
	public void j4() throws Exception {
		JsonArray vs = server.state().getAsJsonArray("videos");
		JsonObject base = null;
		for (int i = 0; i < vs.size(); i++) if (vs.get(i).getAsJsonObject().get("Id").getAsInt() == 501) base = vs.get(i).getAsJsonObject();
		for (int i = 0; i < 35; i++) { JsonObject c = base.deepCopy(); c.addProperty("Id", 9000 + i); c.addProperty("Name", "机甲" + i); c.addProperty("Hot", 10 + i); vs.add(c); }
		Activity home = home();
		home.findViewById(R.id.ll_special_id).performClick();
		Activity a = next(home);
		final GridView g = ((PullToRefreshGridView) a.findViewById(R.id.lemon_video_gridview)).getRefreshableView();
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
		System.out.println("J4 count " + g.getAdapter().getCount());
		g.setSelection(g.getAdapter().getCount() - 1);
		settle(200);
		System.setProperty("stubserver.log", "true");
		View pv = a.findViewById(R.id.lemon_video_gridview);
		java.lang.reflect.Method m = com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshAdapterViewBase.class.getDeclaredMethod("isReadyForPullEnd"); m.setAccessible(true);
		View lastc = g.getChildAt(g.getChildCount()-1);
		System.out.println("J4 ready " + m.invoke(pv) + " lastBottom " + lastc.getBottom() + " pad " + g.getPaddingBottom() + " cc " + g.getChildCount());
		System.out.println("J4 last " + g.getLastVisiblePosition() + " first " + g.getFirstVisiblePosition() + " h " + g.getHeight() + " pv " + pv.getHeight());
		pull(a.findViewById(R.id.lemon_video_gridview), -600);
		settle(500);
		System.out.println("J4 ready2 " + m.invoke(pv) + " h " + g.getHeight());
		pull(a.findViewById(R.id.lemon_video_gridview), -600);
		settle(1500);
		System.out.println("J4 count after pull " + g.getAdapter().getCount());
		find(a.findViewById(R.id.lemon_hsm_container), "家庭").performClick();
		settle(1500);
		System.out.println("J4 count after filter " + g.getAdapter().getCount() + " " + texts(g));
	}

	@Test
	public void j6() throws Exception {
		Activity home = home();
		home.findViewById(R.id.lemon_search).performClick();
		Activity s = next(home);
		settle(1000);
		GridView hot = (GridView) s.findViewById(R.id.lemon_sousuo_ll_gv);
		hot.performItemClick(hot.getChildAt(1), 1, 1);
		settle(1000);
		final ListView results = ((PullToRefreshListView) s.findViewById(R.id.lemon_sousuo_ll_lv)).getRefreshableView();
		System.out.println("J6 after hot " + texts(s.getWindow().getDecorView()));
		results.performItemClick(results.getChildAt(1), 1, 1);
		System.out.println("J6 item " + intent(shadowOf(s).getNextStartedActivity()));
		s.findViewById(R.id.lemon_search_sousuo_back).performClick();
		settle(1000);
		System.out.println("J6 after back " + texts(s.getWindow().getDecorView()));
		for (String w : new String[] {"长河", "迷雾", "不存在的片", "星", "笑", "雨", "月"}) {
			((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText(w);
			s.findViewById(R.id.lemon_resou_sousuo).performClick();
			settle(600);
			System.out.println("J6 search " + w + " " + texts(s.getWindow().getDecorView()));
		}
		s.findViewById(R.id.lemon_search_sousuo_back).performClick();
		settle(1000);
		System.out.println("J6 after back2 " + texts(s.getWindow().getDecorView()));
		s.findViewById(R.id.lemon_search_record_iv_xiala).performClick();
		settle(300);
		System.out.println("J6 after xiala " + texts(s.getWindow().getDecorView()));
		s.findViewById(R.id.lemon_search_record_iv_shanchu).performClick();
		settle(300);
		System.out.println("J6 after trash " + texts(s.getWindow().getDecorView()));
		((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText("");
		s.findViewById(R.id.lemon_resou_sousuo).performClick();
		System.out.println("J6 empty " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.lemon_sousuo_ll_resou_ed)).setText("不存在的片");
		s.findViewById(R.id.lemon_resou_sousuo).performClick();
		settle(600);
		s.findViewById(R.id.lemon_search_search_button).performClick();
		System.out.println("J6 order " + intent(shadowOf(s).getNextStartedActivity()));
	}
}
