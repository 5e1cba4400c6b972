package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * One option in a selection column. Subclasses give its id, its name and the options of the next
 * column; the selected flag is kept here.
 */
public abstract class BaseSelectBean {

    private boolean isSelect;

    public abstract int getBaseId();

    public abstract String getBaseName();

    /**
     * The options shown in the next column when this one is picked; null or empty for a leaf.
     */
    public abstract ArrayList<BaseSelectBean> getNextBeans();

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Options of the same class with the same id and name are equal, so a bean built elsewhere
     * (for example parsed again from JSON) finds its match in a column with indexOf. The selected
     * flag is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseSelectBean other = (BaseSelectBean) o;
        return getBaseId() == other.getBaseId()
                && (getBaseName() == null ? other.getBaseName() == null : getBaseName().equals(other.getBaseName()));
    }

    @Override
    public int hashCode() {
        return 31 * getBaseId() + (getBaseName() == null ? 0 : getBaseName().hashCode());
    }
}
