package com.melvaza.lemonvideolib.home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.melvaza.lemonvideolib.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzDebugImageTest extends AppTestBase {
	@Test
	public void load() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		x.Ext.init(app);
		x.Ext.setDebug(true);
		ImageView iv = new ImageView(app);
		final String[] r = {null};
		x.image().bind(iv, "http://res.lemon.example/res/poster/101.png", new ImageOptions.Builder().build(), new Callback.CommonCallback<Drawable>() {
			public void onSuccess(Drawable d) { r[0] = "ok " + d; }
			public void onError(Throwable ex, boolean b) { r[0] = "err " + ex; ex.printStackTrace(System.out); }
			public void onCancelled(CancelledException e) { r[0] = "cancel"; }
			public void onFinished() { }
		});
		settle(4000);
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			StringBuilder b = new StringBuilder();
			for (StackTraceElement st : e.getValue()) b.append("   ").append(st).append("\n");
			if (b.indexOf("xutils") >= 0 || e.getKey().getName().contains("xTID")) System.out.println("THREAD " + e.getKey().getName() + "\n" + b);
		}
		System.out.println("RESULT " + r[0]);
	}
}
