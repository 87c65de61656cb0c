/*
 * Shows short toasts through one shared Toast and reuses it with new text, so a later message
 * replaces the visible one. init must run first, because both show methods read the stored
 * application context.
 */
package com.lorlelin.publishing.selectCity.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast sToast;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int stringResId) {
        String str = sContext.getString(stringResId);
        show(str);
    }

    public static void show(String str) {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, str, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(str);
        }
        sToast.show();
    }
}
