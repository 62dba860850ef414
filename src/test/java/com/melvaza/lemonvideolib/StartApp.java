package com.melvaza.lemonvideolib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import com.melvaza.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (see README "Start"): opens the app as its host does, from its launcher activity, with the
 * stand-in server running and the proxy set; waits for the home page's data, prints the texts it shows
 * and saves a screenshot as target/home.png. The host app's LEMON_APPKEY/UMENG_CHANNEL come from the
 * environment variables of the same names; without them the app refuses and closes.
 * Run by `mvn test -Dtest=StartApp`; the plain `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String appKey = System.getenv("LEMON_APPKEY");
			String channel = System.getenv("UMENG_CHANNEL");
			AppTestBase.giveHostKeys(app, appKey, channel);
			// Host extras (Mobile, NickName, HeadImgUrl) are none here: the host passes its user only when it has one.
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
			launcher.setClassName(app, info.activityInfo.name);
			say("Starting " + info.activityInfo.name + " (stand-in server on 127.0.0.1:" + server.port() + ")");
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			Activity home = Robolectric.buildActivity(cls, launcher).setup().get();

			if (home.isFinishing()) {
				say("No LEMON_APPKEY/UMENG_CHANNEL given: the app refused with \"" + ShadowToast.getTextOfLatestToast()
						+ "\" and closed.");
				return;
			}
			final View main = home.findViewById(R.id.lemon_ll_vip_main);
			final GridView hot = (GridView) home.findViewById(R.id.lemon_main_gv_hot);
			AppTestBase.waitFor(() -> main.getVisibility() == View.VISIBLE && hot.getCount() > 0);
			AppTestBase.settle(1500); // pictures
			say("Home page texts:");
			for (String t : AppTestBase.texts(home.getWindow().getDecorView())) {
				say("  " + t);
			}
			File png = screenshot(home, "home.png");
			say("Screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** Draws the window into a PNG under the build directory, tall enough for the whole scrolling page. */
	static File screenshot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		View page = activity.findViewById(R.id.lemon_ll_vip_main);
		int w = decor.getWidth();
		int h = decor.getHeight() + Math.max(0, page.getHeight() - ((View) page.getParent()).getHeight());
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = buildDirectory();
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The build directory (target/ by default): the parent of test-classes, where test_config.properties lies. */
	static File buildDirectory() throws Exception {
		java.net.URL config = StartApp.class.getClassLoader().getResource("com/android/tools/test_config.properties");
		if (config != null && "file".equals(config.getProtocol())) {
			return new File(config.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		}
		return new File("target");
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
