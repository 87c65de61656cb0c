/*
 * Converts dp to pixels by delegating to PopwindowUtils.Util.dip2px.
 */
package com.galnovel.mylibrary.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return PopwindowUtils.Util.dip2px(context, dp);
    }
}
