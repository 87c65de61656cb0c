/*
 * Converts density-independent pixels to pixels by passing the call on to DensityUtil.dp2px.
 */
package com.lorlelin.publishing.selectCity.utils;

import android.content.Context;

import com.galnovel.mylibrary.util.DensityUtil;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dp2px(context, dpValue);
    }
}
