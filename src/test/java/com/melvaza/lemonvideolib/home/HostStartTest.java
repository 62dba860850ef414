/*
 * Tests how MainActivity responds to what the host app gives it. With null host keys it finishes
 * and toasts lemon_sec_msg. Given a user bundle, it logs that user in. It stores the server's user
 * Id, the nickname and the head image in PreferenceUtils, and the mobile in PreferenceUtils2. Back
 * clears USERID, keeps MOBILE and finishes. With network type -1 it shows the error layout in
 * place of the main one.
 */
package com.melvaza.lemonvideolib.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * How the host app starts the library: its keys, the user it hands over, no network, Back.
 */
public class HostStartTest extends AppTestBase {

	@Test
	public void withoutHostKeysTheAppRefusesAndCloses() {
		// Both host keys are given as null before launch.
		giveHostKeys(app, null, null);
		MainActivity home = launch(MainActivity.class, null);
		assertTrue(home.isFinishing());
		assertEquals(app.getString(R.string.lemon_sec_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hostUserIsLoggedInUntilBack() {
		Bundle host = new Bundle();
		host.putString("Mobile", "13700137000");
		host.putString("NickName", "小柠檬");
		host.putString("HeadImgUrl", "head/9.png");
		MainActivity home = launch(MainActivity.class, host);
		// USERID appears only once the server has answered the login, so the test polls for it.
		waitFor(() -> PreferenceUtils.getString(home, "USERID") != null);

		JsonObject user = null;
		for (JsonElement e : server.state().getAsJsonArray("users")) {
			// The server's user is found by mobile; its Id must be what the app stored as USERID.
			if ("13700137000".equals(e.getAsJsonObject().get("Mobile").getAsString())) user = e.getAsJsonObject();
		}
		assertEquals(user.get("Id").getAsString(), PreferenceUtils.getString(home, "USERID"));
		assertEquals("小柠檬", PreferenceUtils.getString(home, "NICKNAME"));
		assertEquals("head/9.png", PreferenceUtils.getString(home, "HeadImgUrl"));
		assertEquals("13700137000", PreferenceUtils2.getString(home, "MOBILE"));

		// Back must clear the PreferenceUtils login and keep the PreferenceUtils2 mobile.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(PreferenceUtils.getString(home, "USERID"));
		assertEquals("13700137000", PreferenceUtils2.getString(home, "MOBILE"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutNetworkTheErrorPageShows() {
		// Network type -1 gives the app no connection at launch.
		network(-1);
		MainActivity home = launch(MainActivity.class, null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.lemon_error).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.lemon_ll_vip_main).getVisibility());
	}
}
