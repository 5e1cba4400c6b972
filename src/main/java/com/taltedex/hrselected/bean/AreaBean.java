/*
 * Holds one district record, linked to its city by CityID. It is exposed to the generic selector
 * through getBaseId and getBaseName, which return AreaID and Area. As the lowest level, it returns
 * null from getNextBeans instead of a child list, so code walking the tree must treat null as the
 * end.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * 市区bean
 */

public class AreaBean extends BaseSelectBean {

    private int AreaID;
    private String Area;
    private String EnArea;
    private int CityID;
    private int SortID;
    /**
     * The selection flag is kept apart from the data fields, and setAreaSelected returns this so
     * calls can be chained.
     */
    private boolean isAreaSelected;

    @Override
    public int getBaseId() {
        return AreaID;
    }

    @Override
    public String getBaseName() {
        return Area;
    }

    @Override
    public ArrayList<BaseSelectBean> getNextBeans() {
        // Null, not an empty list, marks the leaf level; CityBean and ProvinceBean return an empty
        // list when they have no children.
        return null;
    }

    @Override
    public String toString() {
        return "AreaBean{" +
                "AreaID=" + AreaID +
                ", Area='" + Area + '\'' +
                ", EnArea='" + EnArea + '\'' +
                ", CityID=" + CityID +
                ", SortID=" + SortID +
                ", isAreaSelected=" + isAreaSelected +
                '}';
    }

    public boolean isAreaSelected() {
        return isAreaSelected;
    }

    public AreaBean setAreaSelected(boolean areaSelected) {
        isAreaSelected = areaSelected;
        return this;
    }

    public int getAreaID() {
        return AreaID;
    }

    public void setAreaID(int areaID) {
        AreaID = areaID;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getEnArea() {
        return EnArea;
    }

    public void setEnArea(String enArea) {
        EnArea = enArea;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public int getSortID() {
        return SortID;
    }

    public void setSortID(int sortID) {
        SortID = sortID;
    }
}
