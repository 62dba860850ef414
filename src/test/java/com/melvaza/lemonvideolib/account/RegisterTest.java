/*
 * Walks through registration from the log-in screen. It covers the agreement link, the send-code
 * button's countdown, entering the code the server holds for the mobile, and the new account
 * logging in afterwards. The log-in activity is paused and stopped while the register screen is in
 * front, then restarted, so its resume path must fill in the mobile. The second test feeds a wrong
 * code, a letters-only password and an unticked agreement in turn. Each must be refused with its
 * own toast, without finishing the screen or adding a user.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.login.AgreementActivity;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Register with the code the app sends inside the SMS, then log in. */
public class RegisterTest extends AccountTestBase {

	/**
	 * Not a seeded user, so after registering, the last user in the server's array is the new one.
	 */
	private static final String MOBILE = "13700137000";

	@Test
	public void registerWithTheCodeFromTheSmsThenLogIn() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.lemon_login_activity_tv_zhuce).performClick();
		final Activity reg = next(login.get());
		// Stopped while the register screen is in front, so restarting it later runs the normal
		// resume path.
		login.pause().stop();

		reg.findViewById(R.id.lemon_register_activity_tv_register).performClick();
		assertEquals(AgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

		type(reg, R.id.lemon_register_activity_ed_phone, MOBILE);
		final Button send = (Button) reg.findViewById(R.id.lemon_register_activity_bt_send_out);
		send.performClick();
		// The label ends with the seconds suffix while counting down, and the button is not
		// clickable during it.
		waitFor(() -> send.getText().toString().endsWith("秒"));
		assertFalse(send.isClickable());
		// Advances the main looper's clock a full minute, which ends the countdown and restores
		// the original label and clickability.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isClickable());

		// The code is taken from the server's record for this mobile, so it is the one the app
		// sent.
		type(reg, R.id.lemon_register_activity_ed_verification, smsCode(MOBILE));
		type(reg, R.id.lemon_register_activity_ed_password, "lemon2024");
		reg.findViewById(R.id.lemon_register_activity_bt_register).performClick();
		// A successful registration finishes the register screen.
		waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());

		// back on the log-in screen the mobile is filled in; the new password logs in
		login.restart().resume();
		assertEquals(MOBILE, ((EditText) login.get().findViewById(R.id.lemon_login_activity_ed_shoujihao)).getText().toString());
		type(login.get(), R.id.lemon_login_activity_ed_mima, "lemon2024");
		login.get().findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(login.get()::isFinishing);
		JsonArray users = server.state().getAsJsonArray("users");
		JsonObject added = users.get(users.size() - 1).getAsJsonObject();
		assertEquals(MOBILE, added.get("Mobile").getAsString());
		// The stored USERID preference must be the server id of the newly added user.
		assertEquals(added.get("Id").getAsString(), PreferenceUtils.getString(app, "USERID"));
	}

	@Test
	public void aWrongCodeAPasswordWithoutDigitsAndAnUntickedAgreementAreRefused() {
		Activity reg = launch(com.melvaza.lemonvideolib.login.RegisterActivity.class, null);
		type(reg, R.id.lemon_register_activity_ed_phone, MOBILE);
		reg.findViewById(R.id.lemon_register_activity_bt_send_out).performClick();
		// The code is read only after the server has recorded one for this mobile.
		waitFor(() -> server.state().getAsJsonObject("smsCodes").has(MOBILE));
		String code = smsCode(MOBILE);

		// Picks a five-character value certain to differ from the issued code.
		type(reg, R.id.lemon_register_activity_ed_verification, code.equals("00000") ? "11111" : "00000");
		type(reg, R.id.lemon_register_activity_ed_password, "lemon2024");
		reg.findViewById(R.id.lemon_register_activity_bt_register).performClick();
		assertEquals("验证码为空或填写错误", toast());

		type(reg, R.id.lemon_register_activity_ed_verification, code);
		type(reg, R.id.lemon_register_activity_ed_password, "lemonlemon");
		reg.findViewById(R.id.lemon_register_activity_bt_register).performClick();
		assertEquals("密码不能为空并且要包含数字和字母", toast());

		type(reg, R.id.lemon_register_activity_ed_password, "lemon2024");
		// This click on the agreement image unticks it, so the otherwise valid form fails on the
		// agreement alone.
		reg.findViewById(R.id.lemon_register_activity_im_register).performClick();
		reg.findViewById(R.id.lemon_register_activity_bt_register).performClick();
		assertEquals("请同意乐享的服务协议", toast());

		// Lets pending work run before checking that no refused attempt finished the screen or
		// registered the mobile.
		settle(300);
		assertFalse(reg.isFinishing());
		assertFalse(server.state().getAsJsonArray("users").toString().contains(MOBILE));
	}
}
