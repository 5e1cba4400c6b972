/*
 * Holds one shop's text fields and a list of categories, each with its own list of products, as
 * plain fields behind getters and setters that do no checks. Every String and List field stays
 * null until its setter runs, and lists are stored and handed back as the same object, so a caller
 * that edits a returned list edits the bean itself.
 */
package com.galbenex.zdl_finance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A shop of the bundled shop.json asset. Passed to the detail screen as a Serializable, so
 * every nested type is Serializable too.
 */
public class ShopBean implements Serializable {

    private String bannerShop;
    private String banner;
    private String logo;
    private String gsName;
    private String slogan;
    private List<Categorys> category;

    public String getBannerShop() {
        return bannerShop;
    }

    public void setBannerShop(String bannerShop) {
        this.bannerShop = bannerShop;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGsName() {
        return gsName;
    }

    public void setGsName(String gsName) {
        this.gsName = gsName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setCategory is called.
     */
    public List<Categorys> getCategory() {
        return category;
    }

    public void setCategory(List<Categorys> category) {
        this.category = category;
    }

    /**
     * A goods category of the shop.
     */
    public static class Categorys implements Serializable {

        /**
         * Static nesting means a Categorys holds no reference to an outer ShopBean, so serializing
         * one writes only its own fields and list.
         */
        private String name;
        private List<ProductsBean> products;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Stores the given list as is, null included, so getProducts hands back that same object.
         */
        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * A product. cc is its specification text.
         */
        public static class ProductsBean implements Serializable {

            /**
             * All four are Strings, price included, so any sum or comparison needs parsing first,
             * and a null price stays null.
             */
            private String pic;
            private String name;
            private String cc;
            private String price;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCc() {
                return cc;
            }

            public void setCc(String cc) {
                this.cc = cc;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

        }

    }

}
