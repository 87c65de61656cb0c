/*
 * Holds one coupon offer. It has an id, name, type and use scope, a discount with full and reduce
 * prices as Strings, and int counts for total, got, get and limit. It also has an update date, a
 * create date and a limit flag.
 */
package com.lorlelin.publishing.bean;

public class DiscountCouponBean {
    /**
     * discount is a String here, while CouponBean holds it as an int.
     */
    private String discount;
    private String fullPrice;
    /**
     * getNum and gotNum are separate ints, and the accessor for getNum doubles the prefix as
     * getGetNum.
     */
    private int getNum;
    private int gotNum;
    private String id;
    private int limitNum;
    private String name;
    private String reducePrice;
    private int totalNum;
    private String type;
    private long updateDate;
    private String useScope;
    // callers use limitNum both as a count and as an on/off flag: two fields
    private boolean isLimitNum;
    private long createDate;

    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getFullPrice() { return fullPrice; }
    public void setFullPrice(String fullPrice) { this.fullPrice = fullPrice; }
    public int getGetNum() { return getNum; }
    public void setGetNum(int getNum) { this.getNum = getNum; }
    public int getGotNum() { return gotNum; }
    public void setGotNum(int gotNum) { this.gotNum = gotNum; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getLimitNum() { return limitNum; }
    /**
     * setLimitNum is overloaded, and the argument type picks the field at compile time:
     * setLimitNum(3) writes limitNum, while setLimitNum(true) writes isLimitNum.
     */
    public void setLimitNum(int limitNum) { this.limitNum = limitNum; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReducePrice() { return reducePrice; }
    public void setReducePrice(String reducePrice) { this.reducePrice = reducePrice; }
    public int getTotalNum() { return totalNum; }
    public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getUpdateDate() { return updateDate; }
    public void setUpdateDate(long updateDate) { this.updateDate = updateDate; }
    public String getUseScope() { return useScope; }
    public void setUseScope(String useScope) { this.useScope = useScope; }
    /**
     * isLimitNum() reads the boolean and getLimitNum() reads the int, so each value has its own
     * getter.
     */
    public boolean isLimitNum() { return isLimitNum; }
    public void setLimitNum(boolean isLimitNum) { this.isLimitNum = isLimitNum; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
}
