package com.melvaza.lemonvideolib.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ProbeTest extends AppTestBase {
	@Test
	public void probe() {
		MainActivity home = launch(MainActivity.class, null);
		settle(1500);
		System.out.println("HOME " + texts(home.getWindow().getDecorView()));
		home.findViewById(R.id.lemon_personal_information).performClick();
		Activity p = next(home);
		System.out.println("P " + p + " " + texts(p.getWindow().getDecorView()));
		p.findViewById(R.id.lemon_watch_the_record_watch).performClick();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("D " + texts(d.getWindow().getDecorView()));
		d.getWindow().getDecorView().findViewById(R.id.lemon_jixudingzhi).performClick();
		Activity l = next(p);
		System.out.println("L " + l + " " + texts(l.getWindow().getDecorView()));
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_shoujihao)).setText("13800138000");
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_mima)).setText("wrong1");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		settle(1500);
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " fin " + l.isFinishing());
		((EditText) l.findViewById(R.id.lemon_login_activity_ed_mima)).setText("lemon123");
		l.findViewById(R.id.lemon_login_activity_bt_dengru).performClick();
		settle(1500);
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " fin " + l.isFinishing() + " uid " + PreferenceUtils.getString(app, "USERID"));
	}
}
