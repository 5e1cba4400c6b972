package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages turn as the outside faces of a cube, hinged on their shared edge.
 */
public class CubeOutTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setRotationY(90f * position);
    }
}
