/*
 * Callback interface that hands a listener a two-dimensional Integer array of selected indices.
 */
package com.galbenex.zdl_home.listener;

public interface OnSelectedIndexListener {
    void onSelected(Integer[][] selectedIndex);
}
