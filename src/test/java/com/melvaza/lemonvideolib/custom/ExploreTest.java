package com.melvaza.lemonvideolib.custom;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExploreTest extends AppTestBase {

	@Test
	public void explore() {
		Activity home = launch(MainActivity.class, null);
		settle(1000);
		System.out.println("HOME " + home + " finishing=" + home.isFinishing());
		home.findViewById(R.id.fa_customization_id).performClick();
		settle(300);
		Activity p = next(home);
		System.out.println("LOGGEDOUT -> " + p.getClass().getName() + " " + texts(p.getWindow().getDecorView()));

		PreferenceUtils.putString(app, "USERID", "2");
		PreferenceUtils.putString(app, "VIPLEVEL", "1");
		home.findViewById(R.id.fa_customization_id).performClick();
		settle(1500);
		Activity tips = next(home);
		System.out.println("FIRST -> " + tips.getClass().getName() + " " + texts(tips.getWindow().getDecorView()));
		tips.findViewById(R.id.lemong_tishi_gaoji).performClick();
		Activity cm = next(tips);
		System.out.println("CM -> " + cm.getClass().getName() + " " + texts(cm.getWindow().getDecorView()));
		((EditText) cm.findViewById(R.id.lemon_search_content_movies_name)).setText("无名之片");
		((EditText) cm.findViewById(R.id.lemon_search_content_movies_content)).setText("想看");
		cm.findViewById(R.id.lemon_search_content_movies_tv_determine).performClick();
		settle(2000);
		System.out.println("STATE expects " + server.state().get("expects") + " toast=" + ShadowToast.getTextOfLatestToast());
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + d + (d != null ? texts(d.getWindow().getDecorView()) : ""));
		d.findViewById(R.id.lemon_yes_tv).performClick();
		Activity rec = next(cm);
		settle(2000);
		System.out.println("REC -> " + rec.getClass().getName() + " " + texts(rec.getWindow().getDecorView()));
		rec.findViewById(R.id.lemon_discharged_wancheng).performClick();
		settle(300);
		System.out.println("REC2 -> " + texts(rec.getWindow().getDecorView()));
	}
}
