/*
 * Holds author, id, image and name strings, two double prices and a goods flag, all with getters
 * and setters.
 */
package com.lorlelin.publishing.bean;

public class ParticularlyRecommendBean {
    private String author;
    /**
     * Both prices are doubles that read 0.0 when unset, so a value such as 0.1 is only a binary
     * approximation; round or format it before showing or comparing.
     */
    private double goodsProce;
    private String id;
    private String image;
    private String name;
    private double price;
    private boolean goods;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public double getGoodsProce() { return goodsProce; }
    public void setGoodsProce(double goodsProce) { this.goodsProce = goodsProce; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public boolean isGoods() { return goods; }
    public void setGoods(boolean goods) { this.goods = goods; }
}
