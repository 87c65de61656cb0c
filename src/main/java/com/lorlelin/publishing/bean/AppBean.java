/*
 * Wraps a response in two parts. The meta part's success flag and message report the outcome, and
 * the data part holds a list of entries. Every field has a getter and none has a setter.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class AppBean {
    private DataBean data;
    private MetaBean meta;

    public DataBean getData() { return data; }
    public MetaBean getMeta() { return meta; }

    public static class MetaBean {
        private String message;
        private boolean success;

        public String getMessage() { return message; }
        public boolean isSuccess() { return success; }
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String content;
            private String showVersion;
            private String updateType;
            private String url;
            /**
             * version is an int, unlike the String showVersion, so comparing two of them is
             * numeric: 12 > 9. As strings, "12" would sort before "9".
             */
            private int version;

            public String getContent() { return content; }
            public String getShowVersion() { return showVersion; }
            public String getUpdateType() { return updateType; }
            public String getUrl() { return url; }
            public int getVersion() { return version; }
        }
    }
}
