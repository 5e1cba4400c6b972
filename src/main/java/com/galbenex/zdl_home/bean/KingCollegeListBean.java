/*
 * Carries one article as five independent fields behind plain getters and setters, with no parsing
 * or validation; id is 0 and every string is null until set.
 */
package com.galbenex.zdl_home.bean;

/**
 * 掌店学堂 article. createdAt is shown as it is and content holds HTML.
 */
public class KingCollegeListBean {

    private int id;
    private String img;
    private String title;
    /**
     * Kept as text, so this class does no date parsing or time zone handling.
     */
    private String createdAt;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
