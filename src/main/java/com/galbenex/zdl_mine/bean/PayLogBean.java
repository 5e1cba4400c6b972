/*
 * Holds four integer totals, income and turnover each for "now" and for the month. The getters and
 * setters keep the fields' snake_case names, which a JSON mapper can match to keys of the same
 * names.
 */
package com.galbenex.zdl_mine.bean;

public class PayLogBean {

    private int now_income;
    private int month_income;
    private int now_turnover;
    private int month_turnover;

    public int getNow_income() {
        return now_income;
    }

    public void setNow_income(int now_income) {
        this.now_income = now_income;
    }

    public int getMonth_income() {
        return month_income;
    }

    public void setMonth_income(int month_income) {
        this.month_income = month_income;
    }

    public int getNow_turnover() {
        return now_turnover;
    }

    public void setNow_turnover(int now_turnover) {
        this.now_turnover = now_turnover;
    }

    public int getMonth_turnover() {
        return month_turnover;
    }

    public void setMonth_turnover(int month_turnover) {
        this.month_turnover = month_turnover;
    }

}
