package com.galbenex.zdl_home.bean;

/**
 * A service provider category of the left list.
 */
public class ServiceListLeftBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
