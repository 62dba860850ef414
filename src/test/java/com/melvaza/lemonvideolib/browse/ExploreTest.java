package com.melvaza.lemonvideolib.browse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.melvaza.lemonvideolib.AppTestBase;
import com.melvaza.lemonvideolib.MainActivity;
import com.melvaza.lemonvideolib.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreTest extends AppTestBase {

	static void shot(Activity a, String name) throws Exception {
		View v = a.getWindow().getDecorView();
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
		Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/work/main/target-browse/" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
	}

	Activity home() {
		final MainActivity home = launch(MainActivity.class, null);
		final GridView g = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
		waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
		return home;
	}

	@Test
	public void j3() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ll_movie_id).performClick();
		Activity a = next(home);
		settle(2000);
		System.out.println("J3 TEXTS " + texts(a.getWindow().getDecorView()));
		shot(a, "j3");
	}
	@Test
	public void j4() throws Exception {
		Activity home = home();
		home.findViewById(R.id.ll_special_id).performClick();
		Activity a = next(home);
		settle(2000);
		System.out.println("J4 TEXTS " + texts(a.getWindow().getDecorView()));
		shot(a, "j4");
	}
	@Test
	public void j6() throws Exception {
		Activity home = home();
		home.findViewById(R.id.lemon_search).performClick();
		Activity a = next(home);
		settle(2000);
		System.out.println("J6 TEXTS " + texts(a.getWindow().getDecorView()));
		shot(a, "j6");
	}
}
