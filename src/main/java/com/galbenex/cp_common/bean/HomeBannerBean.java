package com.galbenex.cp_common.bean;

/**
 * Card banner item: imgurl1 is the image URL.
 */
public class HomeBannerBean {

    private String imgurl1;

    public String getImgurl1() {
        return imgurl1;
    }

    public void setImgurl1(String imgurl1) {
        this.imgurl1 = imgurl1;
    }
}
