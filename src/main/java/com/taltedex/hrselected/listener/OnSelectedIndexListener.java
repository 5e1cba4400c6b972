/*
 * Callback that receives the selected indexes as a two-dimensional Integer array.
 */
package com.taltedex.hrselected.listener;

/**
 * define：选择器选中下标数据的回调接口
 */

public interface OnSelectedIndexListener {

    void onSelected(Integer[][] selecteds);

}
