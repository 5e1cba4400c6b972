/*
 * Groups the full province, city and district data as three flat lists, each stored exactly as
 * given. Nothing here nests the lists; the parent links exist only in each bean's ProvinceID and
 * CityID fields.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * 地址总bean
 */

public class CompanyAddressBean {

    private ArrayList<ProvinceBean> ProvinceList;
    private ArrayList<CityBean> CityList;
    private ArrayList<AreaBean> AreaList;

    @Override
    public String toString() {
        return "CompanyAddressBean{" +
                "ProvinceList=" + ProvinceList +
                ", CityList=" + CityList +
                ", AreaList=" + AreaList +
                '}';
    }

    public ArrayList<ProvinceBean> getProvinceList() {
        return ProvinceList;
    }

    /**
     * Each setter stores the list reference as given, not a copy, and returns this so all three
     * lists can be set in one chain.
     */
    public CompanyAddressBean setProvinceList(ArrayList<ProvinceBean> provinceList) {
        ProvinceList = provinceList;
        return this;
    }

    public ArrayList<CityBean> getCityList() {
        return CityList;
    }

    public CompanyAddressBean setCityList(ArrayList<CityBean> cityList) {
        CityList = cityList;
        return this;
    }

    public ArrayList<AreaBean> getAreaList() {
        return AreaList;
    }

    public CompanyAddressBean setAreaList(ArrayList<AreaBean> areaList) {
        AreaList = areaList;
        return this;
    }
}
