package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages swing hinged at the top edge, so their lower parts sweep sideways.
 */
public class RotateUpTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotY(0);
        page.setRotation(-15f * position);
    }
}
