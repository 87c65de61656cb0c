/*
 * Collects one cart line: goods id, quantity and size id, all Strings, written through setters
 * only.
 */
package com.lorlelin.publishing.bean;

public class GoodsCartBean {
    private String goodsId;
    private String goodsNum;
    private String goodsSizeId;

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public void setGoodsNum(String goodsNum) { this.goodsNum = goodsNum; }
    public void setGoodsSizeId(String goodsSizeId) { this.goodsSizeId = goodsSizeId; }
}
