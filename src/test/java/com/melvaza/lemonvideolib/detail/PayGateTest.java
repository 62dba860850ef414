/*
 * Drives the purchase flow of a customized film in one test. A logged-in user opens film 109 with
 * IS_CUSTOMIZED set, and the trial plays until five minutes of simulated playback. Then the buy
 * layout shows and the player stops. The buy button opens PayFilmActivity. A first pay click
 * leaves one unpaid order on the test server and the gate shut. A second click, with an answer
 * queued and a paid order added to the server, finishes the pay page with RESULT_OK and lets the
 * detail page play on. The detail controller is paused and stopped while the pay page is in front,
 * and restarted before the result is handed back.
 */
package com.melvaza.lemonvideolib.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.pay.view.PayFilmActivity;
import com.melvaza.lemonvideolib.play.view.MovieDetailActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The purchase gate of a customized film, and the pay page behind it. */
public class PayGateTest extends DetailTestBase {

	@Test
	public void theTrialStopsAtFiveMinutesTheGateStaysShutUnpaidAndAPaidAnswerPlaysOn() {
		loggedIn("1");
		Bundle customized = new Bundle();
		customized.putBoolean("IS_CUSTOMIZED", true);
		ActivityController<MovieDetailActivity> c = open(MovieDetailActivity.class, "109", "1", customized);
		final MovieDetailActivity a = c.get();
		final View buy = a.findViewById(R.id.lemon_buy_video_tip_layout);
		waitFor(() -> player(a).isPlaying());
		assertEquals(View.VISIBLE, a.findViewById(R.id.lemon_free_watch_tip_ll).getVisibility());

		// Four minutes is under the limit, and the 1.5 s settle lets at least one of the
		// per-second checks run at that position, so the player must still be playing.
		playFor(Duration.ofMinutes(4));
		settle(1500); // the trial watch looks at the position each second
		assertTrue(player(a).isPlaying());
		// One more minute reaches the five-minute limit, so the buy layout must appear and
		// playback must stop.
		playFor(Duration.ofMinutes(1));
		waitFor(() -> buy.getVisibility() == View.VISIBLE);
		assertFalse(player(a).isPlaying());

		a.findViewById(R.id.lemon_to_be_vip_btn).performClick();
		final Activity pay = next(a);
		assertTrue(pay instanceof PayFilmActivity);
		// The detail page is paused and stopped because the pay page now covers it, as Android
		// would do.
		c.pause().stop();

		// unpaid: the pay SDK stand-in answers "cancelled"
		pay.findViewById(R.id.lemon_pay_one_but_siren).performClick();
		// Polls until the server holds exactly one order, then settles so the page's handling of
		// the pay answer has run before the assertions.
		waitFor(() -> server.state().getAsJsonArray("payOrders").size() == 1);
		settle(500);
		JsonObject order = server.state().getAsJsonArray("payOrders").get(0).getAsJsonObject();
		assertEquals(109, order.get("VideoId").getAsInt());
		assertEquals("unpaid", order.get("Status").getAsString());
		assertFalse(pay.isFinishing());
		assertEquals(View.VISIBLE, buy.getVisibility());
		assertFalse(player(a).isPlaying());

		// paid: the test's own answer, and the backend told of the payment
		PayTask.answerNextPay("9000");
		// A paid item for video 109 under user 1 is put in the server's orders before the click,
		// so the backend finds the film bought.
		server.state().getAsJsonArray("orders").add(JsonParser.parseString(
				"{\"Id\":90,\"UserId\":1,\"Items\":[{\"VideoId\":109,\"EndTime\":\"2099-01-01 00:00\",\"IsPaid\":true}]}"));
		pay.findViewById(R.id.lemon_pay_one_but_siren).performClick();
		waitFor(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

		c.restart();
		// The result goes in between restart and resume, the order in which Android gives a
		// returning activity its result.
		shadowOf(a).receiveResult(pay.getIntent(), shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		c.resume();
		waitFor(() -> player(a).isPlaying());
		assertEquals(View.GONE, buy.getVisibility());
		// Six minutes from the resumed position runs past the five-minute trial limit, so a bought
		// film must keep playing with the gate gone.
		playFor(Duration.ofMinutes(6));
		settle(1500);
		assertTrue(player(a).isPlaying());
		assertEquals(View.GONE, buy.getVisibility());
	}
}
