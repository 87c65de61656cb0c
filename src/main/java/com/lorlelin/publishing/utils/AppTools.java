package com.lorlelin.publishing.utils;

import android.content.Context;

import com.lorlelin.publishing.uniapp.MySplashView;

import io.dcloud.feature.sdk.DCUniMPSDK;

public class AppTools {

    /** The mini-program that MainActivity downloads and releases. */
    public static final String UNI_APP_ID = "__UNI__XXXXXXX";

    /** Opens the page at path (with its query) of the mini-program, behind the app's splash. */
    public static void reqPermissionOpenUniPage(String path, Context context) throws Exception {
        DCUniMPSDK.getInstance().startApp(context, UNI_APP_ID, MySplashView.class, path);
    }
}
