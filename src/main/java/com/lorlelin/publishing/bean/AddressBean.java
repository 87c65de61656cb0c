/*
 * Holds one postal address: street text, then province, city and area, each as a code and a name.
 * It also holds the recipient's real name and mobile, a tag and a default flag. Every field has a
 * setter and no getter is declared.
 */
package com.lorlelin.publishing.bean;

public class AddressBean {
    private String address;
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    // setDefault(): key "isDefault", as the address list answers it
    private boolean isDefault;
    private String mobile;
    private String provinceCode;
    private String provinceName;
    private String realName;
    private String tag;

    public void setAddress(String address) { this.address = address; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    /**
     * Province, city and area each take a code and a display name through separate setters, and
     * nothing here checks that a code matches its name.
     */
    public void setProvinceCode(String provinceCode) { this.provinceCode = provinceCode; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public void setRealName(String realName) { this.realName = realName; }
    public void setTag(String tag) { this.tag = tag; }
}
