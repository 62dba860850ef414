/*
 * Formats times for display: milliseconds as minute and second strings, the current year, and a
 * date string to the minute.
 */
package com.melvaza.lemonvideolib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * 毫秒转成{分, 秒}，都补足两位；分为总分钟数
     */
    public static String[] timeFormat(long millis) {
        // 3725000 ms gives 3725 s, so 62 minutes and 5 seconds, returned as {"62", "05"}; minutes
        // are not capped at 59.
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        // Locale.US keeps ASCII digits whatever the device locale.
        return new String[] { String.format(Locale.US, "%02d", minutes),
                String.format(Locale.US, "%02d", seconds) };
    }

    /**
     * 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 日期转成不带秒的文本，如 2016-05-01 08:30（按文本排序即按时间排序）
     */
    public static String dateTime2StringNotS(Date date) {
        // A new SimpleDateFormat on each call because instances are not thread-safe; the text uses
        // the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }
}
