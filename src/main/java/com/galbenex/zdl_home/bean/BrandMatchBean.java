/*
 * Holds a matched brand together with two lists, the opening steps and the service providers, as
 * plain fields behind getters and setters that neither check nor copy. Brand carries an id, text
 * and int amounts; Line is a name and text pair; ServiceProvider adds text fields to an id.
 * Nothing here computes from the fields, so any display logic works on the values exactly as
 * stored.
 */
package com.galbenex.zdl_home.bean;

import java.util.List;

/**
 * One matched plan: a brand, its opening steps and the matching service providers.
 */
public class BrandMatchBean {

    /**
     * Null until setBrand runs, so a call such as getBrand().getName() needs the brand set first.
     */
    private Brand brand;
    /**
     * Both lists are null until set and are returned as the stored objects, so a caller must tell
     * an empty list apart from an unset one.
     */
    private List<Line> line;
    private List<ServiceProvider> service_provider;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public List<Line> getLine() {
        return line;
    }

    public void setLine(List<Line> line) {
        this.line = line;
    }

    public List<ServiceProvider> getService_provider() {
        return service_provider;
    }

    public void setService_provider(List<ServiceProvider> service_provider) {
        this.service_provider = service_provider;
    }

    /**
     * The recommended brand. Amounts are plain ints.
     */
    public static class Brand {

        /**
         * Reads 0 until setId runs, so an unset brand and one with id 0 look alike.
         */
        private int id;
        private String name;
        private String logo_img;
        /**
         * These int amounts hold no fraction and cannot exceed Integer.MAX_VALUE; they read 0 when
         * never set, the same as a real zero.
         */
        private int basics_cost_sum;
        private int whole_less_amount;
        private int whole_many_amount;
        private String introduce;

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

        public String getLogo_img() {
            return logo_img;
        }

        public void setLogo_img(String logo_img) {
            this.logo_img = logo_img;
        }

        public int getBasics_cost_sum() {
            return basics_cost_sum;
        }

        public void setBasics_cost_sum(int basics_cost_sum) {
            this.basics_cost_sum = basics_cost_sum;
        }

        public int getWhole_less_amount() {
            return whole_less_amount;
        }

        public void setWhole_less_amount(int whole_less_amount) {
            this.whole_less_amount = whole_less_amount;
        }

        public int getWhole_many_amount() {
            return whole_many_amount;
        }

        public void setWhole_many_amount(int whole_many_amount) {
            this.whole_many_amount = whole_many_amount;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

    }

    /**
     * An opening step.
     */
    public static class Line {

        private String name;
        /**
         * Both fields are free text with no length or null checks.
         */
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**
     * A matching service provider.
     */
    public static class ServiceProvider {

        /**
         * id is the only non-text field here; like Brand's it reads 0 until set.
         */
        private int id;
        private String logo;
        private String service_name;
        private String service_introduce;
        /**
         * type_name is stored as text only; no field here links it to a numeric category id.
         */
        private String type_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_introduce() {
            return service_introduce;
        }

        public void setService_introduce(String service_introduce) {
            this.service_introduce = service_introduce;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

    }

}
