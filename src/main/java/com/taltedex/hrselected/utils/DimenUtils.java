package com.taltedex.hrselected.utils;

import android.content.Context;

/**
 * Unit conversion for the selection views.
 */
public class DimenUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
