/*
 * A Scroller that gives every scroll the fixed duration passed to its constructor; it behaves the
 * same as AcodeBannerScroller.
 */
package com.galbenex.cp_common.viewpager;

import android.content.Context;
import android.widget.Scroller;

/**
 * 可以用来控制vp轮播时滑动的时间
 */
public class CardScroller extends Scroller {
    private int mDuration = 1000;  //每次滑动的时间

    //构造时指定每次滑动的时间，startScroll总是使用该时间
    public CardScroller(Context context, int duration) {
        super(context);
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded, so all scrolls take the time fixed at construction.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
