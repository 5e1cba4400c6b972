package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages flip around the vertical axis in place; each page is hidden while it faces away.
 */
public class FlipHorizontalTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1 : 0);
    }
}
