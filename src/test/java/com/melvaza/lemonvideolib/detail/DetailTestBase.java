package com.melvaza.lemonvideolib.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The detail pages' tests: on Wi-Fi, with the player and the server state at hand. */
public abstract class DetailTestBase extends AppTestBase {

	@Before
	public void onWifi() {
		network(ConnectivityManager.TYPE_WIFI);
	}

	/** The user as LoginActivity stores it. */
	protected void loggedIn(String userId) {
		PreferenceUtils.putString(app, "USERID", userId);
	}

	/** A detail page opened with the extras PlayUtils puts, kept under the test's control. */
	protected static <T extends Activity> ActivityController<T> open(Class<T> cls, String id, String type, Bundle more) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
				.putExtra("DETAIL_MOVIE_ID", id).putExtra("VIDEO_TYPE", type);
		if (more != null) intent.putExtras(more);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	protected static IjkVideoView player(Activity a) {
		return (IjkVideoView) a.findViewById(R.id.video);
	}

	/** The source the page gave its player. */
	protected static String source(Activity a) {
		return ReflectionHelpers.getField(player(a), "mPath");
	}

	/** Plays on for the given time (the player stand-in runs on the looper clock). */
	protected static void playFor(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	protected JsonObject record(String key, String field, int value) {
		for (JsonElement e : server.state().getAsJsonArray(key)) {
			if (e.getAsJsonObject().get(field).getAsInt() == value) return e.getAsJsonObject();
		}
		return null;
	}
}
