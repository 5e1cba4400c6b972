package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Small stand-in for the page animations of the com.youth.banner library, written from this
 * project's callers (not the library's code). Callers only pass Transformer.Default to
 * Banner.setBannerAnimation, which instantiates the class.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * The plain ViewPager slide: pages keep their own position and nothing else is changed.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        public DefaultTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
