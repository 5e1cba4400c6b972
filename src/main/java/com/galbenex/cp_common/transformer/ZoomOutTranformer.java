package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages swell towards the viewer and fade as they leave, and shrink back into place as they arrive.
 */
public class ZoomOutTranformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = 1 + Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1 - Math.abs(position));
    }
}
