/*
 * Holds two lists of money records, turnover and take, and both are null until set. TakeBean
 * extends TurnoverBean with no members of its own, so a TakeBean can go wherever a TurnoverBean is
 * expected, and any field added to TurnoverBean also appears on TakeBean.
 */
package com.galbenex.zdl_mine.bean;

import java.util.List;

/**
 * Turnover and take records of a brand cooperation.
 */
public class AssetPayTypeBean {

    private List<TurnoverBean> turnover;
    private List<TakeBean> take;

    public List<TurnoverBean> getTurnover() {
        return turnover;
    }

    public void setTurnover(List<TurnoverBean> turnover) {
        this.turnover = turnover;
    }

    public List<TakeBean> getTake() {
        return take;
    }

    public void setTake(List<TakeBean> take) {
        this.take = take;
    }

    /**
     * A turnover record.
     */
    public static class TurnoverBean {

        /**
         * An int, so whole units only; 0 until set, with no sign check.
         */
        private int money;
        private String desc;
        /**
         * Text, kept as given with no date parsing.
         */
        private String createdAt;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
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

    /**
     * A take record, with the same fields as a turnover record.
     */
    public static class TakeBean extends TurnoverBean {
    }

}
