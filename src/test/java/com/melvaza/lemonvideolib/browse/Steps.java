package com.melvaza.lemonvideolib.browse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.stubserver.StubServer;

/** Steps the browse tests share: open a home tile, drag a finger over a view, find a shown text. */
final class Steps {

	/** A finger drag from the middle of the view, dy pixels down (negative: up). */
	static void drag(View v, float dy) {
		AppTestBase.drag(v, v.getHeight() / 2f, v.getHeight() / 2f + dy);
	}

	/** The shown text view with this text under root, or null. */
	static View shown(View root, String text) {
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = shown(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The screen class and video id of the detail page the activity started last. */
	static String opened(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("DETAIL_MOVIE_ID");
	}

	/** Adds n copies of a seed video to the server's catalogue (ids 9000..), named name0, name1, ... */
	static void copies(StubServer server, int seedId, int n, String name, JsonArray alsoInto) {
		JsonArray videos = server.state().getAsJsonArray("videos");
		JsonObject seed = null;
		for (int i = 0; i < videos.size(); i++) {
			if (videos.get(i).getAsJsonObject().get("Id").getAsInt() == seedId) seed = videos.get(i).getAsJsonObject();
		}
		for (int i = 0; i < n; i++) {
			JsonObject c = seed.deepCopy();
			c.addProperty("Id", 9000 + i);
			c.addProperty("Name", name + i);
			c.addProperty("Hot", i);
			videos.add(c);
			if (alsoInto != null) alsoInto.add(9000 + i);
		}
	}
}
