package com.lorlelin.publishing.utils;

public class ButtonUtils {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    /** True when the click may act: none was let through in the last second. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
