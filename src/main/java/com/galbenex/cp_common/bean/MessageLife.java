/*
 * Holds one mutable integer, lifeType, which is set by the constructor and can be read or replaced
 * later through its getter and setter.
 */
package com.galbenex.cp_common.bean;

public class MessageLife {


    public int lifeType;


    public MessageLife(int lifeType) {

        this.lifeType = lifeType;
    }

    public int getLifeType() {
        return lifeType;
    }

    public void setLifeType(int lifeType) {

        this.lifeType = lifeType;
    }
}
