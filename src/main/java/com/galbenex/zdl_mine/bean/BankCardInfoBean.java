/*
 * Four text fields with getters and setters and no checks; all of them start null.
 */
package com.galbenex.zdl_mine.bean;

/**
 * The bound bank card, with the fields a withdrawal request sends.
 */
public class BankCardInfoBean {

    private String bank_name;
    /**
     * A String rather than a number, so leading zeros and length are kept as given and no format
     * is checked.
     */
    private String card_number;
    private String real_name;
    /**
     * Also text, stored without any format or length check.
     */
    private String id_number;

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

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

}
