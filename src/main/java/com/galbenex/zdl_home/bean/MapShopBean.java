/*
 * Groups shops under one category name: the outer bean holds the name and a list of XhArrBean, and
 * each XhArrBean is a flat set of text fields with getters and setters. The list starts null, and
 * setXhArr stores the reference it is given, so iterating getXhArr on an unset bean fails on null.
 * No field is parsed or validated here.
 */
package com.galbenex.zdl_home.bean;

import java.util.List;

/**
 * A map category of the bundled map assets with its shops.
 */
public class MapShopBean {

    private String cateName;
    /**
     * null until set; the list is the caller's own reference, so changes made through getXhArr are
     * seen by every holder of that list.
     */
    private List<XhArrBean> xhArr;

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public List<XhArrBean> getXhArr() {
        return xhArr;
    }

    public void setXhArr(List<XhArrBean> xhArr) {
        this.xhArr = xhArr;
    }

    /**
     * A shop. All values are text. The longitude key holds the latitude and the latitude
     * key holds the longitude, as the map screen reads them.
     */
    public static class XhArrBean {

        private String storeName;
        private String storeAdress;
        /**
         * Starts as "" rather than null, so an unset shop reads an empty phone; setPhone(null)
         * still stores null.
         */
        private String phone = "";
        private String time;
        private String type;
        /**
         * Free text; no set of allowed values is enforced.
         */
        private String status;
        /**
         * Kept as String, so a caller must parse it before use, and a malformed value fails at
         * that parse, not here.
         */
        private String longitude;
        private String latitude;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAdress() {
            return storeAdress;
        }

        public void setStoreAdress(String storeAdress) {
            this.storeAdress = storeAdress;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

    }

}
