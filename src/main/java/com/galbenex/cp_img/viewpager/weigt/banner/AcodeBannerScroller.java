/*
 * A Scroller that runs every scroll over the fixed duration given at construction and ignores any
 * duration the caller passes.
 */
package com.galbenex.cp_img.viewpager.weigt.banner;

import android.content.Context;
import android.widget.Scroller;

public class AcodeBannerScroller extends Scroller {
    private int mDuration = 1000;

    public AcodeBannerScroller(Context context,int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is dropped here too, so both overloads use mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
