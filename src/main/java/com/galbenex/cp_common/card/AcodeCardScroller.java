/*
 * A Scroller that makes every startScroll call run for the duration given to its constructor. Both
 * overloads pass that stored value on, so the speed of each card change comes from this class
 * alone.
 */
package com.galbenex.cp_common.card;

import android.content.Context;
import android.widget.Scroller;

/**
 * 控制卡片切换速度
 */
public class AcodeCardScroller extends Scroller {
    private int mDuration = 1000;
    public AcodeCardScroller(Context context,int duration) {
        super(context);
        mDuration=duration;
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy,mDuration);
    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favor of mDuration, so callers cannot change the
        // speed of a single scroll.
        super.startScroll(startX, startY, dx, dy,mDuration);
    }
}
