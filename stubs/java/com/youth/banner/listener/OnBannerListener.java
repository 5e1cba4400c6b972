package com.youth.banner.listener;

/**
 * Small stand-in for the click listener of the com.youth.banner library, written from this
 * project's callers (not the library's code). position is the index into the list given to
 * Banner.setImages.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
