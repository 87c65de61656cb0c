package com.galnovel.mylibrary.common;

public final class Constants {
    /**
     * WeChat open-platform app id (placeholder).
     */
    public static final String APP_ID = "wx0000000000000000";
    /**
     * When false, MainActivity runs the mini-program hot update at start.
     */
    public static final boolean UNI_APP_TEST_LOCAL = false;
    /**
     * Every RemoApi path is relative to this; it must end with a slash. It points at the local
     * backend stand-in (stubs/server), on port 18080 unless the system property
     * publishing.baseUrl names another.
     */
    public static final String BASE_URL = System.getProperty("publishing.baseUrl", "http://localhost:18080/api/");

    private Constants() {
    }
}
