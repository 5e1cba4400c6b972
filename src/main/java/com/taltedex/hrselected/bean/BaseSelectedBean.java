package com.taltedex.hrselected.bean;

/**
 * One pick as reported in the selection JSON: the column, the option's id and name, and its row
 * in that column.
 */
public class BaseSelectedBean {

    private int currentColumn;
    private int id;
    private String name;
    private int selectIndex;

    public int getCurrentColumn() {
        return currentColumn;
    }

    public void setCurrentColumn(int currentColumn) {
        this.currentColumn = currentColumn;
    }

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

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
