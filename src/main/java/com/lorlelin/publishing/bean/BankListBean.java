/*
 * Holds one bank card entry: bank type, card number, id and phone, all Strings.
 */
package com.lorlelin.publishing.bean;

public class BankListBean {
    private String bankType;
    /**
     * cardNo is a String, which keeps leading zeros that a numeric type would drop.
     */
    private String cardNo;
    private String id;
    private String phone;

    public String getBankType() { return bankType; }
    public void setBankType(String bankType) { this.bankType = bankType; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setPhone(String phone) { this.phone = phone; }
}
