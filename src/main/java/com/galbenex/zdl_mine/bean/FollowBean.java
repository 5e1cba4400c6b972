/*
 * Links a brand id to a nested BrandBean that holds a logo, a name and an introduction. brand_id
 * and brand are set separately, so nothing here keeps them consistent.
 */
package com.galbenex.zdl_mine.bean;

/**
 * A followed or visited brand.
 */
public class FollowBean {

    private int brand_id;
    /**
     * null until set, so getBrand().getName() on an unset bean throws a NullPointerException.
     */
    private BrandBean brand;

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    /**
     * The brand.
     */
    public static class BrandBean {

        private String logo_img;
        private String name;
        private String introduce;

        public String getLogo_img() {
            return logo_img;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

    }

}
