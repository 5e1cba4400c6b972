/*
 * Holds one province record and, once attached, the city beans under it, forming the top of the
 * province, city and district tree. getBaseId and getBaseName expose ProvinceID and Province.
 * getNextBeans returns the cities as base-typed beans, so a selector can walk down without knowing
 * the concrete type. IsMunicipality has two accessor pairs that read and write the same field; one
 * setter returns this for chaining and the other returns void.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * 省bean
 */

public class ProvinceBean extends BaseSelectBean {

    private int ProvinceID;
    private String Province;
    private String EnProvince;
    private String ProvincePY;
    private String PYSortID;
    private int SortID;
    /**
     * This field is read by both isMunicipality and isIsMunicipality, so calling either setter
     * changes what both getters return.
     */
    private boolean IsMunicipality;
    /**
     * These are the child cities. The field is null until setCityBeans is called, and in that case
     * getNextBeans returns an empty list.
     */
    private ArrayList<CityBean> cityBeans;
    private boolean isProvinceSelected;

    @Override
    public int getBaseId() {
        return ProvinceID;
    }

    @Override
    public String getBaseName() {
        return Province;
    }

    @Override
    public ArrayList<BaseSelectBean> getNextBeans() {
        // The cities are copied into a new list because ArrayList<CityBean> cannot be assigned to
        // ArrayList<BaseSelectBean>. Changing the returned list does not touch cityBeans.
        ArrayList<BaseSelectBean> nextBeans = new ArrayList<>();
        if (cityBeans == null) {
            return nextBeans;
        }
        for (CityBean cityBean : cityBeans) {
            nextBeans.add(cityBean);
        }
        return nextBeans;
    }

    @Override
    public String toString() {
        // This prints the whole nested city list, and each CityBean prints its districts in turn,
        // so the string grows with the entire subtree.
        return "ProvinceBean{" +
                "ProvinceID=" + ProvinceID +
                ", Province='" + Province + '\'' +
                ", EnProvince='" + EnProvince + '\'' +
                ", ProvincePY='" + ProvincePY + '\'' +
                ", PYSortID='" + PYSortID + '\'' +
                ", SortID=" + SortID +
                ", IsMunicipality=" + IsMunicipality +
                ", cityBeans=" + cityBeans +
                '}';
    }

    public boolean isProvinceSelected() {
        return isProvinceSelected;
    }

    public ProvinceBean setProvinceSelected(boolean provinceSelected) {
        isProvinceSelected = provinceSelected;
        return this;
    }

    public ArrayList<CityBean> getCityBeans() {
        return cityBeans;
    }

    public ProvinceBean setCityBeans(ArrayList<CityBean> cityBeans) {
        this.cityBeans = cityBeans;
        return this;
    }

    public boolean isMunicipality() {
        return IsMunicipality;
    }

    public ProvinceBean setMunicipality(boolean municipality) {
        IsMunicipality = municipality;
        return this;
    }

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int provinceID) {
        ProvinceID = provinceID;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getEnProvince() {
        return EnProvince;
    }

    public void setEnProvince(String enProvince) {
        EnProvince = enProvince;
    }

    public String getProvincePY() {
        return ProvincePY;
    }

    public void setProvincePY(String provincePY) {
        ProvincePY = provincePY;
    }

    public String getPYSortID() {
        return PYSortID;
    }

    public void setPYSortID(String PYSortID) {
        this.PYSortID = PYSortID;
    }

    public int getSortID() {
        return SortID;
    }

    public void setSortID(int sortID) {
        SortID = sortID;
    }

    public boolean isIsMunicipality() {
        return IsMunicipality;
    }

    public void setIsMunicipality(boolean IsMunicipality) {
        this.IsMunicipality = IsMunicipality;
    }
}
