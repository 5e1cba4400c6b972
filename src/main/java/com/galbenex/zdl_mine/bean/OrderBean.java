/*
 * Holds one order: its brand, paid amount, number, timestamp, cost text and a list of cooperation
 * services, each BrandCooperateOrder carrying a service type and a list of step results. Every
 * class in this tree implements Serializable so Java serialization can write the whole graph; a
 * field of a non-Serializable type would make writing fail with NotSerializableException. None
 * declares serialVersionUID, so Java derives one from the class shape, and changing a field makes
 * earlier serialized forms unreadable.
 */
package com.galbenex.zdl_mine.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单. Passed between screens as a Serializable extra, so every nested type is
 * Serializable too. basics_cost_detailed is the JSON text of a BasicCostBean array.
 */
public class OrderBean implements Serializable {

    /**
     * An int whose meaning is not enforced here; 0 until set.
     */
    private int status;
    private BrandBean brand;
    /**
     * An int, so whole units only, with no sign check.
     */
    private int pay_out_money;
    private String order_no;
    private String createdAt;
    /**
     * Raw text; this class does no parsing, so null or malformed text reaches any parser
     * unchanged.
     */
    private String basics_cost_detailed;
    /**
     * null until set, unlike service_order inside each element.
     */
    private List<BrandCooperateOrder> brand_cooperate_order;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public int getPay_out_money() {
        return pay_out_money;
    }

    public void setPay_out_money(int pay_out_money) {
        this.pay_out_money = pay_out_money;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getBasics_cost_detailed() {
        return basics_cost_detailed;
    }

    public void setBasics_cost_detailed(String basics_cost_detailed) {
        this.basics_cost_detailed = basics_cost_detailed;
    }

    public List<BrandCooperateOrder> getBrand_cooperate_order() {
        return brand_cooperate_order;
    }

    public void setBrand_cooperate_order(List<BrandCooperateOrder> brand_cooperate_order) {
        this.brand_cooperate_order = brand_cooperate_order;
    }

    /**
     * The ordered brand.
     */
    public static class BrandBean implements Serializable {

        private String logo_img;
        private String name;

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

    }

    /**
     * A cooperation service of the order. percentage is 1 for per cent and 2 for per mille,
     * tab_period_type is 1 for day, 2 for month and 3 for year. service_order starts non-null.
     */
    public static class BrandCooperateOrder implements Serializable {

        private SubServiceTypeBean sub_service_type;
        private int budget;
        /**
         * Stored as given; nothing checks it, so values other than 1 or 2 pass through unchanged.
         */
        private int percentage;
        /**
         * pay_proportion and take_proportion are scaled by percentage: a value of 5 reads as 5 per
         * cent when percentage is 1 and as 5 per mille when it is 2.
         */
        private int pay_proportion;
        private int take_proportion;
        /**
         * Also unchecked, so a value outside 1 to 3 is kept as given.
         */
        private int tab_period_type;
        private String service_need;
        /**
         * Starts as an ArrayList, which is itself Serializable, so a fresh element serializes and
         * iterates without null checks; setService_order can still replace it with null.
         */
        private List<ServiceOrderBean> service_order = new ArrayList<>();

        public SubServiceTypeBean getSub_service_type() {
            return sub_service_type;
        }

        public void setSub_service_type(SubServiceTypeBean sub_service_type) {
            this.sub_service_type = sub_service_type;
        }

        public int getBudget() {
            return budget;
        }

        public void setBudget(int budget) {
            this.budget = budget;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public int getPay_proportion() {
            return pay_proportion;
        }

        public void setPay_proportion(int pay_proportion) {
            this.pay_proportion = pay_proportion;
        }

        public int getTake_proportion() {
            return take_proportion;
        }

        public void setTake_proportion(int take_proportion) {
            this.take_proportion = take_proportion;
        }

        public int getTab_period_type() {
            return tab_period_type;
        }

        public void setTab_period_type(int tab_period_type) {
            this.tab_period_type = tab_period_type;
        }

        public String getService_need() {
            return service_need;
        }

        public void setService_need(String service_need) {
            this.service_need = service_need;
        }

        public List<ServiceOrderBean> getService_order() {
            return service_order;
        }

        public void setService_order(List<ServiceOrderBean> service_order) {
            this.service_order = service_order;
        }

        /**
         * The service type. step is the JSON text of an OrderBrandCooperSubTypeStepBean array.
         */
        public static class SubServiceTypeBean implements Serializable {

            private String name;
            /**
             * Raw text; no parsing happens in this class, and null stays null.
             */
            private String step;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

        }

        /**
         * The result of one service step. images is a comma separated list of image urls.
         */
        public static class ServiceOrderBean implements Serializable {

            /**
             * Starts as "", so splitting an unset value on commas gives one empty element instead
             * of failing on null.
             */
            private String images = "";
            private String updatedAt;

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(String updatedAt) {
                this.updatedAt = updatedAt;
            }

        }

    }

}
