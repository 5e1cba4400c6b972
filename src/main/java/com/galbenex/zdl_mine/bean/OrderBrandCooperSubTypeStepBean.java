package com.galbenex.zdl_mine.bean;

/**
 * A step of a cooperation service. images and updatedAt come from the matching service
 * order, not from the step text.
 */
public class OrderBrandCooperSubTypeStepBean {

    private int no;
    private String name;
    private String images;
    private String updatedAt;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
