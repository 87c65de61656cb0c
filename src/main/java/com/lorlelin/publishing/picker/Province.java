/*
 * Holds a province's id, its name and its list of cities, which Gson fills from the address asset.
 */
package com.lorlelin.publishing.picker;

import java.util.List;

/**
 * 省份及其城市
 */
public class Province {

    private String areaId;
    private String areaName;
    /**
     * The list order is the order of the city wheel, whose values index into it.
     */
    private List<City> cities;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
