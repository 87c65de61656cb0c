/*
 * Holds four string values that callers fill through setters; the class has no getters, so the
 * values cannot be read back through its own methods.
 */
package com.lorlelin.publishing.bean;

public class LoginSmsBean {
    private String captcha;
    private String mobilePhone;
    private String o;
    private String source;

    public void setCaptcha(String captcha) { this.captcha = captcha; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
    public void setO(String o) { this.o = o; }
    public void setSource(String source) { this.source = source; }
}
