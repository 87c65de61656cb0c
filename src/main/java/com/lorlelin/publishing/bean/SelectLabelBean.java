/*
 * Models a response split into data, which holds a list of id and name entries, and meta, which
 * holds a message and a success flag.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class SelectLabelBean {
    private DataBean data;
    private MetaBean meta;

    public DataBean getData() { return data; }
    public MetaBean getMeta() { return meta; }

    public static class DataBean {
        /**
         * No setter or constructor fills this list or any other field, so each stays null or 0
         * unless it is written by reflection or deserialization. Check getData and getList for
         * null before looping.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private int id;
            private String name;

            public int getId() { return id; }
            public String getName() { return name; }
        }
    }

    public static class MetaBean {
        private String message;
        private boolean success;

        public String getMessage() { return message; }
        public boolean isSuccess() { return success; }
    }
}
