/*
 * Holds selected positions for up to five selector levels, one list of indexes per level from zero
 * to four. Each setter stores the list reference as given and returns this, so all levels can be
 * set in one chain.
 */
package com.taltedex.hrselected.bean;

import java.util.ArrayList;

/**
 * 各级选中的下标
 */

public class SelectBean {
    /**
     * Each level's list is null until its setter is called, so readers must check for null before
     * using it.
     */
    private ArrayList<Integer> zero;
    private ArrayList<Integer> one;
    private ArrayList<Integer> two;
    private ArrayList<Integer> three;
    private ArrayList<Integer> four;

    public ArrayList<Integer> getZero() {
        return zero;
    }

    public SelectBean setZero(ArrayList<Integer> zero) {
        this.zero = zero;
        return this;
    }

    public ArrayList<Integer> getOne() {
        return one;
    }

    public SelectBean setOne(ArrayList<Integer> one) {
        this.one = one;
        return this;
    }

    public ArrayList<Integer> getTwo() {
        return two;
    }

    public SelectBean setTwo(ArrayList<Integer> two) {
        this.two = two;
        return this;
    }

    public ArrayList<Integer> getThree() {
        return three;
    }

    public SelectBean setThree(ArrayList<Integer> three) {
        this.three = three;
        return this;
    }

    public ArrayList<Integer> getFour() {
        return four;
    }

    public SelectBean setFour(ArrayList<Integer> four) {
        this.four = four;
        return this;
    }
}
