/*
 * Carries one listen entry for the cart: a book id, an id, an image, a name, hits, a long play
 * time, free and goods flags, an author, an intro and two double prices.
 */
package com.lorlelin.publishing.bean;

public class ShopCartListenBean {
    /**
     * The entry's own id is separate from bookId, and both are strings, so nothing here keeps them
     * related.
     */
    private String bookId;
    /**
     * goodsPrice and price are separate doubles, and setting one never changes the other.
     */
    private double goodsPrice;
    private String hits;
    private String id;
    private String image;
    private String name;
    /**
     * A long that reads 0 until setPlayTime is called.
     */
    private long playTime;
    private boolean free;
    /**
     * Read through isGoods and false until set.
     */
    private boolean goods;
    private String author;
    private String intro;
    private double price;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public double getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(double goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getHits() { return hits; }
    public void setHits(String hits) { this.hits = hits; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getPlayTime() { return playTime; }
    public void setPlayTime(long playTime) { this.playTime = playTime; }
    public boolean isFree() { return free; }
    public boolean isGoods() { return goods; }
    public void setGoods(boolean goods) { this.goods = goods; }
    public void setAuthor(String author) { this.author = author; }
    public void setIntro(String intro) { this.intro = intro; }
    public void setPrice(double price) { this.price = price; }
}
