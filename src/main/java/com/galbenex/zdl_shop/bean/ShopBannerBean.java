package com.galbenex.zdl_shop.bean;

/**
 * A labelled entry of the service and brand grids; only its label is shown.
 */
public class ShopBannerBean {

    private String marked_words;

    public String getMarked_words() {
        return marked_words;
    }

    public void setMarked_words(String marked_words) {
        this.marked_words = marked_words;
    }

}
