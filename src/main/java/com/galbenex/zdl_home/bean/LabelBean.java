/*
 * Pairs a label's id and name with a selection flag that starts false and changes only through
 * setSelect.
 */
package com.galbenex.zdl_home.bean;

/**
 * A plan match label. select is client side only.
 */
public class LabelBean {

    private int id;
    private String label_name;
    /**
     * The flag lives on this instance alone, so a new or copied bean starts unselected.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
