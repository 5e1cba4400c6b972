package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * The incoming page rises from behind, growing from half size in place while the current page slides away.
 */
public class BackgroundToForegroundTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            float scale = 1 - 0.5f * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-page.getWidth() * position);
        }
    }
}
