/*
 * Parses the payment SDK's result string once in the constructor into two fields read by getters.
 * Null input, or a key that is absent, leaves the field null.
 */
package com.melvaza.lemonvideolib.pay.utils;

/**
 * 支付SDK返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	/** key={value} 中的 value；key 只在串首或 ; 之后算数，value 到 "};" 或串尾的 "}" 为止 */
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		// A match not at index 0 counts only after ';', so a key name sitting inside another value
		// is skipped.
		while (start > 0 && raw.charAt(start - 1) != ';') {
			start = raw.indexOf(prefix, start + 1);
		}
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			// The last field has no "};" after it, so its value runs to the final '}'. For
			// "resultStatus={9000};result={ok}", result is "ok".
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
