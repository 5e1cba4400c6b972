package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Small stand-in for the selection callback of the Android-PickerView library (4.x call style),
 * written from this project's callers (not the library's code). options1..3 are the chosen
 * indexes per column, v is the confirm button.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
