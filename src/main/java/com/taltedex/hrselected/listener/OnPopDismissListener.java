/*
 * Callback with no arguments, run when the popup is dismissed.
 */
package com.taltedex.hrselected.listener;

/**
 * define：弹框消失的回调接口
 */

public interface OnPopDismissListener {

    void onDismiss();

}
