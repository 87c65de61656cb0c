package com.lorlelin.publishing.uniapp;

/** Dictionary value naming the Android version code from which the customer service shows. */
public class UniUpdata {

    private String androidVersion;

    public String getAndroidVersion() {
        return androidVersion;
    }
}
