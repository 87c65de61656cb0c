/*
 * Holds one balance change record: the amount changed and its date, type, description, reason,
 * icon and audit status, with plain get/set pairs.
 */
package com.lorlelin.publishing.bean;

public class BlanceAccountBean {
    private String auditStatus;
    /**
     * changeBalance is a String, so it keeps text such as "-12.50" exactly as given and must be
     * parsed before summing or comparing.
     */
    private String changeBalance;
    /**
     * changeDate is a primitive long, so an unset date reads 0, never null.
     */
    private long changeDate;
    private String description;
    private String icon;
    private String reason;
    private String type;

    public String getAuditStatus() { return auditStatus; }
    public void setAuditStatus(String auditStatus) { this.auditStatus = auditStatus; }
    public String getChangeBalance() { return changeBalance; }
    public void setChangeBalance(String changeBalance) { this.changeBalance = changeBalance; }
    public long getChangeDate() { return changeDate; }
    public void setChangeDate(long changeDate) { this.changeDate = changeDate; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
