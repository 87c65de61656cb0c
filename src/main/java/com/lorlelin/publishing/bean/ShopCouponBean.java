/*
 * Holds a coupon's terms: a common flag, a discount, a full-price threshold and a reduce amount as
 * doubles, a type, a use scope, a name and the goods size ids it covers.
 */
package com.lorlelin.publishing.bean;

public class ShopCouponBean {
    private boolean common;
    private double discount;
    private double fullPrice;
    /**
     * setGoodsSizeIds stores the caller's array itself, so later changes to that array show
     * through this field.
     */
    private String[] goodsSizeIds;
    private String name;
    private double reducePrice;
    private String type;
    private String useScope;

    public void setCommon(boolean common) { this.common = common; }
    public void setDiscount(double discount) { this.discount = discount; }
    public void setFullPrice(double fullPrice) { this.fullPrice = fullPrice; }
    public void setGoodsSizeIds(String[] goodsSizeIds) { this.goodsSizeIds = goodsSizeIds; }
    public void setName(String name) { this.name = name; }
    public void setReducePrice(double reducePrice) { this.reducePrice = reducePrice; }
    public void setType(String type) { this.type = type; }
    public void setUseScope(String useScope) { this.useScope = useScope; }
}
