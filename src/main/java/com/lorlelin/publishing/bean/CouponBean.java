/*
 * Holds one coupon: an id, name, type, status and use scope, a discount, a full price and a reduce
 * price, and an end date and a create date.
 */
package com.lorlelin.publishing.bean;

public class CouponBean {
    /**
     * discount is an int while fullPrice and reducePrice are Strings, so the prices need parsing
     * before any arithmetic with it.
     */
    private int discount;
    /**
     * endDate is a primitive long, 0 when unset.
     */
    private long endDate;
    private String fullPrice;
    /**
     * id is an int here, unlike DiscountCouponBean, whose id is a String.
     */
    private int id;
    private String name;
    private String reducePrice;
    private String status;
    private String type;
    private String useScope;
    private long createDate;

    public int getDiscount() { return discount; }
    public void setDiscount(int discount) { this.discount = discount; }
    public long getEndDate() { return endDate; }
    public void setEndDate(long endDate) { this.endDate = endDate; }
    public String getFullPrice() { return fullPrice; }
    public void setFullPrice(String fullPrice) { this.fullPrice = fullPrice; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getReducePrice() { return reducePrice; }
    public void setReducePrice(String reducePrice) { this.reducePrice = reducePrice; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUseScope() { return useScope; }
    public void setUseScope(String useScope) { this.useScope = useScope; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
}
