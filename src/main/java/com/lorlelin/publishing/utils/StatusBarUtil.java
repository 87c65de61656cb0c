/*
 * Wraps an activity so that init applies DisplayUtils.setStatusBarFullTranslucent to it; with is
 * the only way to create one.
 */
package com.lorlelin.publishing.utils;

import android.app.Activity;

/** Immersive status bar: StatusBarUtil.with(activity).init(). */
public class StatusBarUtil {

    private final Activity mActivity;

    /**
     * Private, so instances come only from with.
     */
    private StatusBarUtil(Activity activity) {
        mActivity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public void init() {
        DisplayUtils.setStatusBarFullTranslucent(mActivity);
    }
}
