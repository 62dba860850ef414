package com.melvaza.lemonvideolib.custom;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.customization.view.*;
import com.melvaza.lemonvideolib.play.view.*;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@org.robolectric.annotation.Config(qualifiers = "w360dp-h1200dp")
public class CustomExploreTest extends AppTestBase {

	static void tap(View v, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
	}

	@Test
	public void paging() {
		PreferenceUtils.putString(app, "USERID", "1");
		com.google.gson.JsonArray ex = new com.google.gson.JsonArray();
		for (int i = 1; i <= 33; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("Id", i); o.addProperty("UserId", 1); o.addProperty("Title", "片" + i); o.addProperty("VideoTypeId", 1);
			o.addProperty("Description", ""); o.addProperty("AddTime", String.format("2020-01-01 10:%02d", i)); o.addProperty("ExpectSuggestion", ""); o.addProperty("ExpectStateId", 1);
			ex.add(o);
		}
		server.state().add("expects", ex);
		Activity rec = launch(MyCustomRecordActivity.class, null);
		settle(1500);
		View seg = rec.findViewById(R.id.lemon_SegementView_top);
		tap(seg, seg.getWidth() * 0.75f);
		settle(300);
		ListView l2 = ((PullToRefreshListView) rec.findViewById(R.id.lemon_search_content_proress_listview)).getRefreshableView();
		System.out.println("P1 count " + l2.getAdapter().getCount());
		l2.smoothScrollToPosition(l2.getAdapter().getCount() - 1);
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		settle(1500);
		System.out.println("P2 count " + l2.getAdapter().getCount() + " " + texts(l2));
	}
}
