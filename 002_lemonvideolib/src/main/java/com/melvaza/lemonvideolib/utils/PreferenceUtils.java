/*
 * Reads and writes strings in the private shared-preferences file "lemon_session". That file is
 * separate from PreferenceUtils2's "lemon_config", so clearAll empties only this one. Every write
 * uses commit, which saves synchronously before returning.
 */
package com.melvaza.lemonvideolib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会话数据（用户信息、VIP等级等），退出时clearAll清空。
 * 长久保存的数据放在PreferenceUtils2。
 */
public class PreferenceUtils {

    private static final String NAME = "lemon_session";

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
        // In SharedPreferences a null value removes the key, so a later getString returns the
        // default again.
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * 清空会话数据（不影响PreferenceUtils2）
     */
    public static void clearAll(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
