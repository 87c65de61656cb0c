/*
 * Reports the screen width and height in pixels through ScreenUtil, and tells tablets apart by the
 * screen's size class.
 */
package com.lorlelin.publishing.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.galnovel.mylibrary.util.ScreenUtil;

public class ScreenUtils {

    /** In pixels. */
    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    /** In pixels. */
    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /** True on a tablet: a large or extra-large screen. */
    public static boolean isPad(Context context) {
        // Masks out the size bits; the size constants rise from small to xlarge, so >= LARGE
        // matches both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
