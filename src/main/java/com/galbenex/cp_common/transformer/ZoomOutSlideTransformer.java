package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages shrink to 85 % and dim while sliding, with the gap between them closed up.
 */
public class ZoomOutSlideTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        float scale = Math.max(0.85f, 1 - Math.abs(position));
        float gap = page.getWidth() * (1 - scale) / 2;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? gap : -gap);
        page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
    }
}
