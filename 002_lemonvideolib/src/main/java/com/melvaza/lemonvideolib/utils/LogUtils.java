/*
 * Thin wrappers over android.util.Log at info, debug and error level, all gated by the DEBUG
 * constant. String.valueOf turns a null message into the text "null" before it is logged.
 */
package com.melvaza.lemonvideolib.utils;

import android.util.Log;

/**
 * 日志（DEBUG为false时不输出）
 */
public class LogUtils {

    private static final boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
