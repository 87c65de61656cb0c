// Stand-in for the UMeng common SDK's logger.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {

    public static void i(String msg) {
        Log.i("MLog", msg);
    }
}
