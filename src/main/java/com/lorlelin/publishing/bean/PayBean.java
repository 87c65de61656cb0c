/*
 * Holds eleven string values, of which only the first six have getters. When serialized with Gson,
 * the annotation maps the JSON key package onto the field packageX, and the other fields map by
 * their own names.
 */
package com.lorlelin.publishing.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {
    private String appid;
    private String noncestr;
    private String partnerid;
    private String paySign;
    private String prepayid;
    /**
     * timestamp is held as a string, so its value is passed through as given and never parsed.
     */
    private String timestamp;
    /**
     * package is a reserved word in Java and cannot be a field name, so SerializedName makes Gson
     * read and write this field under the JSON key package instead of packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String result;
    private String result_code;
    private String return_code;
    private String return_msg;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public String getPaySign() { return paySign; }
    public void setPaySign(String paySign) { this.paySign = paySign; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setPackageX(String packageX) { this.packageX = packageX; }
    public void setResult(String result) { this.result = result; }
    public void setResult_code(String result_code) { this.result_code = result_code; }
    public void setReturn_code(String return_code) { this.return_code = return_code; }
    public void setReturn_msg(String return_msg) { this.return_msg = return_msg; }
}
