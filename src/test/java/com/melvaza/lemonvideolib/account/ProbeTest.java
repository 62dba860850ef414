package com.melvaza.lemonvideolib.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.media.ijk.IjkVideoView;

import org.junit.Test;

public class ProbeTest extends AccountTestBase {
	@Test
	public void probe() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
		history(2, "301", 30, "3", "2024-05-02 10:00");
		logIn("13800138000", "lemon123");
		Activity center = fromHome(R.id.lemon_personal_information);
		final GridView watched = (GridView) center.findViewById(R.id.lemon_watch_gridview);
		waitFor(() -> watched.getChildCount() == 1);
		watched.performItemClick(watched.getChildAt(0), 0, 0);
		Activity d = next(center);
		final IjkVideoView v = (IjkVideoView) d.findViewById(R.id.video);
		settle(9000);
		System.out.println("POS " + v.getCurrentPosition() + " " + v.isPlaying() + " " + texts(d.getWindow().getDecorView()));
	}
}
