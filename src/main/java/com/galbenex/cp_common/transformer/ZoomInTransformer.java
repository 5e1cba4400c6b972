package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages grow from nothing as they become current and shrink away as they leave, fading with the distance.
 */
public class ZoomInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = 1 - Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(scale);
    }
}
