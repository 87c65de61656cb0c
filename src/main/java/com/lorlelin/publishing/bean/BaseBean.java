/*
 * Wraps only a response's meta part, a success flag and a message, both read through getters.
 */
package com.lorlelin.publishing.bean;

public class BaseBean {
    private MetaBean meta;

    public MetaBean getMeta() { return meta; }

    public static class MetaBean {
        private String message;
        private boolean success;

        public String getMessage() { return message; }
        public boolean isSuccess() { return success; }
    }
}
