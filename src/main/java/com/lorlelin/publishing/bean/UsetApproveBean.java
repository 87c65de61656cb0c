/*
 * Mirrors an approval response with a data part that carries a real name and a status flag, and a
 * meta part that carries a message and a success flag. There are getters only.
 */
package com.lorlelin.publishing.bean;

public class UsetApproveBean {
    private DataBean data;
    private MetaBean meta;

    public DataBean getData() { return data; }
    public MetaBean getMeta() { return meta; }

    public static class DataBean {
        private String realName;
        /**
         * False unless the filled data sets it.
         */
        private boolean status;

        public String getRealName() { return realName; }
        public boolean isStatus() { return status; }
    }

    public static class MetaBean {
        private String message;
        private boolean success;

        public String getMessage() { return message; }
        public boolean isSuccess() { return success; }
    }
}
