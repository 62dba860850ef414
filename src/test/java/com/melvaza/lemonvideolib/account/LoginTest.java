/*
 * Follows the login gate from the personal center's watch-record entry: the not-logged-in dialog,
 * its confirm button, then LoginActivity. A wrong password must leave the screen open with the
 * server's message and no USERID. The right one must store the user id and nickname in the session
 * preferences and the mobile in the long-lived ones.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.login.LoginActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;

import org.junit.Test;

/** Log in from a login gate. */
public class LoginTest extends AccountTestBase {

	@Test
	public void fromTheRecordGateAWrongPasswordShowsTheServerMessageAndTheRightOneStoresTheUser() {
		Activity center = fromHome(R.id.lemon_personal_information);
		center.findViewById(R.id.lemon_watch_the_record_watch).performClick();
		assertTrue(texts(dialogView()).contains("你当前还未登录，该功能只有登录才可使用"));
		confirmDialog();
		final LoginActivity login = (LoginActivity) next(center);

		type(login, R.id.lemon_login_activity_ed_shoujihao, "13800138000");
		type(login, R.id.lemon_login_activity_ed_mima, "lemon12");
		login.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		// Robolectric gives each test empty shared preferences, so this shows the failed attempt
		// stored nothing.
		assertNull(PreferenceUtils.getString(app, "USERID"));

		type(login, R.id.lemon_login_activity_ed_mima, "lemon123");
		login.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		waitFor(login::isFinishing);
		assertEquals("1", PreferenceUtils.getString(app, "USERID"));
		assertEquals("柠檬小编", PreferenceUtils.getString(app, "NICKNAME"));
		// MOBILE lives in PreferenceUtils2, so it survives PreferenceUtils.clearAll and can
		// pre-fill the next login screen.
		assertEquals("13800138000", PreferenceUtils2.getString(app, "MOBILE"));

		// the next log-in screen comes pre-filled with the stored mobile and password
		LoginActivity again = launch(LoginActivity.class, null);
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.lemon_login_activity_ed_shoujihao)).getText().toString());
		assertEquals("lemon123", ((EditText) again.findViewById(R.id.lemon_login_activity_ed_mima)).getText().toString());
	}
}
