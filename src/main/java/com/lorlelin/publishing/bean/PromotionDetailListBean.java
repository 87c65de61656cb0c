/*
 * Holds one promotion detail: discount, full amount, promotion price and reduced amount as
 * doubles; goods and size ids and a promotion way as strings; and an int promotionId that can only
 * be set.
 */
package com.lorlelin.publishing.bean;

public class PromotionDetailListBean {
    /**
     * The four doubles default to 0.0, and no calculation in this class links them, so values that
     * contradict one another are stored as given.
     */
    private double discount;
    private double fullAmount;
    private String goodsId;
    private String goodsSizeId;
    private String promotionWay;
    private double promptionPrice;
    private double reducedAmount;
    /**
     * A primitive int, 0 until setPromotionId is called, with no getter here.
     */
    private int promotionId;

    public double getDiscount() { return discount; }
    public void setDiscount(double discount) { this.discount = discount; }
    public double getFullAmount() { return fullAmount; }
    public void setFullAmount(double fullAmount) { this.fullAmount = fullAmount; }
    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
    public String getGoodsSizeId() { return goodsSizeId; }
    public void setGoodsSizeId(String goodsSizeId) { this.goodsSizeId = goodsSizeId; }
    public String getPromotionWay() { return promotionWay; }
    public void setPromotionWay(String promotionWay) { this.promotionWay = promotionWay; }
    public double getPromptionPrice() { return promptionPrice; }
    public void setPromptionPrice(double promptionPrice) { this.promptionPrice = promptionPrice; }
    public double getReducedAmount() { return reducedAmount; }
    public void setReducedAmount(double reducedAmount) { this.reducedAmount = reducedAmount; }
    public void setPromotionId(int promotionId) { this.promotionId = promotionId; }
}
