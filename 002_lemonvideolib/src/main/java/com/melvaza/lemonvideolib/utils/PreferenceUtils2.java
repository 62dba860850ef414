/*
 * Follows the same pattern as PreferenceUtils for strings and booleans, but against the private
 * file "lemon_config", which PreferenceUtils.clearAll never touches, so values kept here outlive a
 * log-out. Each put commits synchronously. Each get falls back to the given default, or to null or
 * false in the one-argument forms.
 */
package com.melvaza.lemonvideolib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 长久保存的数据（手机号、资源站地址、密钥、设置等），PreferenceUtils.clearAll不会清掉
 */
public class PreferenceUtils2 {

    private static final String NAME = "lemon_config";

    /**
     * 没有保存过时返回null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * 没有保存过时返回false
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // getBoolean throws ClassCastException if the key holds a value of another type, such as a
        // string written by putString.
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
