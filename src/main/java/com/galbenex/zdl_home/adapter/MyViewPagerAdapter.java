/*
 * Feeds a fixed list of Views to a ViewPager. With two or more views it reports Integer.MAX_VALUE
 * pages and maps each page back onto the list with a modulo, so paging seems endless. The same
 * View objects serve many page positions, so a view is moved from its current parent into the
 * container when its page is created.
 */
package com.galbenex.zdl_home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    private final ArrayList<Object> mViewCaches = new ArrayList<>();
    private List<View> mViewList;

    public MyViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        if (mViewList != null && mViewList.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return mViewList == null ? 0 : mViewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With 3 views, position 7 maps to 7 % 3 = 1. This runs only when getCount is above zero,
        // so the size is never zero here.
        int newPosition = position % mViewList.size();
        View view = mViewList.get(newPosition);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A View can have only one parent, and addView would throw if the view were still attached
        // to another.
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // views are reused across pages and detached in instantiateItem instead
    }
}
