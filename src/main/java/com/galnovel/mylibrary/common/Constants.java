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
    /**
     * The Aliyun OSS endpoint that pictures are uploaded to: the local backend stand-in, which
     * keeps the objects, unless the system property publishing.ossEndpoint names another.
     */
    public static final String OSS_ENDPOINT = System.getProperty("publishing.ossEndpoint", "http://localhost:18080");
    /**
     * Where the uploaded pictures are shown from (their bucket's address, a key is appended): the
     * stand-in, unless the system property publishing.ossFileUrl names another.
     */
    public static final String OSS_FILE_URL = System.getProperty("publishing.ossFileUrl", "http://localhost:18080/bookparadise/");

    private Constants() {
    }
}
