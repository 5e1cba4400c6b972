/*
 * Holds one provider row: an id, a logo, a name, a tag list and a customer string, each behind a
 * getter and setter. Its SubNameBean is its own nested type, distinct from the one in
 * ServiceListInfoBean.
 */
package com.galbenex.zdl_home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A service provider row. sub_name and cooperate_custom start non-null, and
 * cooperate_custom is a comma separated list of customers.
 */
public class ServiceListRightBean {

    private int id;
    private String logo;
    private String service_name;
    /**
     * The empty ArrayList start lets getSub_name be iterated on a new bean without a null check;
     * setSub_name(null) removes that guarantee.
     */
    private List<SubNameBean> sub_name = new ArrayList<>();
    /**
     * Starts as "", so splitting an unset value on commas gives one empty element rather than
     * failing on null.
     */
    private String cooperate_custom = "";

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

    public List<SubNameBean> getSub_name() {
        return sub_name;
    }

    public void setSub_name(List<SubNameBean> sub_name) {
        this.sub_name = sub_name;
    }

    public String getCooperate_custom() {
        return cooperate_custom;
    }

    public void setCooperate_custom(String cooperate_custom) {
        this.cooperate_custom = cooperate_custom;
    }

    /**
     * A service tag.
     */
    public static class SubNameBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
