/*
 * Opens settings from the personal center and checks that the statement and agreement screens show
 * their text. It then checks that clearing the cache empties the image loader's disk directory
 * only after confirmation. A file is planted in that directory first, so an empty directory proves
 * the clear took effect.
 */
package com.melvaza.lemonvideolib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.melvaza.lemonvideolib.R;

import org.junit.Test;
import org.xutils.cache.LruDiskCache;

import java.io.File;
import java.lang.reflect.Field;

/** The settings page: statement, agreement, clearing the picture cache. */
public class SettingsTest extends AccountTestBase {

	@Test
	public void statementAndAgreementOpenAndTheDialogClearsThePictureCache() throws Exception {
		Activity center = fromHome(R.id.lemon_personal_information);
		// a picture in the image loader's disk cache, as a shown poster leaves it
		Field dir = LruDiskCache.class.getDeclaredField("cacheDir");
		dir.setAccessible(true);
		File pictures = (File) dir.get(LruDiskCache.getDiskCache("xUtils_img"));
		pictures.mkdirs();
		new File(pictures, "poster").createNewFile();

		center.findViewById(R.id.lemon_watch_the_record_setting).performClick();
		Activity settings = next(center);

		settings.findViewById(R.id.lemon_watch_the_record_statement).performClick();
		Activity statement = next(settings);
		assertTrue(texts(statement.getWindow().getDecorView()).contains("免责声明"));

		settings.findViewById(R.id.lemon_watch_the_record_agreement).performClick();
		Activity agreement = next(settings);
		WebView page = (WebView) agreement.findViewById(R.id.lemon_agreement_webview);
		// The agreement HTML is loaded into the WebView as data with a base URL, so it is read
		// back through the shadow.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户服务协议"));

		settings.findViewById(R.id.lemon_watch_the_record_huancun).performClick();
		assertTrue(texts(dialogView()).contains("您是否要清空缓存?"));
		// Leaving the dialog through this button must keep the planted file.
		dialogView().findViewById(R.id.lemon_qusousuo).performClick();
		assertTrue(pictures.list().length > 0);

		settings.findViewById(R.id.lemon_watch_the_record_huancun).performClick();
		confirmDialog();
		assertEquals("清空成功", toast());
		// Clearing may remove the directory itself or only its contents, and either passes.
		assertTrue(!pictures.exists() || pictures.list().length == 0);
	}
}
