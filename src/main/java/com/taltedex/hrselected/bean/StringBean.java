/*
 * A leaf option whose id and name come only from the setters, so they stay 0 and null until set.
 * getNextBeans returns a new empty list on each call, which makes the next column empty.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * A plain text option with an id and no next column.
 */
public class StringBean extends BaseSelectBean {

    private int strId;
    private String strName;

    @Override
    public int getBaseId() {
        return strId;
    }

    @Override
    public String getBaseName() {
        return strName;
    }

    @Override
    public ArrayList<BaseSelectBean> getNextBeans() {
        return new ArrayList<>();
    }

    public void setStrId(int strId) {
        this.strId = strId;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }
}
