/*
 * Holds a WeChat payment request: an order number and a nested body of prepay fields, all kept as
 * text and read through getters.
 */
package com.lorlelin.publishing.uniapp;

import com.google.gson.annotations.SerializedName;

/** A WeChat payment asked for by the mini-program: body is the server's prepay answer. */
public class UniWxPay {

    private String orderNo;
    /**
     * Null when the source has no body object.
     */
    private Body body;

    public String getOrderNo() {
        return orderNo;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String appid;
        private String noncestr;
        /**
         * Maps the JSON key package, which is a reserved word in Java, onto packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String paySign;
        private String result;
        private String prepayid;
        /**
         * These underscored names match their JSON keys directly, since no SerializedName renames
         * them.
         */
        private String result_code;
        private String return_code;
        private String return_msg;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        /**
         * Returns the value that came from the JSON key package.
         */
        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getResult() {
            return result;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getResult_code() {
            return result_code;
        }

        public String getReturn_code() {
            return return_code;
        }

        public String getReturn_msg() {
            return return_msg;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
