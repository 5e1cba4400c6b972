package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages turn as the inside faces of a cube, hinged on their shared edge.
 */
public class CubeInTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setRotationY(-90f * position);
    }
}
