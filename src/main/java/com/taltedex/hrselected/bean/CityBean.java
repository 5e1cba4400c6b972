/*
 * Holds one city record, linked to its province by ProvinceID, and optionally the district beans
 * beneath it. getBaseId and getBaseName expose CityID and City to the generic selector.
 * getNextBeans hands the districts back as base-typed beans, so a selector can go down one level
 * without knowing the concrete type. The setters for the children and the selection flag return
 * this for chaining, while the plain ID and name setters return void.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * 市bean
 */

public class CityBean extends BaseSelectBean {

    private int CityID;
    private String City;
    private String EnCity;
    private String CityPY;
    private String PYSortID;
    private int ProvinceID;
    private int SortID;
    /**
     * These are the child districts. The field stays null until setAreaBeans is called, and
     * getNextBeans guards against that.
     */
    private ArrayList<AreaBean> areaBeans;
    private boolean isCitySelected;

    @Override
    public int getBaseId() {
        return CityID;
    }

    @Override
    public String getBaseName() {
        return City;
    }

    @Override
    public ArrayList<BaseSelectBean> getNextBeans() {
        // A new list is built because an ArrayList<AreaBean> cannot be returned as an
        // ArrayList<BaseSelectBean>. Since it is a copy, adding to or removing from the result
        // leaves areaBeans unchanged.
        ArrayList<BaseSelectBean> nextBeans = new ArrayList<>();
        // With no districts, the result is an empty list rather than null, unlike AreaBean.
        if (areaBeans == null) {
            return nextBeans;
        }
        for (AreaBean areaBean : areaBeans) {
            nextBeans.add(areaBean);
        }
        return nextBeans;
    }

    public boolean isCitySelected() {
        return isCitySelected;
    }

    public CityBean setCitySelected(boolean citySelected) {
        isCitySelected = citySelected;
        return this;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "CityID=" + CityID +
                ", City='" + City + '\'' +
                ", EnCity='" + EnCity + '\'' +
                ", CityPY='" + CityPY + '\'' +
                ", PYSortID='" + PYSortID + '\'' +
                ", ProvinceID=" + ProvinceID +
                ", SortID=" + SortID +
                ", areaBeans=" + areaBeans +
                '}';
    }

    public ArrayList<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public CityBean setAreaBeans(ArrayList<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
        return this;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getEnCity() {
        return EnCity;
    }

    public void setEnCity(String enCity) {
        EnCity = enCity;
    }

    public String getCityPY() {
        return CityPY;
    }

    public void setCityPY(String cityPY) {
        CityPY = cityPY;
    }

    public String getPYSortID() {
        return PYSortID;
    }

    public void setPYSortID(String PYSortID) {
        this.PYSortID = PYSortID;
    }

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int provinceID) {
        ProvinceID = provinceID;
    }

    public int getSortID() {
        return SortID;
    }

    public void setSortID(int sortID) {
        SortID = sortID;
    }
}
