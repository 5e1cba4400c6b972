/*
 * Callback that receives the current selection as a single JSON string.
 */
package com.taltedex.hrselected.listener;

/**
 * define：选择器选中json数据的回调接口
 */

public interface OnSelectedJsonListener {

    void onSelected(String json);

}
