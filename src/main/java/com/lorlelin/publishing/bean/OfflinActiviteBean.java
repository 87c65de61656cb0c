/*
 * Holds one entry with apply start and end times as longs, a limit and a sign count as ints,
 * strings for id, image, name, property, status and type, and a hot flag. It also holds applyPrice
 * and scope, which can be set but have no getters.
 */
package com.lorlelin.publishing.bean;

public class OfflinActiviteBean {
    /**
     * Nothing here keeps applyStartDate before applyEndDate; both read 0 when unset.
     */
    private long applyEndDate;
    private long applyStartDate;
    private String id;
    private String image;
    /**
     * limitNum and signNum are plain ints with no relation enforced, so signNum can exceed
     * limitNum; both default to 0.
     */
    private int limitNum;
    private String name;
    private String property;
    private String showStatus;
    private int signNum;
    private String type;
    private boolean hot;
    /**
     * applyPrice is a string, so the price is neither parsed nor validated here.
     */
    private String applyPrice;
    private String scope;

    public long getApplyEndDate() { return applyEndDate; }
    public void setApplyEndDate(long applyEndDate) { this.applyEndDate = applyEndDate; }
    public long getApplyStartDate() { return applyStartDate; }
    public void setApplyStartDate(long applyStartDate) { this.applyStartDate = applyStartDate; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public int getLimitNum() { return limitNum; }
    public void setLimitNum(int limitNum) { this.limitNum = limitNum; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProperty() { return property; }
    public void setProperty(String property) { this.property = property; }
    public String getShowStatus() { return showStatus; }
    public void setShowStatus(String showStatus) { this.showStatus = showStatus; }
    public int getSignNum() { return signNum; }
    public void setSignNum(int signNum) { this.signNum = signNum; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isHot() { return hot; }
    public void setHot(boolean hot) { this.hot = hot; }
    public void setApplyPrice(String applyPrice) { this.applyPrice = applyPrice; }
    public void setScope(String scope) { this.scope = scope; }
}
