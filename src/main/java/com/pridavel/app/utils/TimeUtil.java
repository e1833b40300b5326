/*
 * Utility methods for time: tests whether two epoch-millisecond values fall on the same calendar
 * day in the device's default time zone, and pads minutes to two digits.
 */
package com.pridavel.app.utils;

import java.util.TimeZone;

/**
 * 时间工具类
 * 
 */
public class TimeUtil {

    public static final int SECONDS_IN_DAY = 60 * 60 * 24;

    public static final long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;

    /**
     * 时间戳时区偏移量对一天的周期影响。e.g. 时区偏移量为 -05:00:00，则时间戳的周期为 05:00:00 至第二天的 05:00:00
     * 
     * @param d1
     * @param d2
     * @return
     */
    public static boolean isSameDayOfMillis(final long d1, final long d2) {
        // Values a full day or more apart are rejected before any time-zone lookup; otherwise the
        // two local day numbers must be equal.
        long interval = d1 - d2;
        return interval < MILLIS_IN_DAY && interval > -1 * MILLIS_IN_DAY
               && toDay(d1) == toDay(d2);
    }

    private static long toDay(long millis) {
        // Shifts to local time, then divides into whole days. At +08:00, 16:00 UTC gives 24 hours,
        // which is day 1, while 15:00 UTC gives day 0.
        return (millis + TimeZone.getDefault().getOffset(millis))
               / MILLIS_IN_DAY;
    }

    /**
     * 将分钟格式化为两位数字
     * 
     * @param minute
     * @return
     */
    public static String formatMinute(int minute) {
        // 5 gives "05" and 10 gives "10".
        return minute > 9 ? minute + "" : "0" + minute;
    }
}
