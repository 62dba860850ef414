/*
 * Checks that DES with AppConstant.DES_KEY returns the plain text unchanged after encryption, and
 * that decrypt hands back null, empty or blank input as it is.
 */
package com.melvaza.lemonvideolib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.melvaza.lemonvideolib.common.constant.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DES with the app's key: the keys stored at start must come back unchanged for every request.
 */
@RunWith(RobolectricTestRunner.class)
public class DESTest {

	@Test
	public void roundTripWithAppKey() {
		String plain = "lemon-app-key-2016";
		String cipher = DES.encrypt(plain, AppConstant.DES_KEY);
		// The cipher text must differ from the input, which shows that encryption actually changed
		// it.
		assertNotEquals(plain, cipher);
		assertEquals(plain, DES.decrypt(cipher, AppConstant.DES_KEY));
	}

	@Test
	public void nullOrBlankDecryptsToItself() {
		assertNull(DES.decrypt(null, AppConstant.DES_KEY));
		assertEquals("", DES.decrypt("", AppConstant.DES_KEY));
		assertEquals("  ", DES.decrypt("  ", AppConstant.DES_KEY));
	}
}
