package com.galnovel.mylibrary.util;

import android.content.Context;

public class PopwindowUtils {

    public static class Util {
        /**
         * dp to pixels, rounded to the nearest pixel.
         */
        public static int dip2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
