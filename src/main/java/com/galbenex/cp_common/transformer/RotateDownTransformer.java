package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages swing like a pendulum hinged below the bottom edge.
 */
public class RotateDownTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotY(page.getHeight());
        page.setRotation(15f * position);
    }
}
