package com.galbenex.zdl_mine.bean;

/**
 * One line of an order's basic cost breakdown.
 */
public class BasicCostBean {

    private String name;
    private int price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
