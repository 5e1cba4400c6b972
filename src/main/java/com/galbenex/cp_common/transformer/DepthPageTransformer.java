package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * The leaving page slides off; the next page waits in place behind it, fading and growing from 75 % to full size.
 */
public class DepthPageTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
