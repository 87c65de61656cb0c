/*
 * Models a shop line item: a goods id with its chosen size id and size name, a quantity, available
 * stock, prices as doubles, type and status strings, check and click flags, and a list of
 * GoodsSize options. The outer size fields and the entries in goodsSizes are kept apart. Picking a
 * size therefore means copying goodsSizeId and related values from a GoodsSize into the outer
 * fields through the setters.
 */
package com.lorlelin.publishing.bean;

import java.util.List;

public class ShopBean {
    /**
     * availableNum and goodsNum are ints defaulting to 0. Nothing here checks goodsNum against
     * availableNum, so a quantity above stock is stored as given.
     */
    private int availableNum;
    private String goodsId;
    private int goodsNum;
    private String goodsSizeId;
    private String goodsSizename;
    /**
     * getGoodsSizes returns the stored list itself, and setGoodsSizes keeps the caller's list, so
     * edits through either side are seen by both. It is null until set.
     */
    private List<GoodsSize> goodsSizes;
    private String goodsType;
    private String id;
    private String image;
    /**
     * money and originalPrice are doubles, so sums of prices can carry binary rounding error; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money;
    private String name;
    private double originalPrice;
    private String resourcesType;
    private String status;
    /**
     * check and click start false and change only through their setters, and nothing here ties one
     * to the other.
     */
    private boolean check;
    private boolean click;

    public int getAvailableNum() { return availableNum; }
    public void setAvailableNum(int availableNum) { this.availableNum = availableNum; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public int getGoodsNum() { return goodsNum; }
    public void setGoodsNum(int goodsNum) { this.goodsNum = goodsNum; }
    public String getGoodsSizeId() { return goodsSizeId; }
    public void setGoodsSizeId(String goodsSizeId) { this.goodsSizeId = goodsSizeId; }
    public String getGoodsSizename() { return goodsSizename; }
    public void setGoodsSizename(String goodsSizename) { this.goodsSizename = goodsSizename; }
    public List<GoodsSize> getGoodsSizes() { return goodsSizes; }
    public void setGoodsSizes(List<GoodsSize> goodsSizes) { this.goodsSizes = goodsSizes; }
    public String getGoodsType() { return goodsType; }
    public void setGoodsType(String goodsType) { this.goodsType = goodsType; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public double getMoney() { return money; }
    public void setMoney(double money) { this.money = money; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
    public String getResourcesType() { return resourcesType; }
    public void setResourcesType(String resourcesType) { this.resourcesType = resourcesType; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }

    /**
     * One size option of a goods entry. Unlike in the outer class, price and originalPrice are
     * strings and the stock count is availableNum1. Moving a value out therefore needs parsing:
     * Double.parseDouble("12.50") gives 12.5 for setMoney, and a null string makes parseDouble
     * throw.
     */
    public static class GoodsSize {
        private int availableNum1;
        private String goodsSizeId;
        private String id;
        private String image;
        private String name;
        private String price;
        private String status1;
        private String originalPrice;

        public int getAvailableNum1() { return availableNum1; }
        public void setAvailableNum1(int availableNum1) { this.availableNum1 = availableNum1; }
        public String getGoodsSizeId() { return goodsSizeId; }
        public void setGoodsSizeId(String goodsSizeId) { this.goodsSizeId = goodsSizeId; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStatus1() { return status1; }
        public void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    }
}
