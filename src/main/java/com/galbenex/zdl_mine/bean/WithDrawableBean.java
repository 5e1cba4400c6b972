/*
 * Records one withdrawal as an int amount, an int status code, and text for the time and card
 * fields, with plain getters and setters and no checks.
 */
package com.galbenex.zdl_mine.bean;

/**
 * A withdrawal record. status is 1 for failed, 2 for pending and 3 for done.
 */
public class WithDrawableBean {

    /**
     * An int, so whole units only; 0 until set.
     */
    private int money;
    /**
     * 0 until set, which matches none of the listed codes; nothing restricts the value.
     */
    private int status;
    private String createdAt;
    private String bank_name;
    /**
     * Text as given, with no masking or format check here.
     */
    private String card_number;
    private String real_name;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

}
