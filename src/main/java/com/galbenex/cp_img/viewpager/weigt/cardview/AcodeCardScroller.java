/*
 * Runs every scroll for the duration given at construction.
 */
package com.galbenex.cp_img.viewpager.weigt.cardview;

import android.content.Context;
import android.widget.Scroller;

public class AcodeCardScroller extends Scroller {
    /**
     * The 1000 default is always replaced by the constructor.
     */
    private int mDuration = 1000;

    public AcodeCardScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is ignored in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
