package com.melvaza.lemonvideolib.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.login.LoginActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs' shared steps: log in through the app's own screen, open a screen from home, seed records. */
public abstract class AccountTestBase extends AppTestBase {

	/** Logs in through LoginActivity as a user does; returns once it has closed. */
	protected static void logIn(String mobile, String password) {
		LoginActivity l = launch(LoginActivity.class, null);
		type(l, R.id.lemon_login_activity_ed_shoujihao, mobile);
		type(l, R.id.lemon_login_activity_ed_mima, password);
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(l::isFinishing);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Taps the confirm button of the dialog on screen (lemon_dingzhi_dialog). */
	protected static void confirmDialog() {
		dialogView().findViewById(R.id.lemon_jixudingzhi).performClick();
	}

	/** The code of the last SMS the server was asked to send to the mobile, as the user reads it off the text. */
	protected String smsCode(String mobile) {
		String msg = server.state().getAsJsonObject("smsCodes").getAsJsonObject(mobile).get("Msg").getAsString();
		return msg.substring(0, msg.indexOf('('));
	}

	/** A watch-history record of seed user 1 on the server. */
	protected void history(int id, String videoId, int watchTime, String episode, String addTime) {
		JsonObject h = record(id, videoId, addTime);
		h.addProperty("WatchTime", watchTime);
		h.addProperty("SerialEpisodeId", episode);
		server.state().getAsJsonArray("histories").add(h);
	}

	/** A favorite of seed user 1 on the server. */
	protected void favorite(int id, String videoId, String addTime) {
		server.state().getAsJsonArray("favorites").add(record(id, videoId, addTime));
	}

	private JsonObject record(int id, String videoId, String addTime) {
		JsonObject o = new JsonObject();
		o.addProperty("Id", id);
		o.addProperty("UserId", 1);
		o.addProperty("VideoId", videoId);
		o.addProperty("AddTime", addTime);
		return o;
	}
}
