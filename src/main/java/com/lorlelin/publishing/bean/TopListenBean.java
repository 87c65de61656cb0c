/*
 * Carries one listen entry: an author, a book id, an id and a listen id, an image, an intro, a
 * name, string prices and hits, a program count, a long total play time, free and goods flags,
 * comment counts and a media format. Each setter stores its value unchanged.
 */
package com.lorlelin.publishing.bean;

public class TopListenBean {
    private String author;
    private String bookId;
    /**
     * goodsPrice and price are strings here, unlike the double prices of the cart beans, so
     * copying into those needs parsing. For example, Double.parseDouble("9.9") gives 9.9, while a
     * null or non-numeric string makes parseDouble throw.
     */
    private String goodsPrice;
    private String hits;
    private String id;
    private String image;
    private String intro;
    /**
     * listenID is kept apart from id and bookId; all three are strings and nothing here keeps them
     * in step.
     */
    private String listenID;
    private String name;
    private String price;
    private String programNum;
    /**
     * A long defaulting to 0, kept alongside the string programNum.
     */
    private long totalPlayTime;
    /**
     * free and goods start false and are set separately.
     */
    private boolean free;
    private boolean goods;
    private int commentNumber;
    /**
     * commentStarsAve is an int, so any average stored here has no fractional part.
     */
    private int commentStarsAve;
    private String mediaFormat;

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getHits() { return hits; }
    public void setHits(String hits) { this.hits = hits; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getIntro() { return intro; }
    public void setIntro(String intro) { this.intro = intro; }
    public String getListenID() { return listenID; }
    public void setListenID(String listenID) { this.listenID = listenID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getProgramNum() { return programNum; }
    public void setProgramNum(String programNum) { this.programNum = programNum; }
    public long getTotalPlayTime() { return totalPlayTime; }
    public void setTotalPlayTime(long totalPlayTime) { this.totalPlayTime = totalPlayTime; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public boolean isGoods() { return goods; }
    public void setGoods(boolean goods) { this.goods = goods; }
    public void setCommentNumber(int commentNumber) { this.commentNumber = commentNumber; }
    public void setCommentStarsAve(int commentStarsAve) { this.commentStarsAve = commentStarsAve; }
    public void setMediaFormat(String mediaFormat) { this.mediaFormat = mediaFormat; }
}
