/*
 * Exercises the comment section of the movie and series detail pages: posting, replying, liking
 * and paging. Each test opens a page through DetailTestBase.open and waits for the comment list to
 * reach an expected child count. It then acts on the views and checks both the rows and the stored
 * JSON that record finds in server.state(). The send helper types into whichever popup window
 * opened last, so every send has to follow a click on a comment target. The tests rely on seeded
 * comments with ids 1 to 3 and expect a new comment to be stored as id 4; the paging test adds ids
 * 11 to 20.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshScrollView;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;
import com.melvaza.lemonvideolib.play.view.SerialsDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The comments of the detail pages. */
public class CommentsTest extends DetailTestBase {

	/** Types into the comment popup the page opened last and sends it. */
	private void send(String text) {
		// Taking the latest popup ties send to the most recent click; sending again without a new
		// click reuses that popup, which is how the refusal loop types three texts into one box.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.lemon_comment_edt)).setText(text);
		popup.getContentView().findViewById(R.id.lemon_submit_btn).performClick();
	}

	private static String content(View row) {
		return ((TextView) row.findViewById(R.id.lemon_talk_content_tv)).getText().toString();
	}

	@Test
	public void aLoggedOutUserIsSentToLogInAndThenTheCommentPostedIsListed() {
		ActivityController<MovieDetailActivity> c = open(MovieDetailActivity.class, "101", "1", null);
		MovieDetailActivity a = c.get();
		final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
		// The two child rows are the comments seeded for film 101, present before anything is
		// posted.
		waitFor(() -> talks.getChildCount() == 2);

		// With no user stored, the comment entry shows a dialog instead of the popup, and its
		// button leads to the login screen.
		a.findViewById(R.id.lemon_talk_textview).performClick();
		Dialog gate = ShadowDialog.getLatestDialog();
		assertTrue(gate.isShowing());
		gate.getWindow().getDecorView().findViewById(R.id.lemon_jixudingzhi).performClick();
		final Activity login = next(a);
		// The detail page is paused and stopped while login is on top, then started and resumed
		// once login finishes, as when the user really switches screens.
		c.pause().stop();
		((EditText) login.findViewById(R.id.lemon_login_activity_ed_shoujihao)).setText("13800138000");
		((EditText) login.findViewById(R.id.lemon_login_activity_ed_mima)).setText("lemon123");
		login.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(login::isFinishing);
		c.start().resume();

		// Now that a user is logged in, the same tap opens the comment popup that send fills.
		a.findViewById(R.id.lemon_talk_textview).performClick();
		send("一口气看完了");
		waitFor(() -> talks.getChildCount() == 3);
		// The new comment is row 0, so the newest is listed first; the server stores it as id 4
		// under user 1 and video 101.
		assertEquals("一口气看完了", content(talks.getChildAt(0)));
		JsonObject stored = record("comments", "Id", 4);
		assertEquals(1, stored.get("UserId").getAsInt());
		assertEquals(101, stored.get("VideoId").getAsInt());
	}

	@Test
	public void textWithALinkOrMarkupIsRefusedAndEachReplyGoesToTheAuthorItAnswers() {
		// User 2 is logged in, so the reply sent below must carry FromUserId 2.
		loggedIn("2");
		Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
		waitFor(() -> talks.getChildCount() == 2);
		View row = talks.getChildAt(1);
		assertEquals("画面太震撼了，值得二刷！", content(row));
		// Each comment row holds its own replies list; clicking its first reply puts the expected
		// hint into the popup.
		final ListView replies = (ListView) row.findViewById(R.id.lemon_comments_listview);
		replies.performItemClick(replies.getChildAt(0), 0, 0);
		assertEquals("回复柠檬小编:", ((EditText) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lemon_comment_edt)).getHint().toString());

		// This array is the same object held in server.state(), so the later waits on its size see
		// replies that are appended to it.
		final JsonArray stored = record("comments", "Id", 1).getAsJsonArray("Replies");
		// One text with a link and two with angle-bracket markup are all rejected with the same
		// toast.
		for (String refused : new String[] {"看 http://x.example", "<script>", "<img src=x>"}) {
			send(refused);
			assertEquals("您输入的内容包含敏感特殊字符,请正确输入", ShadowToast.getTextOfLatestToast());
		}
		// The settle leaves time for any request the refused sends might have made to land; the
		// count must stay at the single seeded reply.
		settle(300);
		assertEquals(1, stored.size());

		send("谢谢");
		waitFor(() -> stored.size() == 2);
		// The reply is stored from user 2 to user 1, the author of the reply that was clicked.
		assertEquals(2, stored.get(1).getAsJsonObject().get("FromUserId").getAsInt());
		assertEquals(1, stored.get(1).getAsJsonObject().get("ToUserId").getAsInt());
		waitFor(() -> ((ListView) talks.getChildAt(1).findViewById(R.id.lemon_comments_listview)).getChildCount() == 2);

		// a reply to a comment itself goes to the comment's author (user 1 wrote 配乐很棒。)
		assertEquals("配乐很棒。", content(talks.getChildAt(0)));
		// Clicking the comment's own area rather than a reply row makes the popup answer the
		// comment, so ToUserId becomes that comment's author.
		talks.getChildAt(0).findViewById(R.id.lemon_comment_ll).performClick();
		send("同感");
		final JsonArray toAuthor = record("comments", "Id", 2).getAsJsonArray("Replies");
		waitFor(() -> toAuthor.size() == 1);
		assertEquals(1, toAuthor.get(0).getAsJsonObject().get("ToUserId").getAsInt());
	}

	@Test
	public void likingACommentTogglesItsLikeOnTheServerAndTheRow() {
		// User 1 is already a supporter of comment 3, so the first click removes the like and the
		// second adds it back.
		loggedIn("1");
		Activity a = open(SerialsDetailActivity.class, "301", "2", null).get();
		final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
		waitFor(() -> talks.getChildCount() == 1);
		final TextView count = (TextView) talks.getChildAt(0).findViewById(R.id.lemon_zan_number_tv);
		assertEquals("(1)", count.getText().toString());
		JsonArray supporters = record("comments", "Id", 3).getAsJsonArray("Supporters");
		// Supporter ids are stored as JSON strings, hence the check for a quoted 1.
		assertTrue(supporters.toString().contains("\"1\""));

		talks.getChildAt(0).findViewById(R.id.lemon_zan_ll).performClick();
		// Each click is checked twice: by the row's count text and by the Supporters array, which
		// is read again through record each time.
		waitFor(() -> "(0)".equals(count.getText().toString()));
		assertFalse(record("comments", "Id", 3).getAsJsonArray("Supporters").toString().contains("\"1\""));

		talks.getChildAt(0).findViewById(R.id.lemon_zan_ll).performClick();
		waitFor(() -> "(1)".equals(count.getText().toString()));
		assertTrue(record("comments", "Id", 3).getAsJsonArray("Supporters").toString().contains("\"1\""));
	}

	@Test
	public void theCommentsComeTenAPageAndPullingUpAtTheEndLoadsTheNext() {
		JsonArray comments = server.state().getAsJsonArray("comments");
		// Ten extra comments on film 101 plus the two seeded ones make twelve, so a first page of
		// ten leaves two for the second page; the seeded comment landing at index 10 shows that
		// the added ones are listed ahead of it.
		for (int i = 1; i <= 10; i++) {
			comments.add(JsonParser.parseString("{\"Id\":" + (10 + i) + ",\"VideoId\":101,\"VideoTypeId\":1,\"UserId\":1,"
					+ "\"Content\":\"第" + i + "条\",\"Reply\":\"\",\"AddTime\":\"2030-01-01 00:00\",\"Seq\":" + i
					+ ",\"Supporters\":[],\"Replies\":[]}"));
		}
		Activity a = open(MovieDetailActivity.class, "101", "1", null).get();
		final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
		waitFor(() -> talks.getChildCount() == 10);
		final View noMore = a.findViewById(R.id.lemon_no_more_date_rl);
		// With comments still left to load, the no-more view stays gone.
		assertEquals(View.GONE, noMore.getVisibility());

		PullToRefreshScrollView pull = (PullToRefreshScrollView) a.findViewById(R.id.lemon_pull_refresh_scrollview);
		// Scrolling the inner view to a huge offset pins it at the bottom, so the 400-pixel upward
		// drag that follows counts as a pull-up rather than a scroll.
		pull.getRefreshableView().scrollTo(0, 100000);
		drag(pull, pull.getHeight() - 10, pull.getHeight() - 410);
		waitFor(() -> talks.getChildCount() == 12);
		assertEquals("配乐很棒。", content(talks.getChildAt(10)));
		// After the second page the no-more view shows, because all twelve comments are now
		// listed.
		assertEquals(View.VISIBLE, noMore.getVisibility());
	}

	@Test
	public void pullingUpUnderAFilmWithNoCommentsKeepsThePageAndACommentPostedThenIsListed() {
		loggedIn("1");
		// Film 102 has no comments here, so the no-more view appears once the empty first page
		// returns.
		Activity a = open(MovieDetailActivity.class, "102", "1", null).get();
		final ListView talks = (ListView) a.findViewById(R.id.lemon_talks_listview);
		final View noMore = a.findViewById(R.id.lemon_no_more_date_rl);
		waitFor(() -> noMore.getVisibility() == View.VISIBLE);

		PullToRefreshScrollView pull = (PullToRefreshScrollView) a.findViewById(R.id.lemon_pull_refresh_scrollview);
		pull.getRefreshableView().scrollTo(0, 100000);
		drag(pull, pull.getHeight() - 10, pull.getHeight() - 410);
		// Right after the pull the view is hidden while the request runs, then shown again when
		// the empty page comes back with zero rows.
		assertEquals(View.GONE, noMore.getVisibility());
		waitFor(() -> noMore.getVisibility() == View.VISIBLE);
		assertEquals(0, talks.getChildCount());

		// A comment posted after an empty load must still reach the list.
		a.findViewById(R.id.lemon_talk_textview).performClick();
		send("第一个评论");
		waitFor(() -> talks.getChildCount() == 1);
		assertEquals("第一个评论", content(talks.getChildAt(0)));
	}
}
