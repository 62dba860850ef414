/*
 * Walks the forgot-password flow from LoginActivity. The test keeps the login controller and
 * pauses and stops it while the reset screen runs, then restarts and resumes it as returning to it
 * would. The SMS code is read from the server's smsCodes state. The reset is proven by the old
 * password failing and the new one storing user id "2".
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reset the password with the SMS code; the new password logs in, the old one doesn't. */
public class ForgetTest extends AccountTestBase {

	@Test
	public void resetThenTheNewPasswordLogsInAndTheOldOneDoesNot() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.lemon_login_activity_tv_wangji).performClick();
		final Activity forget = next(login.get());
		// This sends the login screen to the back. The check after restart().resume() expects the
		// reset mobile in its field.
		login.pause().stop();

		type(forget, R.id.lemon_register_activity_ed_phone, "13900139000");
		forget.findViewById(R.id.lemon_register_activity_bt_send_out).performClick();
		waitFor(() -> server.state().getAsJsonObject("smsCodes").has("13900139000"));
		type(forget, R.id.lemon_register_activity_ed_verification, smsCode("13900139000"));
		type(forget, R.id.lemon_register_activity_ed_password, "newpass7");
		forget.findViewById(R.id.lemon_register_activity_bt_register).performClick();
		waitFor(forget::isFinishing);

		login.restart().resume();
		final LoginActivity l = login.get();
		assertEquals("13900139000", ((EditText) l.findViewById(R.id.lemon_login_activity_ed_shoujihao)).getText().toString());
		type(l, R.id.lemon_login_activity_ed_mima, "movie2024");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(l.isFinishing());

		type(l, R.id.lemon_login_activity_ed_mima, "newpass7");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(l::isFinishing);
		// "2" is the seed user of 13900139000, not the "1" of the other account.
		assertEquals("2", PreferenceUtils.getString(app, "USERID"));
	}
}
