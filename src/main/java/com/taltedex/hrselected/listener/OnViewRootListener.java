/*
 * Callback with no arguments, run when the root layout is clicked.
 */
package com.taltedex.hrselected.listener;

/**
 * define：点击根布局的回调
 */

public interface OnViewRootListener {
    void onViewRootClick();
}
