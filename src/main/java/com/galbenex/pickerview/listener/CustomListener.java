package com.galbenex.pickerview.listener;

import android.view.View;

/**
 * Gets the inflated custom layout once, so the caller can bind its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
