/*
 * Wraps display metrics and the status bar setup for activities. setStatusBar, called before
 * setContentView, and fitSystemWindow, called after it, work as a pair: the page draws under a
 * translucent status bar while its root view is padded clear of it.
 */
package com.melvaza.lemonvideolib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 屏幕尺寸、密度和状态栏
 */
public class DisplayUtils {

    /**
     * 屏幕密度（dp到px的倍数）
     */
    public static float getDensity(Context context) {
        // Pixels per dp, for example 3.0 on an xxhdpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 窗口宽度（px）
     */
    public static int getWindowWidth(Context context) {
        return windowMetrics(context).widthPixels;
    }

    /**
     * 窗口高度（px，不含系统导航栏）
     */
    public static int getWindowHeight(Context context) {
        return windowMetrics(context).heightPixels;
    }

    /**
     * dp转px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10.5 dp at density 3.0 gives 31.5 + 0.5 = 32. Negative
        // inputs truncate toward zero, so -10 dp at 1.5 gives -14.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    /**
     * 设置statusbar的颜色：状态栏透明，由页面顶部的颜色透出（在setContentView之前调用）
     */
    public static void setStatusBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), and older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 页面内容让出状态栏的高度（在setContentView之后调用）
     */
    public static void fitSystemWindow(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Child 0 is the view given to setContentView; when this runs too early it is null and
        // nothing changes.
        View root = content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    private static DisplayMetrics windowMetrics(Context context) {
        // Fresh metrics on each call, so rotation and window changes are reflected.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
