package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * The next page stays in place underneath, so the current page slides off a stack.
 */
public class StackTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-page.getWidth() * position);
        }
    }
}
