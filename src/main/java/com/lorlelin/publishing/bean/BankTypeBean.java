/*
 * Wraps a response of a meta part, with a success flag and a message, and a data part whose type
 * record gives a bank type and a card type. All fields are read through getters only.
 */
package com.lorlelin.publishing.bean;

public class BankTypeBean {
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
        private TypeBean type;

        public TypeBean getType() { return type; }

        public static class TypeBean {
            private String bankType;
            private String cardType;

            public String getBankType() { return bankType; }
            public String getCardType() { return cardType; }
        }
    }
}
