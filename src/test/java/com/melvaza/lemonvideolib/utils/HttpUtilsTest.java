/*
 * Stores both keys DES-encrypted in PreferenceUtils2, clears PreferenceUtils, and checks that
 * HttpUtils.getParams puts both keys back in plain text into the request headers.
 */
package com.melvaza.lemonvideolib.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvaza.lemonvideolib.common.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * Every request carries the keys that MainActivity stored (encrypted, in PreferenceUtils2),
 * and they survive the session store being cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Test
	public void requestCarriesStoredKeys() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceUtils2.putString(context, "secretKey", DES.encrypt("the-secret", AppConstant.DES_KEY));
		PreferenceUtils2.putString(context, "appKey", DES.encrypt("the-channel", AppConstant.DES_KEY));
		// The session store is cleared after the keys are written, so the headers can only come
		// from PreferenceUtils2.
		PreferenceUtils.clearAll(context);

		RequestParams params = HttpUtils.getParams(context, "http://api.video.example/v2/Media/Index");
		assertEquals("the-secret", header(params, "SecretKey"));
		assertEquals("the-channel", header(params, "AppKey"));
	}

	/**
	 * Returns the value of the first header with this name, or null when there is none, so a
	 * missing key fails the equality check.
	 */
	private static String header(RequestParams params, String name) {
		for (KeyValue h : params.getHeaders()) {
			if (name.equals(h.key)) {
				return h.getValueStr();
			}
		}
		return null;
	}
}
