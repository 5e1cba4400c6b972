/*
 * Describes one service provider in full: flat text fields, an int follow flag, and two nested
 * lists, sub_name of SubNameBean tags and goods of ServiceGoods items. sub_name starts as an empty
 * ArrayList, so a fresh bean gives an empty list, while goods starts null. SubNameBean here is a
 * separate type from ServiceListRightBean.SubNameBean despite the shared name, so their lists
 * cannot be assigned to each other.
 */
package com.galbenex.zdl_home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务商详情. trailer is a comma separated list of image urls and follow is 0 when the
 * user does not follow the provider.
 */
public class ServiceListInfoBean {

    private String logo;
    private String service_name;
    private String service_introduce;
    /**
     * setSub_name stores whatever it gets, including null, so the non-null start holds only until
     * the setter is called.
     */
    private List<SubNameBean> sub_name = new ArrayList<>();
    /**
     * null until set, unlike sub_name, so it needs a null check before iteration.
     */
    private List<ServiceGoods> goods;
    private String corporation;
    private String legal_representative;
    /**
     * Text rather than a number, so this class does no arithmetic or unit handling on it.
     */
    private String registered_capital;
    /**
     * Text as well, with no date parsing here.
     */
    private String established_date;
    /**
     * Kept as one string; splitting is left to the reader, and splitting an empty string on commas
     * gives one empty element.
     */
    private String trailer;
    /**
     * 0 until set, so an unset bean reads as not followed.
     */
    private int follow;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_introduce() {
        return service_introduce;
    }

    public void setService_introduce(String service_introduce) {
        this.service_introduce = service_introduce;
    }

    public List<SubNameBean> getSub_name() {
        return sub_name;
    }

    public void setSub_name(List<SubNameBean> sub_name) {
        this.sub_name = sub_name;
    }

    public List<ServiceGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ServiceGoods> goods) {
        this.goods = goods;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getLegal_representative() {
        return legal_representative;
    }

    public void setLegal_representative(String legal_representative) {
        this.legal_representative = legal_representative;
    }

    public String getRegistered_capital() {
        return registered_capital;
    }

    public void setRegistered_capital(String registered_capital) {
        this.registered_capital = registered_capital;
    }

    public String getEstablished_date() {
        return established_date;
    }

    public void setEstablished_date(String established_date) {
        this.established_date = established_date;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * A service tag.
     */
    public static class SubNameBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * A goods item of the provider. sales and price are shown as they are.
     */
    public static class ServiceGoods {

        private String shop_img;
        private String name;
        /**
         * sales and price are both text, so neither is parsed or summed here.
         */
        private String sales;
        private String price;

        public String getShop_img() {
            return shop_img;
        }

        public void setShop_img(String shop_img) {
            this.shop_img = shop_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

    }

}
