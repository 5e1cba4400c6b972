package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * The leaving page sinks behind, shrinking to half size in place while the next page slides over it.
 */
public class ForegroundToBackgroundTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position < 0) {
            float scale = 1 + 0.5f * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-page.getWidth() * position);
        }
    }
}
