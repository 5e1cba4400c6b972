/*
 * Holds an asset summary as plain data: two integer totals plus a list of BrandCooper records,
 * each of which holds one BrandBean. The setters store whatever they are given, with no checks or
 * conversions. Object fields and the list stay null until they are set, and integer fields start
 * at 0. Both nested classes are non-static inner classes, so every BrandCooper is tied to an
 * enclosing MinePropertyBean, and every BrandBean is tied to an enclosing BrandCooper.
 */
package com.galbenex.cp_common.bean;

import java.util.List;

/**
 * 我的资产
 */
public class MinePropertyBean {

    /**
     * Stored as an int with no range check, so negative values are kept as given, and the value
     * reads 0 if it was never set.
     */
    private int account_money;
    private int store_num;
    /**
     * Starts null, so callers must handle a missing list. The getter returns the stored reference
     * itself, so edits made through it change this bean's contents.
     */
    private List<BrandCooper> brand_cooper;

    public int getAccount_money() {
        return account_money;
    }

    public void setAccount_money(int account_money) {
        this.account_money = account_money;
    }

    public int getStore_num() {
        return store_num;
    }

    public void setStore_num(int store_num) {
        this.store_num = store_num;
    }

    public List<BrandCooper> getBrand_cooper() {
        return brand_cooper;
    }

    public void setBrand_cooper(List<BrandCooper> brand_cooper) {
        this.brand_cooper = brand_cooper;
    }

    /**
     * Being an inner class, it holds a hidden reference to its outer MinePropertyBean. Code
     * outside the outer class must create it as outer.new BrandCooper().
     */
    public class BrandCooper {

        private int id;
        private int brand_id;
        /**
         * Unlike the other numeric fields this is a boxed Long, so it can be null. Unboxing a null
         * result of getOrder_no into a long throws NullPointerException.
         */
        private Long order_no;
        private int status;
        /**
         * The amount fields in this group are plain ints, so they carry whole numbers only and
         * default to 0 when absent.
         */
        private int basics_cost_sum;
        private String cancellation_reason;
        private int add_user;
        private int acount_money;
        private int taking_money;
        private int accumulate_money;
        private String store_name;
        private int pay_out_money;
        private int invest_money;
        private int today_money;

        /**
         * These text fields are kept as raw strings with no parsing, so any numeric use of
         * investment_budget or basics_cost_detailed needs a conversion by the caller.
         */
        private String name;
        private String investment_budget;
        private String introduce;
        private String basics_cost_detailed;


        /**
         * Stays null until setBrand is called, so chained reads such as getBrand().getName() need
         * a null check first.
         */
        private BrandBean brand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public Long getOrder_no() {
            return order_no;
        }

        public void setOrder_no(Long order_no) {
            this.order_no = order_no;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBasics_cost_sum() {
            return basics_cost_sum;
        }

        public void setBasics_cost_sum(int basics_cost_sum) {
            this.basics_cost_sum = basics_cost_sum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInvestment_budget() {
            return investment_budget;
        }

        public void setInvestment_budget(String investment_budget) {
            this.investment_budget = investment_budget;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getBasics_cost_detailed() {
            return basics_cost_detailed;
        }

        public void setBasics_cost_detailed(String basics_cost_detailed) {
            this.basics_cost_detailed = basics_cost_detailed;
        }

        public String getCancellation_reason() {
            return cancellation_reason;
        }

        public void setCancellation_reason(String cancellation_reason) {
            this.cancellation_reason = cancellation_reason;
        }

        public int getAdd_user() {
            return add_user;
        }

        public void setAdd_user(int add_user) {
            this.add_user = add_user;
        }

        public int getAcount_money() {
            return acount_money;
        }

        public void setAcount_money(int acount_money) {
            this.acount_money = acount_money;
        }

        public int getTaking_money() {
            return taking_money;
        }

        public void setTaking_money(int taking_money) {
            this.taking_money = taking_money;
        }

        public int getAccumulate_money() {
            return accumulate_money;
        }

        public void setAccumulate_money(int accumulate_money) {
            this.accumulate_money = accumulate_money;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getPay_out_money() {
            return pay_out_money;
        }

        public void setPay_out_money(int pay_out_money) {
            this.pay_out_money = pay_out_money;
        }

        public int getInvest_money() {
            return invest_money;
        }

        public void setInvest_money(int invest_money) {
            this.invest_money = invest_money;
        }

        public int getToday_money() {
            return today_money;
        }

        public void setToday_money(int today_money) {
            this.today_money = today_money;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        /**
         * Inner class of BrandCooper, so constructing one needs a BrandCooper instance, which in
         * turn needs a MinePropertyBean.
         */
        public class BrandBean {

            private int id;
            private String name;
            /**
             * Both image fields are plain strings stored as given, and they are null unless set.
             */
            private String poster_img;
            private String logo_img;
            private String area;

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

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }
        }
    }
}
