/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager, and
 * does nothing when the view or the service is null.
 */
package com.galbenex.cp_common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出或隐藏软键盘
 */

public class ImmUtils {

    /**
     * 弹出键盘
     *
     * @param view 需要获取输入焦点的view
     */
    public static void showIME(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the keyboard is shown for the focused view, and
        // SHOW_IMPLICIT passes no explicit user request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     *
     * @param view 需要获取输入焦点的view
     */
    public static void hideIME(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Hiding goes by the view's window token, so the view need not hold focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
