/*
 * Holds a county's id and name, the lowest level of the address tree that Gson fills.
 */
package com.lorlelin.publishing.picker;

/**
 * 区县
 */
public class County {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
