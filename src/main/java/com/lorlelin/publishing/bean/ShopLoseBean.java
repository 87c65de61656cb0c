/*
 * Carries one shop item entry: a size name, a goods type, an id, an image, a double money amount,
 * a name, a resources type, a goods id and a goods size id, each stored unchanged.
 */
package com.lorlelin.publishing.bean;

public class ShopLoseBean {
    private String goodsSizename;
    private String goodsType;
    private String id;
    private String image;
    /**
     * A double, so amounts read back exactly as set but can gather rounding error when summed.
     */
    private double money;
    private String name;
    private String resourcesType;
    /**
     * goodsId and goodsSizeId are kept apart from the entry's own id, and all three are strings.
     */
    private String goodsId;
    private String goodsSizeId;

    public String getGoodsSizename() { return goodsSizename; }
    public void setGoodsSizename(String goodsSizename) { this.goodsSizename = goodsSizename; }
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
    public String getResourcesType() { return resourcesType; }
    public void setResourcesType(String resourcesType) { this.resourcesType = resourcesType; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public void setGoodsSizeId(String goodsSizeId) { this.goodsSizeId = goodsSizeId; }
}
