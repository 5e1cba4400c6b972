package com.galbenex.zdl_home.bean;

/**
 * One cost or investment filter of the bundled filter assets. range is sent to the server
 * unchanged, marked_words is the label shown.
 */
public class FilterBean {

    private String marked_words;
    private String range;

    public String getMarked_words() {
        return marked_words;
    }

    public void setMarked_words(String marked_words) {
        this.marked_words = marked_words;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

}
