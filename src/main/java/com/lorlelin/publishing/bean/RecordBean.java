/*
 * Stores a brankId and a scan time, both as strings passed in through setters.
 */
package com.lorlelin.publishing.bean;

public class RecordBean {
    private String brankId;
    private String scanTime;

    public void setBrankId(String brankId) { this.brankId = brankId; }
    public void setScanTime(String scanTime) { this.scanTime = scanTime; }
}
