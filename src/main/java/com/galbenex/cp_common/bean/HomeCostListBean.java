package com.galbenex.cp_common.bean;

/**
 * One cost record of the wallet. id is a String because it is shown as text (an order
 * number); createdAt is the display time.
 */
public class HomeCostListBean {

    private String id;
    private String money;
    private String desc;
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
