package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages tilt in depth around their centre as they slide, like a tablet turned in the hand.
 */
public class TabletTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setRotationY(-30f * position);
    }
}
