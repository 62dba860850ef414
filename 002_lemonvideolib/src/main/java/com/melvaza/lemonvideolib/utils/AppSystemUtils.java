/*
 * Reads the app's own package entries from PackageManager and returns null whenever the package,
 * its meta-data or the requested key is absent.
 */
package com.melvaza.lemonvideolib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用信息（application的meta-data、版本名）
 */
public class AppSystemUtils {

    /**
     * 读取application节点下的meta-data，没有时返回null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required; without it info.metaData stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            // 数字形式的值（如渠道号）读出来是Integer，统一转成文本
            Object value = metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 is enough for versionName, which is null if the manifest sets none.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
