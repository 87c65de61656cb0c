/*
 * Wraps an error response's meta part, a code and a message, both Strings read through getters.
 */
package com.lorlelin.publishing.bean;

public class ErrorsBean {
    private MetaBean meta;

    public MetaBean getMeta() { return meta; }

    public static class MetaBean {
        private String code;
        private String message;

        public String getCode() { return code; }
        public String getMessage() { return message; }
    }
}
