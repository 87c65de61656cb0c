/*
 * Holds beforeNum, changeNum and afterNum as strings, plus a type string and a long creation time,
 * with no arithmetic between them.
 */
package com.lorlelin.publishing.bean;

public class MyCoinsBean {
    /**
     * Because these are strings, nothing here checks that afterNum equals beforeNum plus
     * changeNum.
     */
    private String afterNum;
    private String changeNum;
    private long createDate;
    private String type;
    /**
     * beforeNum can be set but has no getter in this class.
     */
    private String beforeNum;

    public String getAfterNum() { return afterNum; }
    public void setAfterNum(String afterNum) { this.afterNum = afterNum; }
    public String getChangeNum() { return changeNum; }
    public void setChangeNum(String changeNum) { this.changeNum = changeNum; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setBeforeNum(String beforeNum) { this.beforeNum = beforeNum; }
}
