package com.melvaza.lemonvideolib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.view.ChannelMainActivity;
import com.melvaza.lemonvideolib.livetv.view.LemonVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

public class LiveTvTest extends AppTestBase {

	private void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** The list of the tab the pager shows, once it has rows. */
	private static ListView shownList(ViewPager pager) {
		waitFor(() -> pager.getAdapter() != null);
		Fragment page = (Fragment) ((FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
		final ListView list = (ListView) page.getView().findViewById(R.id.list);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void liveTileShowsChannelsAndOpensPlayer() {
		network(ConnectivityManager.TYPE_WIFI);
		MainActivity home = launch(MainActivity.class, null);
		home.findViewById(R.id.ll_live_id).performClick();
		Activity live = next(home);
		ViewPager pager = (ViewPager) live.findViewById(R.id.id_view_pager);
		shownList(pager);
		for (View v : new View[] {live.getWindow().getDecorView()}) {
			System.out.println(texts(v));
		}
		// the tab 卫视
		pager.setCurrentItem(1);
		ListView list = shownList(pager);
		settle(100);
		List<String> rows = texts(list);
		System.out.println(rows);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity player = next(live);
		assertTrue(player instanceof LemonVideoActivity);
		settle(1500);
		System.out.println(texts(player.getWindow().getDecorView()));
	}
}
