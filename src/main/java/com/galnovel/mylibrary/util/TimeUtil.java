/*
 * Turns a past epoch time into a relative label in the largest unit that fits. A month counts as
 * 30 days and a year as 365.
 */
package com.galnovel.mylibrary.util;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago an epoch-millisecond time was, e.g. "刚刚", "5分钟前", "3小时前", "2天前".
     */
    public static String timeAgo(long time) {
        // Division truncates: 90 minutes ago is 5,400,000 ms, which is under DAY, so dividing by
        // HOUR gives 1 and "1小时前". A future time makes diff negative and gives the first label.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        } else if (diff < 365 * DAY) {
            return diff / (30 * DAY) + "个月前";
        }
        return diff / (365 * DAY) + "年前";
    }

    public static long getCurrent() {
        return System.currentTimeMillis();
    }
}
