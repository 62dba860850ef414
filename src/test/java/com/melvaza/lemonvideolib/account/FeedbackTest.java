/*
 * Drives the feedback screen the way a user reaches it and checks what the stub server's
 * "feedbacks" array records. feedbackFromSettings logs in the seed user, then goes home, personal
 * center, settings, feedback, getting each screen with next(). The tests cover plain text reaching
 * the server with the user id, and empty or sensitive input being refused without any upload. They
 * also cover the detail-page path, where the film name, the typed text and the ticked options are
 * joined.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;

import org.junit.Test;

/** Feedback, free text from the settings or about a film from its detail page. */
public class FeedbackTest extends AccountTestBase {

	private Activity feedbackFromSettings() {
		logIn("13800138000", "lemon123");
		Activity center = fromHome(R.id.lemon_personal_information);
		center.findViewById(R.id.lemon_watch_the_record_setting).performClick();
		Activity settings = next(center);
		settings.findViewById(R.id.lemon_watch_the_record_fookeed).performClick();
		return next(settings);
	}

	@Test
	public void freeTextFromTheSettingsReachesTheServer() {
		Activity fb = feedbackFromSettings();
		type(fb, R.id.lemon_search_fankui_ed, "希望多一些纪录片");
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		waitFor(fb::isFinishing);
		JsonObject sent = server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
		assertEquals("希望多一些纪录片", sent.get("Content").getAsString());
		// UserId "1" is the id stored for 13800138000 at log-in; LoginTest expects the same.
		assertEquals("1", sent.get("UserId").getAsString());
	}

	@Test
	public void emptyTextAndTextWithHttpScriptOrImgAreRefused() {
		Activity fb = feedbackFromSettings();
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		assertEquals("反馈内容不能为空", toast());
		for (String bad : new String[] {"看 http://a.example", "<script>", "<img src=x>"}) {
			type(fb, R.id.lemon_search_fankui_ed, bad);
			fb.findViewById(R.id.lemon_search_fankui_button).performClick();
			assertEquals("您输入字符包含敏感特殊字符,请正确输入", toast());
		}
		// Waiting 300 ms lets any request arrive, so the zero count below means none was sent, not
		// merely none yet.
		settle(300);
		assertFalse(fb.isFinishing());
		assertEquals(0, server.state().getAsJsonArray("feedbacks").size());
	}

	@Test
	public void fromADetailPageTheFilmNameAndTickedOptionsAreSent() {
		network(ConnectivityManager.TYPE_WIFI);
		logIn("13800138000", "lemon123");
		Bundle extras = new Bundle();
		extras.putString("DETAIL_MOVIE_ID", "101");
		final MovieDetailActivity detail = launch(MovieDetailActivity.class, extras);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("长河落日"));
		detail.findViewById(R.id.lemon_error_feedback_btn).performClick();
		Activity fb = next(detail);

		final ListView options = (ListView) fb.findViewById(R.id.lemon_search_fankui_listview);
		waitFor(() -> options.getChildCount() > 2);
		assertTrue(texts(options).contains("画面不清晰"));
		options.performItemClick(options.getChildAt(1), 1, 1);
		type(fb, R.id.lemon_search_fankui_ed, "有杂音");
		fb.findViewById(R.id.lemon_search_fankui_button).performClick();
		waitFor(fb::isFinishing);
		JsonArray sent = server.state().getAsJsonArray("feedbacks");
		// The expected text is the film name, ':', the typed text, then each ticked option
		// followed by a comma: 长河落日 + : + 有杂音 + 播放卡顿, + 画面不清晰,.
		assertEquals("长河落日:有杂音播放卡顿,画面不清晰,", sent.get(0).getAsJsonObject().get("Content").getAsString());
	}
}
