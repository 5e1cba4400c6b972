package com.galbenex.cp_common.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shared base for the page animations. Every page is first reset to its plain state (no
 * translation, rotation or scale, full alpha, centred pivot), so each effect only sets what it
 * changes. position is the page's offset from the centre: 0 is the current page, -1 one page to
 * the left and 1 one page to the right.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(0);
        page.setTranslationY(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        onTransform(page, Math.max(-1f, Math.min(1f, position)));
    }

    /**
     * @param position the offset clamped to -1..1, so pages further away keep the edge state
     */
    protected abstract void onTransform(View page, float position);
}
