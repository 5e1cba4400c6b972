package com.galbenex.zdl_home.bean;

/**
 * 首页轮播图. marked_words and url are both needed for a tap to open the web page.
 */
public class HomeBannerBean {

    private String banner_img;
    private String marked_words;
    private String url;

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public String getMarked_words() {
        return marked_words;
    }

    public void setMarked_words(String marked_words) {
        this.marked_words = marked_words;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
