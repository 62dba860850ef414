package com.melvaza.lemonvideolib.account;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotProbe extends AppTestBase {
	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/work/main/target-account/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}
	void hist(int id, String vid, int type, int wt, String ep, String t) {
		JsonObject h = new JsonObject();
		h.addProperty("Id", id); h.addProperty("UserId", 1); h.addProperty("VideoId", vid); h.addProperty("VideoTypeId", type);
		h.addProperty("WatchTime", wt); h.addProperty("EpisodeIndex", ep); h.addProperty("SerialEpisodeId", ep); h.addProperty("AddTime", t);
		server.state().getAsJsonArray("histories").add(h);
	}
	@Test
	public void shots() throws Exception {
		hist(1, "101", 1, 90, "", "2024-05-01 10:00");
		hist(2, "301", 2, 30, "3", "2024-05-02 10:00");
		hist(3, "102", 1, 200, "", "2024-05-03 10:00");
		JsonObject f = new JsonObject();
		f.addProperty("Id", 1); f.addProperty("UserId", 1); f.addProperty("VideoId", "105"); f.addProperty("VideoTypeId", 1); f.addProperty("AddTime", "2024-05-01 10:00");
		server.state().getAsJsonArray("favorites").add(f);
		LoginActivity l = launch(LoginActivity.class, null);
		shot(l, "login");
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_shoujihao)).setText("13800138000");
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_mima)).setText("lemon123");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(l::isFinishing);
		l.findViewById(R.id.lemon_login_activity_tv_zhuce).performClick();
		Activity r = next(l);
		shot(r, "register");
		MainActivity home = launch(MainActivity.class, null);
		settle(500);
		home.findViewById(R.id.lemon_personal_information).performClick();
		Activity p = next(home);
		settle(2000);
		shot(p, "purchase");
		p.findViewById(R.id.lemon_watch_the_record_watch).performClick();
		Activity s = next(p);
		settle(1500);
		shot(s, "share");
		s.findViewById(R.id.tv_top_compile_function).performClick();
		settle(300);
		shot(s, "share_edit");
		p.findViewById(R.id.lemon_watch_the_record_setting).performClick();
		Activity st = next(p);
		shot(st, "setting");
		android.os.Bundle b = new android.os.Bundle();
		b.putString("MOVIES_NAME", "长河落日");
		Activity fb2 = launch(com.melvaza.lemonvideolib.user.view.FeedBackActivity.class, b);
		settle(1000);
		shot(fb2, "feedback");
		st.findViewById(R.id.lemon_watch_the_record_agreement).performClick();
		Activity ag = next(st);
		settle(500);
		shot(ag, "agreement");
	}
}
