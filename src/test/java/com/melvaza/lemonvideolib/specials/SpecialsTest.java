package com.melvaza.lemonvideolib.specials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.myview.gridview.PullToRefreshListView;
import com.melvaza.lemonvideolib.special.view.SpecialFromActivity;
import com.melvaza.lemonvideolib.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class SpecialsTest extends AppTestBase {

	@Test
	public void specials() {
		MainActivity home = launch(MainActivity.class, null);
		home.findViewById(R.id.ll_yiyuan_id).performClick();
		Activity list = next(home);
		final ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lemon_activity_special_listview)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		settle(200);
		System.out.println("LIST " + texts(list.getWindow().getDecorView()));
		lv.performItemClick(lv.getChildAt(2), 2, 2);
		Activity det = next(list);
		settle(1500);
		System.out.println("DET " + det.getIntent().getExtras() + texts(det.getWindow().getDecorView()));
		list.findViewById(R.id.lemon_special_feature_lv_iv_tupian).performClick();
		Activity det2 = next(list);
		settle(1500);
		System.out.println("DET2 " + det2.getIntent().getExtras() + texts(det2.getWindow().getDecorView()));
	}

	@Test
	public void community() throws Exception {
		Activity sp = Robolectric.buildActivity(Activity.class).setup().get();
		sp.startActivity(new Intent("SPECIAL_ACTION"));
		Activity k = next(sp);
		settle(2000);
		System.out.println("K1 " + texts(k.getWindow().getDecorView()));
		k.findViewById(R.id.lemon_wuye_pro_more).performClick();
		Activity more = next(k);
		settle(2000);
		System.out.println("MORE " + texts(more.getWindow().getDecorView()));

		PreferenceUtils.putString(app, "USERID", "2"); org.robolectric.shadows.ShadowLog.stream = System.out; System.setProperty("stubserver.log","true");
		File f = File.createTempFile("rec", ".mp4");
		try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'}); }
		Bundle b = new Bundle();
		b.putString("videoUrl", f.getAbsolutePath());
		b.putString("videoTime", "00:08");
		SpecialFromActivity from = launch(SpecialFromActivity.class, b);
		((android.widget.EditText) from.findViewById(R.id.lemon_title)).setText("雪后的小区");
		((android.widget.EditText) from.findViewById(R.id.lemon_content)).setText("早上起来一片白");
		from.findViewById(R.id.lemon_sub_but).performClick();
		settle(3000);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " finishing=" + from.isFinishing());
		System.out.println(server.state().getAsJsonArray("selfVideos"));
	}
}
