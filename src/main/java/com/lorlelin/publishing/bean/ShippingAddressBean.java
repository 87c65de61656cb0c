/*
 * Holds a shipping address built from a real name, a mobile, province, city and area names, a
 * street address and a default flag. An id and the three region codes are filled in later through
 * setters.
 */
package com.lorlelin.publishing.bean;

public class ShippingAddressBean {
    private String address;
    private String areaCode;
    private String areaName;
    /**
     * cityCode and provinceCode are ints while areaCode is a string, so the three codes are not
     * stored or compared alike.
     */
    private int cityCode;
    private String cityName;
    private String id;
    private String mobile;
    private int provinceCode;
    private String provinceName;
    private String realName;
    /**
     * The field is isDefault, and its getter is isDefault(); it is set only through the
     * constructor.
     */
    private boolean isDefault;

    /**
     * This is the only constructor, and it has no no-arg form, so every instance starts with these
     * seven values. They have no setters and stay fixed, while id, areaCode, cityCode and
     * provinceCode start as null or 0 until set.
     */
    public ShippingAddressBean(String realName, String mobile, String provinceName, String cityName,
                               String areaName, String address, boolean isDefault) {
        this.realName = realName;
        this.mobile = mobile;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.address = address;
        this.isDefault = isDefault;
    }

    public String getAddress() { return address; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getAreaName() { return areaName; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMobile() { return mobile; }
    public int getProvinceCode() { return provinceCode; }
    public void setProvinceCode(int provinceCode) { this.provinceCode = provinceCode; }
    public String getProvinceName() { return provinceName; }
    public String getRealName() { return realName; }
    public boolean isDefault() { return isDefault; }
}
