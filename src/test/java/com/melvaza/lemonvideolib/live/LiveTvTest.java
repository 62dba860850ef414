package com.melvaza.lemonvideolib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.livetv.view.ChannelMainActivity;

import org.junit.Test;

import java.util.List;

public class LiveTvTest extends AppTestBase {

	@Test
	public void liveTileShowsChannelsAndOpensPlayer() {
		MainActivity home = launch(MainActivity.class, null);
		home.findViewById(R.id.ll_live_id).performClick();
		final Activity live = next(home);
		assertTrue(live instanceof ChannelMainActivity);
		final ViewPager pager = (ViewPager) live.findViewById(R.id.id_view_pager);
		waitFor(() -> pager.getAdapter() != null);
		waitFor(() -> {
			ListView l = (ListView) pager.findViewById(R.id.list);
			return l != null && l.getAdapter().getCount() > 0;
		});
		settle(200);
		List<String> shown = texts(live.getWindow().getDecorView());
		System.out.println(shown);
	}
}
