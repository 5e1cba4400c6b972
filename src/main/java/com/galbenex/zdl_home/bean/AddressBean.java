/*
 * Holds a province's id, name and city list, with each city an id and a name, as plain fields
 * behind getters and setters.
 */
package com.galbenex.zdl_home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities. children starts non-null.
 */
public class AddressBean {

    /**
     * Reads 0 until setParent_id runs, as id does in ChildrenBean.
     */
    private int parent_id;
    private String name;
    private List<ChildrenBean> children = new ArrayList<>();

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    /**
     * Replaces the initial empty list with the given one, so passing null makes getChildren return
     * null despite the initializer.
     */
    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * A city.
     */
    public static class ChildrenBean {

        private int id;
        private String name;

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

    }

}
