package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Plain slide: pages keep their reset state.
 */
public class DefaultTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        // Nothing to change: the reset in BaseTransformer is the plain slide.
    }
}
