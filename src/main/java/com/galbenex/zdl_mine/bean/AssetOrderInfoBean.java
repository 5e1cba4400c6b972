/*
 * Gathers the asset detail of one cooperation into a BrandBean, an int investment and two lists:
 * goods of GoodBean and inventory of InventBean. The brand and both lists start null, and each
 * setter stores what it is given, so readers must check them for null before use. The nested
 * BrandBean is distinct from FollowBean.BrandBean and OrderBean.BrandBean, though they share
 * fields.
 */
package com.galbenex.zdl_mine.bean;

import java.util.List;

/**
 * 资产明细 of a brand cooperation: the brand, the investment, its goods and inventory.
 */
public class AssetOrderInfoBean {

    private BrandBean brand;
    /**
     * An int, so whole units only; it reads 0 both when unset and when the investment really is
     * zero.
     */
    private int invest_money;
    private List<GoodBean> goods;
    private List<InventBean> inventory;

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public int getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(int invest_money) {
        this.invest_money = invest_money;
    }

    public List<GoodBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodBean> goods) {
        this.goods = goods;
    }

    public List<InventBean> getInventory() {
        return inventory;
    }

    public void setInventory(List<InventBean> inventory) {
        this.inventory = inventory;
    }

    /**
     * The brand.
     */
    public static class BrandBean {

        private String logo_img;
        private String name;
        /**
         * Text, shown or compared as given, with no date parsing here.
         */
        private String updatedAt;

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

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

    /**
     * A goods item with its sales and stock.
     */
    public static class GoodBean {

        private String img;
        private String goods_name;
        /**
         * sales and goods_num are independent ints; nothing ties stock to sales or keeps either
         * one non-negative.
         */
        private int sales;
        private int goods_num;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

    }

    /**
     * An inventory record.
     */
    public static class InventBean {

        /**
         * An int with no sign or range check, 0 until set.
         */
        private int money;
        private String content;
        /**
         * Text, with no date parsing here.
         */
        private String updatedAt;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }

}
