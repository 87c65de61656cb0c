/*
 * Carries one live entry for the cart: a double goods price, an id, an image, a name, a long play
 * time, free and goods flags, hits and a line price.
 */
package com.lorlelin.publishing.bean;

public class ShopCartLiveBean {
    private double goodsPrice;
    private String id;
    private String image;
    private String name;
    /**
     * A long that reads 0 until set.
     */
    private long playTime;
    private boolean free;
    private boolean goods;
    private String hits;
    /**
     * linePrice is a double kept apart from goodsPrice, so each must be set on its own, and both
     * start at 0.0.
     */
    private double linePrice;

    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getPlayTime() { return playTime; }
    public void setPlayTime(long playTime) { this.playTime = playTime; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public boolean isGoods() { return goods; }
    public void setGoods(boolean goods) { this.goods = goods; }
    public void setHits(String hits) { this.hits = hits; }
    public void setLinePrice(double linePrice) { this.linePrice = linePrice; }
}
