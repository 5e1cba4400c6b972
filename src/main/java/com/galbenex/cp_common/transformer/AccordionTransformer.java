package com.galbenex.cp_common.transformer;

import android.view.View;

/**
 * Pages fold up against the edge they leave by, like an accordion.
 */
public class AccordionTransformer extends BaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(1 - Math.abs(position));
    }
}
