/*
 * Holds one book item: author, id, image, intro and name, a goods price and a price, a hit count,
 * a total play time, and free and goods flags, all with get/set pairs.
 */
package com.lorlelin.publishing.bean;

public class BrankBookBean {
    private String author;
    /**
     * booId is a field distinct from id; the two are stored and set separately.
     */
    private String booId;
    /**
     * goodsPrice and price are Strings, so text such as "9.90" is kept exactly and must be parsed
     * before comparing or adding.
     */
    private String goodsPrice;
    /**
     * hits and totalPlayTime are primitive ints, 0 when unset.
     */
    private int hits;
    private String id;
    private String image;
    private String intro;
    private String name;
    private String price;
    private int totalPlayTime;
    /**
     * free and goods are primitive booleans read through isFree and isGoods, false when not set.
     */
    private boolean free;
    private boolean goods;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBooId() { return booId; }
    public void setBooId(String booId) { this.booId = booId; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public int getHits() { return hits; }
    public void setHits(int hits) { this.hits = hits; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getTotalPlayTime() { return totalPlayTime; }
    public void setTotalPlayTime(int totalPlayTime) { this.totalPlayTime = totalPlayTime; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public boolean isGoods() { return goods; }
    public void setGoods(boolean goods) { this.goods = goods; }
}
