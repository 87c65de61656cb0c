/*
 * Holds one goods entry: goods id, size id and id, name, image and synopsis, a quantity, and a
 * goods price and a line price, all Strings with get/set pairs.
 */
package com.lorlelin.publishing.bean;

public class GoodsBean {
    private String goodsId;
    private String goodsPrice;
    private String goodsSizeid;
    private String id;
    private String image;
    /**
     * goodsPrice and linePrice are Strings, e.g. "19.90" and "29.90"; comparing them needs parsing
     * first, since text order is not numeric order ("9.90" sorts after "19.90").
     */
    private String linePrice;
    private String name;
    /**
     * num is a String, so a quantity such as "2" must be parsed before arithmetic.
     */
    private String num;
    private String synopsis;

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getGoodsPrice() { return goodsPrice; }
    public void setGoodsPrice(String goodsPrice) { this.goodsPrice = goodsPrice; }
    public String getGoodsSizeid() { return goodsSizeid; }
    public void setGoodsSizeid(String goodsSizeid) { this.goodsSizeid = goodsSizeid; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLinePrice() { return linePrice; }
    public void setLinePrice(String linePrice) { this.linePrice = linePrice; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getSynopsis() { return synopsis; }
    public void setSynopsis(String synopsis) { this.synopsis = synopsis; }
}
