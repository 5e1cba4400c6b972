package com.galbenex.zdl_home.bean;

/**
 * 首页优选项目. Amounts are plain ints; real_business_scene holds HTML.
 */
public class PreferredBean {

    private int id;
    private String poster_img;
    private String logo_img;
    private String name;
    private String project_selling_points;
    private int basics_cost_sum;
    private int whole_less_amount;
    private int whole_many_amount;
    private String introduce;
    private String real_business_scene;
    private int follow_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoster_img() {
        return poster_img;
    }

    public void setPoster_img(String poster_img) {
        this.poster_img = poster_img;
    }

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

    public String getProject_selling_points() {
        return project_selling_points;
    }

    public void setProject_selling_points(String project_selling_points) {
        this.project_selling_points = project_selling_points;
    }

    public int getBasics_cost_sum() {
        return basics_cost_sum;
    }

    public void setBasics_cost_sum(int basics_cost_sum) {
        this.basics_cost_sum = basics_cost_sum;
    }

    public int getWhole_less_amount() {
        return whole_less_amount;
    }

    public void setWhole_less_amount(int whole_less_amount) {
        this.whole_less_amount = whole_less_amount;
    }

    public int getWhole_many_amount() {
        return whole_many_amount;
    }

    public void setWhole_many_amount(int whole_many_amount) {
        this.whole_many_amount = whole_many_amount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getReal_business_scene() {
        return real_business_scene;
    }

    public void setReal_business_scene(String real_business_scene) {
        this.real_business_scene = real_business_scene;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

}
