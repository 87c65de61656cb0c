/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true; the
 * forms without a tag log under the fixed TAG, and the others log under the caller's tag.
 */
package com.galnovel.mylibrary.util;

import android.util.Log;

/**
 * Logger Tool, Just replace with {@link Log}.
 *
 */
public class LogUtil {

    private static final String TAG = "log";
    /**
     * Public, mutable and false by default, so nothing is logged until some caller sets it to
     * true; it is read again on each call.
     */
    public static boolean isDebug = false;

    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String message) {
        if (isDebug)
            Log.i(TAG, message);
    }

    public static void d(String message) {
        if (isDebug)
            Log.d(TAG, message);
    }

    public static void e(String message) {
        if (isDebug)
            Log.e(TAG, message);
    }

    public static void v(String message) {
        if (isDebug)
            Log.v(TAG, message);
    }

    public static void i(String tag, String message) {
        if (isDebug)
            Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        if (isDebug)
            Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        if (isDebug)
            Log.e(tag, message);
    }

    public static void v(String tag, String message) {
        if (isDebug)
            Log.v(tag, message);
    }

    public static void e(String tag, String message, Exception ex) {
        // The exception is joined through its toString, so only its class and message appear, not
        // its stack trace.
        if (isDebug)
            Log.e(tag, message + ex);
    }

}
