/*
 * Holds one key_word string, exposed through a plain getter and setter.
 */
package com.galbenex.zdlangclient.bean;

public class BusinessServiceCategoryBean {

    /**
     * key_word : 关键字
     */

    private String key_word;

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }
}
