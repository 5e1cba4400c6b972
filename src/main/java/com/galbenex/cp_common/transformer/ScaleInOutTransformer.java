package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages shrink towards the edge they leave by and grow out of the edge they enter from.
 */
public class ScaleInOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        float scale = 1 - Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
