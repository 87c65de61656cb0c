/*
 * Mirrors a response with a data part that carries loginTextUrl and a meta part that carries a
 * message and a success flag. There are getters only, so nothing in these classes sets the fields.
 */
package com.lorlelin.publishing.bean;

public class UrlBean {
    private DataBean data;
    private MetaBean meta;

    public DataBean getData() { return data; }
    public MetaBean getMeta() { return meta; }

    public static class DataBean {
        private String loginTextUrl;

        public String getLoginTextUrl() { return loginTextUrl; }
    }

    public static class MetaBean {
        private String message;
        /**
         * False unless the filled data sets it, since a boolean field defaults to false.
         */
        private boolean success;

        public String getMessage() { return message; }
        public boolean isSuccess() { return success; }
    }
}
