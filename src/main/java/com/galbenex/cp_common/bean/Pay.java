/*
 * Carries payment data as plain fields. The order and pay numbers, the price and the pay string
 * are held as text, and pay_model is an integer. The setters store values unchecked.
 */
package com.galbenex.cp_common.bean;

public class Pay {
    private String platform_order_no;
    /**
     * The price is a String rather than a number, so callers must parse it before doing arithmetic
     * and must handle a null or non-numeric value.
     */
    private String payment_price;

    private int pay_model;
    private String pay_string;

    private String pay_no;

    public String getPlatform_order_no() {
        return platform_order_no;
    }

    public void setPlatform_order_no(String platform_order_no) {
        this.platform_order_no = platform_order_no;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getPayment_price() {
        return payment_price;
    }

    public void setPayment_price(String payment_price) {
        this.payment_price = payment_price;
    }

    public int getPay_model() {
        return pay_model;
    }

    public void setPay_model(int pay_model) {
        this.pay_model = pay_model;
    }

    public String getPay_string() {
        return pay_string;
    }

    public void setPay_string(String pay_string) {
        this.pay_string = pay_string;
    }
}
