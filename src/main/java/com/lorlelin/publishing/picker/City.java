/*
 * Holds a city's id, its name and its list of counties, which Gson fills when AddressPickTask
 * parses the asset.
 */
package com.lorlelin.publishing.picker;

import java.util.List;

/**
 * 城市及其区县
 */
public class City {

    private String areaId;
    private String areaName;
    /**
     * The list order is the order of the county wheel, whose values index into it.
     */
    private List<County> counties;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
