/*
 * Tests MainActivity's home page against the test server's state. Each section must show the name
 * of the hottest non-customizable video of its type. Requests must carry the host keys, and the
 * page must come from its cache once the server is down. Pull-down must refetch, and banners must
 * turn on a timer and open their targets. startHome launches the page and waits until the main
 * layout is visible and the hot grid has children. Every test uses it, so texts are read only from
 * a filled page. hottest picks the expected video by the highest Hot value per VideoTypeId.
 */
package com.melvaza.lemonvideolib.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.characteristic.view.SpecialDetailsActivity;
import com.melvaza.lemonvideolib.livetv.view.ChannelMainActivity;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.utils.HttpUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;

import org.junit.Test;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.time.Duration;
import java.util.List;

/**
 * The home page as MainActivity builds it from Media/Index, its cache, and its banners.
 */
public class HomePageTest extends AppTestBase {

	@Test
	public void homeShowsServerSectionsAndItemOpensDetail() {
		MainActivity home = startHome();
		List<String> shown = texts(home.getWindow().getDecorView());
		// The five video types checked: each section's hottest name must be on screen.
		for (int type : new int[] {1, 2, 7, 15, 16}) {
			assertTrue(shown.contains(hottest(type).get("Name").getAsString()));
		}
		assertTrue(shown.contains("暑期合家欢"));
		// the host keys go out on every request, the channel's picture site is kept
		RequestParams params = HttpUtils.getParams(home, "http://api.video.example/v2/Media/Index");
		assertEquals("test-secret", header(params, "SecretKey"));
		assertEquals("test-channel", header(params, "AppKey"));
		// The ResourceSite from the server config must be stored in PreferenceUtils2.
		assertEquals(server.state().getAsJsonObject("config").get("ResourceSite").getAsString(),
				PreferenceUtils2.getString(home, "ResourceSite"));

		GridView movies = (GridView) home.findViewById(R.id.lemon_main_gv_recommend);
		// The recommend grid's first item is the hottest type-1 film, and its Id must travel as
		// DETAIL_MOVIE_ID.
		movies.performItemClick(movies.getChildAt(0), 0, 0);
		Activity detail = next(home);
		assertEquals(MovieDetailActivity.class, detail.getClass());
		assertEquals(hottest(1).get("Id").getAsString(), detail.getIntent().getStringExtra("DETAIL_MOVIE_ID"));
	}

	@Test
	public void homeShowsItsSectionsWhenServerHasNoSpecialGroups() {
		server.state().add("specialGroups", new JsonArray());
		List<String> shown = texts(startHome().getWindow().getDecorView());
		for (int type : new int[] {1, 2, 7, 15, 16}) {
			assertTrue(shown.contains(hottest(type).get("Name").getAsString()));
		}
	}

	@Test
	public void nextStartShowsCachedPageWhenServerIsDown() {
		// A first full start fills the cache; finishing it leaves the next start to read that
		// cache.
		startHome().finish();
		// The proxy port is read before stop and set again after it, so the second start's
		// requests go to a port with nothing on it and the page can only come from the cache.
		String port = System.getProperty("http.proxyPort");
		server.stop();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);

		MainActivity home = startHome();
		assertTrue(texts(home.getWindow().getDecorView()).contains(hottest(2).get("Name").getAsString()));
	}

	@Test
	public void pullDownReloadsFromServer() {
		MainActivity home = startHome();
		// The name is changed in the server state after the first load, so only a refetch can
		// bring it on screen.
		hottest(2).addProperty("Name", "青石巷（新版）");
		View pull = home.findViewById(R.id.pull_refresh_scrollview);
		// A downward drag from y 10 to y 600 on the pull-to-refresh view starts the reload.
		drag(pull, 10, 600);
		waitFor(() -> texts(home.findViewById(R.id.lemon_main_gv_hot)).contains("青石巷（新版）"));
	}

	@Test
	public void bannersTurnOnTheirTimerAndTapStartsTheirAction() {
		MainActivity home = startHome();
		// the seed's first two home banners: SPECIAL_DTAILS with Remark "CHARACTER_ID,1;CHARACTER_TYPE,0", then LIVE_ACTION
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
		waitFor(() -> bannerShowing(pager, "全家一起看的好片都在这里") != null);
		tap(bannerShowing(pager, "全家一起看的好片都在这里"));
		Activity special = next(home);
		assertEquals(SpecialDetailsActivity.class, special.getClass());
		assertEquals("1", special.getIntent().getStringExtra("CHARACTER_ID"));
		assertEquals("0", special.getIntent().getStringExtra("CHARACTER_TYPE"));

		int first = pager.getCurrentItem();
		// Five seconds of looper time must advance the pager by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(first + 1, pager.getCurrentItem());
		tap(bannerShowing(pager, "央视卫视 高清直播"));
		assertEquals(ChannelMainActivity.class, next(home).getClass());
	}

	private MainActivity startHome() {
		MainActivity home = launch(MainActivity.class, null);
		View page = home.findViewById(R.id.lemon_ll_vip_main);
		GridView hot = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
		waitFor(() -> page.getVisibility() == View.VISIBLE && hot.getChildCount() > 0);
		return home;
	}

	/** The hottest on-demand video of a type: the first the home page lists for it. */
	private JsonObject hottest(int type) {
		// Stays null when no non-customizable video has that type.
		JsonObject best = null;
		for (JsonElement e : server.state().getAsJsonArray("videos")) {
			JsonObject v = e.getAsJsonObject();
			// Customizable videos are skipped, and the strict greater-than keeps the earlier video
			// on equal Hot values.
			boolean own = v.has("Customizable") && v.get("Customizable").getAsBoolean();
			if (!own && v.get("VideoTypeId").getAsInt() == type
					&& (best == null || v.get("Hot").getAsInt() > best.get("Hot").getAsInt())) {
				best = v;
			}
		}
		return best;
	}

	/** The banner page whose caption is the given text, or null. */
	private static View bannerShowing(ViewGroup pager, String caption) {
		// Only pages the pager has instantiated as children can be found, so callers poll with
		// waitFor until the caption appears.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains(caption)) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static void tap(View bannerPage) {
		// The tap goes to the page's item_tag view, which starts the banner's action.
		bannerPage.findViewById(R.id.item_tag).performClick();
	}

	private static String header(RequestParams params, String name) {
		// Returns the first header with that name, or null when the request has none.
		for (KeyValue h : params.getHeaders()) {
			if (name.equals(h.key)) {
				return h.getValueStr();
			}
		}
		return null;
	}
}
