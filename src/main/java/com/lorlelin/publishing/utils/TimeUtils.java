package com.lorlelin.publishing.utils;

import java.util.Locale;

/**
 * A play time in seconds as hours, minutes or seconds, with two decimals: "0.00" means less than
 * half a hundredth of that unit.
 */
public class TimeUtils {

    public static String getHours(double seconds) {
        return format(seconds / 3600);
    }

    public static String getMins(double seconds) {
        return format(seconds / 60);
    }

    public static String getSeconds(double seconds) {
        return format(seconds);
    }

    private static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
