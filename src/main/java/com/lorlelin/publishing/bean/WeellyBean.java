/*
 * Holds one book entry: price, id, image, name, author, comment count, average stars, hits and
 * intro.
 */
package com.lorlelin.publishing.bean;

public class WeellyBean {
    private String goodsPrice;
    private String id;
    private String image;
    private String name;
    private String author;
    /**
     * Counts and stars are ints, while goodsPrice and hits are kept as text.
     */
    private int commentNumber;
    private int commentStarsAve;
    private String hits;
    private String intro;

    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * author, commentNumber, commentStarsAve, hits and intro have setters only; nothing in this
     * class reads them back.
     */
    public void setAuthor(String author) { this.author = author; }
    public void setCommentNumber(int commentNumber) { this.commentNumber = commentNumber; }
    public void setCommentStarsAve(int commentStarsAve) { this.commentStarsAve = commentStarsAve; }
    public void setHits(String hits) { this.hits = hits; }
    public void setIntro(String intro) { this.intro = intro; }
}
