package com.lorlelin.publishing.uniapp;

/** An Alipay payment asked for by the mini-program: body is the signed order string. */
public class UniAliPay {

    private String type;
    private String orderNo;
    private String body;

    public String getType() {
        return type;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBody() {
        return body;
    }
}
