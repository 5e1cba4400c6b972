package com.galbenex.zdl_home.bean;

/**
 * One entry of the bundled banner.json asset; only its label is shown.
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
