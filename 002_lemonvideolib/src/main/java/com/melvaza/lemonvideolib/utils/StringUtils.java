/*
 * Input and response checks built on precompiled patterns. None of the public methods throws on
 * null; each returns false or true instead.
 */
package com.melvaza.lemonvideolib.utils;

import java.util.regex.Pattern;

/**
 * 字符串检查
 */
public class StringUtils {

    /** 11位手机号：1开头，第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * matches() must cover the whole string, hence the .* on both sides. Since '.' stops at line
     * terminators, "ab\n1" has no match here.
     */
    private static final Pattern HAS_DIGIT = Pattern.compile(".*\\d.*");
    private static final Pattern HAS_LETTER = Pattern.compile(".*[A-Za-z].*");

    /**
     * null、空串或只有空白
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 接口里的Data是否为空：null、空白或JSON的null（org.json读出来是"null"）。
     * 空数组"[]"和空对象"{}"不算空，解析出来是空列表。
     */
    public static boolean jsonDateIsBlank(String data) {
        // isBlank short-circuits first, so trim never sees null. " null " with spaces counts as
        // blank too.
        return isBlank(data) || "null".equals(data.trim());
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 密码不能为空并且要包含数字和字母
     */
    public static boolean isPassword(String password) {
        return isNotBlank(password) && HAS_DIGIT.matcher(password).matches()
                && HAS_LETTER.matcher(password).matches();
    }
}
