package com.melvaza.lemonvideolib.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreDetail extends AppTestBase {

	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
		Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/work/main/target-detail/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	@Test
	public void movie() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		final MainActivity home = launch(MainActivity.class, null);
		final GridView g = (GridView) home.findViewById(R.id.lemon_main_gv_recommend);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
		g.performItemClick(null, 0, 0);
		Activity a = next(home);
		settle(3000);
		System.out.println("DETAIL TEXTS " + texts(a.getWindow().getDecorView()));
		shot(a, "movie");
	}
}
