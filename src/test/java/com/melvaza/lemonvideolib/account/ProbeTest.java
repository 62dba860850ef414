package com.melvaza.lemonvideolib.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProbeTest extends AppTestBase {
	void hist(int id, String vid, int type, int wt, String ep, String t) {
		JsonObject h = new JsonObject();
		h.addProperty("Id", id); h.addProperty("UserId", 1); h.addProperty("VideoId", vid); h.addProperty("VideoTypeId", type);
		h.addProperty("WatchTime", wt); h.addProperty("EpisodeIndex", ep); h.addProperty("SerialEpisodeId", ep); h.addProperty("AddTime", t);
		server.state().getAsJsonArray("histories").add(h);
	}
	@Test
	public void probe() {
		LoginActivity l = launch(LoginActivity.class, null);
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_shoujihao)).setText("13800138000");
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_mima)).setText("lemon123");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(l::isFinishing);

		MainActivity home = launch(MainActivity.class, null);
		settle(500);
		home.findViewById(R.id.lemon_personal_information).performClick();
		Activity p = next(home);
		settle(1000);
		p.findViewById(R.id.lemon_watch_the_record_setting).performClick();
		Activity st = next(p);
		System.out.println("ST " + texts(st.getWindow().getDecorView()));
		st.findViewById(R.id.lemon_watch_the_record_statement).performClick();
		Activity sm = next(st);
		System.out.println("SM " + texts(sm.getWindow().getDecorView()));
		st.findViewById(R.id.lemon_watch_the_record_agreement).performClick();
		Activity ag = next(st);
		System.out.println("AG " + texts(ag.getWindow().getDecorView()));
		st.findViewById(R.id.lemon_watch_the_record_huancun).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("D " + texts(d.getWindow().getDecorView()));
		d.getWindow().getDecorView().findViewById(R.id.lemon_jixudingzhi).performClick();
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " " + d.isShowing());
		st.findViewById(R.id.lemon_watch_the_record_fookeed).performClick();
		Activity fb = next(st);
		settle(500);
		System.out.println("FB " + texts(fb.getWindow().getDecorView()));
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		System.out.println("T " + ShadowToast.getTextOfLatestToast());
		((EditText) fb.findViewById(R.id.lemon_search_fankui_ed)).setText("see http://x");
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		System.out.println("T " + ShadowToast.getTextOfLatestToast());
		((EditText) fb.findViewById(R.id.lemon_search_fankui_ed)).setText("画面很好");
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		settle(1000);
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " " + fb.isFinishing() + server.state().getAsJsonArray("feedbacks"));
		android.os.Bundle b = new android.os.Bundle();
		b.putString("MOVIES_NAME", "长河落日");
		Activity fb2 = launch(com.melvaza.lemonvideolib.user.view.FeedBackActivity.class, b);
		settle(1000);
		System.out.println("FB2 " + texts(fb2.getWindow().getDecorView()));
		ListView lv = (ListView) fb2.findViewById(R.id.lemon_search_fankui_listview);
		System.out.println("lv " + lv.getChildCount());
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		((EditText) fb2.findViewById(R.id.lemon_search_fankui_ed)).setText("卡");
		fb2.findViewById(R.id.lemon_search_fankui_button).performClick();
		settle(1000);
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " " + fb2.isFinishing() + server.state().getAsJsonArray("feedbacks"));
	}
}
