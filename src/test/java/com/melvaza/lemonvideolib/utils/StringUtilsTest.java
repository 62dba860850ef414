/*
 * Pins down the string checks: mobile numbers, passwords made of digits and letters, blank
 * strings, and JSON text that counts as no data.
 */
package com.melvaza.lemonvideolib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checks that log-in, register and every response parser rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void mobileNumber() {
		assertTrue(StringUtils.isMobileNO("13812345678"));
		assertTrue(StringUtils.isMobileNO("19912345678"));
		// The second digit 2 is rejected, while 3 and 9 above are accepted.
		assertFalse(StringUtils.isMobileNO("12812345678"));
		// A number must have exactly 11 digits: this one has 10, the next has 12, and a letter in
		// the last place fails as well.
		assertFalse(StringUtils.isMobileNO("1381234567"));
		assertFalse(StringUtils.isMobileNO("138123456789"));
		assertFalse(StringUtils.isMobileNO("1381234567a"));
		assertFalse(StringUtils.isMobileNO(""));
		assertFalse(StringUtils.isMobileNO(null));
	}

	@Test
	public void passwordNeedsDigitsAndLetters() {
		assertTrue(StringUtils.isPassword("abc123"));
		// Two characters are enough, as long as there is at least one digit and one letter.
		assertTrue(StringUtils.isPassword("1a"));
		assertFalse(StringUtils.isPassword("abcdef"));
		assertFalse(StringUtils.isPassword("123456"));
		assertFalse(StringUtils.isPassword(""));
		assertFalse(StringUtils.isPassword(null));
	}

	@Test
	public void blank() {
		assertTrue(StringUtils.isBlank(null));
		assertTrue(StringUtils.isBlank(""));
		// Whitespace alone is blank, while text with anything else around it is not.
		assertTrue(StringUtils.isBlank(" \t "));
		assertFalse(StringUtils.isBlank(" a "));
		assertTrue(StringUtils.isNotBlank("a"));
		assertFalse(StringUtils.isNotBlank("   "));
	}

	@Test
	public void blankJsonData() {
		assertTrue(StringUtils.jsonDateIsBlank(null));
		assertTrue(StringUtils.jsonDateIsBlank(""));
		// The literal text "null" counts as no data, in the same way as null and the empty string.
		assertTrue(StringUtils.jsonDateIsBlank("null"));
		// an empty array or object is an empty result, not "no data"
		assertFalse(StringUtils.jsonDateIsBlank("[]"));
		assertFalse(StringUtils.jsonDateIsBlank("{}"));
		assertFalse(StringUtils.jsonDateIsBlank("[{\"Id\":1}]"));
	}
}
