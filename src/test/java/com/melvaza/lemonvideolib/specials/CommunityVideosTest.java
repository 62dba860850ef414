/*
 * Covers the community screens that the host app opens by an intent action, from a plain Activity.
 * One test reads the grids' adapters as SpecialBean titles and checks the "more" list and the play
 * intent it sends. Two tests build a temporary video file, fill the upload form and press submit.
 * They then check the toasts and the server's selfVideos state, which each test reads before and
 * after, and the uploaded bytes fetched back from the server.
 */
package com.melvaza.lemonvideolib.specials;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshGridView;
import com.melvaza.lemonvideolib.special.bean.SpecialBean;
import com.melvaza.lemonvideolib.special.view.SpecialActivity;
import com.melvaza.lemonvideolib.special.view.SpecialFromActivity;
import com.melvaza.lemonvideolib.special.view.SpecialListActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.ZgjGetMD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community videos (社区视频): the two grids and their lists, and a recorded video uploaded. */
public class CommunityVideosTest extends AppTestBase {

	/** As the host app starts it: the action SPECIAL_ACTION. */
	private static SpecialActivity openCommunity() {
		// Only the action is given, so SpecialActivity must be picked through its intent filter,
		// and the cast on the next line fails otherwise.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.startActivity(new Intent("SPECIAL_ACTION"));
		SpecialActivity community = (SpecialActivity) next(host);
		final GridView newest = (GridView) community.findViewById(R.id.lemon_main_gv_wuye);
		// The test waits on the adapter rather than the view, because a grid with no adapter yet
		// has no item count to read.
		waitFor(() -> newest.getAdapter() != null);
		settle(100);
		return community;
	}

	/**
	 * Reads the titles from the adapter and not from the child views, so rows that are scrolled
	 * out of sight still count.
	 */
	private static List<String> titles(GridView grid) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(((SpecialBean) grid.getAdapter().getItem(i)).getTitle());
		return out;
	}

	@Test
	public void communityShowsBannerAndBothGridsAndMoreListsAll() {
		SpecialActivity community = openCommunity();
		final GridView property = (GridView) community.findViewById(R.id.lemon_main_tv_wuye);
		waitFor(() -> property.getAdapter() != null);
		assertEquals(Arrays.asList("物业通知：电梯检修", "业主篮球赛", "垃圾分类小课堂", "小区春节联欢会"), titles(property));
		GridView neighbours = (GridView) community.findViewById(R.id.lemon_main_gv_wuye);
		// Six is the count in the neighbour grid, and the "more" list below holds all seven, with
		// these six first and in the same order.
		assertEquals(6, neighbours.getAdapter().getCount());
		assertTrue(texts(community.findViewById(R.id.viewpager)).contains("记录身边的美好"));

		community.findViewById(R.id.lemon_wuye_pro_more).performClick();
		SpecialListActivity more = (SpecialListActivity) next(community);
		final GridView all = ((PullToRefreshGridView) more.findViewById(R.id.lemon_main_wuye)).getRefreshableView();
		// The test waits for the exact count of 7, so it does not compare a list that is only
		// partly loaded.
		waitFor(() -> all.getAdapter() != null && all.getAdapter().getCount() == 7);
		assertEquals(titles(neighbours), titles(all).subList(0, 6));

		// a video is for the host app to play (PLAY_WUYE_ACTION names no class of this library)
		all.performItemClick(null, 6, 6);
		// Robolectric records the intent here without starting anything, which is how an action
		// that no class of this library handles can still be checked.
		Intent play = shadowOf(more).getNextStartedActivity();
		assertEquals("PLAY_WUYE_ACTION", play.getAction());
		// Position 6 is the seventh and last item of the list, and its id comes through as the
		// string "12".
		assertEquals("12", play.getStringExtra("PLAY_ID"));
		assertTrue(play.getStringExtra("PLAY_ADDRESS").endsWith("/self/seed12.mp4"));
	}

	/**
	 * The temporary file is deleted when the JVM exits, so each call leaves nothing behind.
	 */
	private static File recording(byte[] bytes) throws Exception {
		File f = File.createTempFile("rec", ".mp4");
		f.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(bytes);
		}
		return f;
	}

	private static SpecialFromActivity openUpload(File video) {
		Bundle extras = new Bundle();
		extras.putString("videoUrl", video.getAbsolutePath());
		// This exact string is expected back as the saved Duration in the first upload test.
		extras.putString("videoTime", "00:08");
		return launch(SpecialFromActivity.class, extras);
	}

	/**
	 * The form is filled and submitted in one step, and the same screen can be submitted again, as
	 * the last test does three times.
	 */
	private static void submit(SpecialFromActivity from, String title, String content) {
		((EditText) from.findViewById(R.id.lemon_title)).setText(title);
		((EditText) from.findViewById(R.id.lemon_content)).setText(content);
		from.findViewById(R.id.lemon_sub_but).performClick();
	}

	private static byte[] fetch(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			byte[] buf = new byte[4096];
			// The loop stops when read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void anUploadWithTitleAndContentAppearsInTheServersList() throws Exception {
		// This user id has to reach the server: it is asserted below as UserId 2.
		PreferenceUtils.putString(app, "USERID", "2");
		byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
		File video = recording(bytes);
		final SpecialFromActivity from = openUpload(video);
		submit(from, "雪后的小区", "早上起来一片白");
		waitFor(from::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		JsonArray saved = server.state().getAsJsonArray("selfVideos");
		// The last entry of selfVideos is taken as the upload just made.
		JsonObject mine = saved.get(saved.size() - 1).getAsJsonObject();
		assertEquals("雪后的小区", mine.get("Title").getAsString());
		assertEquals(2, mine.get("UserId").getAsInt());
		assertEquals("00:08", mine.get("Duration").getAsString());
		// The stored name is "self/" plus the value ZgjGetMD5.getMD5 gives for the file, plus
		// ".mp4", so it depends on the file's content.
		assertEquals("self/" + ZgjGetMD5.getMD5(video) + ".mp4", mine.get("Url").getAsString());
		// Fetching the stored name from the resource host must return the exact bytes that were
		// written.
		assertArrayEquals(bytes, fetch("http://res.lemon.example/res/" + mine.get("Url").getAsString()));
		assertTrue(mine.get("PicturePath").getAsString().endsWith(".jpg"));

		// Reopening the community loads the grid again, and the new upload is expected first.
		GridView neighbours = (GridView) openCommunity().findViewById(R.id.lemon_main_gv_wuye);
		assertEquals("雪后的小区", titles(neighbours).get(0));
	}

	@Test
	public void anUploadNeedsTitleContentAndTheServersYes() throws Exception {
		// The count is taken before any submit, so the last line can show that nothing was added.
		int before = server.state().getAsJsonArray("selfVideos").size();
		SpecialFromActivity from = openUpload(recording(new byte[] {1, 2, 3}));
		// A title of a single space is rejected like an empty one, and the toast is checked at
		// once, so this check happens on the click itself.
		submit(from, " ", "内容");
		assertEquals(app.getString(R.string.lemon_title_msg), ShadowToast.getTextOfLatestToast());
		submit(from, "标题", "");
		assertEquals(app.getString(R.string.lemon_content_msg), ShadowToast.getTextOfLatestToast());
		// no user logged in: the server refuses and the screen stays for another try
		submit(from, "标题", "内容");
		// Unlike the two form checks, the refusal comes back from the server, so the test has to
		// wait for its toast.
		waitFor(() -> "提交失败，请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(from.isFinishing());
		assertEquals(before, server.state().getAsJsonArray("selfVideos").size());
	}
}
