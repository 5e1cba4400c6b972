/*
 * Stores a name string and three integer fields, ID, Type and Status, through plain getters and
 * setters that keep whatever they receive.
 */
package com.galbenex.cp_common.bean;

public class RoleBean {

    /**
     * The fields start with capital letters while most setter parameters are lowercase, so those
     * setters can assign without this.
     */
    private String BrnadName;
    private int ID;
    private int Type;
    private int Status;

    public String getBrnadName() {
        return BrnadName;
    }

    public void setBrnadName(String brnadName) {
        BrnadName = brnadName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
