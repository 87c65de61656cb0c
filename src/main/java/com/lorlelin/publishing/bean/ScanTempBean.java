/*
 * Pairs a code string with an id string; both start null and are stored exactly as set.
 */
package com.lorlelin.publishing.bean;

public class ScanTempBean {
    private String code;
    private String id;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
