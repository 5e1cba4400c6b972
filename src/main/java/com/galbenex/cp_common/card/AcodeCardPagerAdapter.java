/*
 * A ViewPager adapter that shows a list of image URLs as rounded pages. When isCircle is true and
 * there is more than one URL, getCount reports Integer.MAX_VALUE and each position is folded back
 * into the list with a modulo, so the pager appears to loop. ImageViews removed in destroyItem go
 * into a cache that instantiateItem draws from first. Each page creation also resets the container
 * height from the window width and reports the folded index to the click listener.
 */
package com.galbenex.cp_common.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;
import java.util.List;

public class AcodeCardPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private ImageView.ScaleType scaleType;
    private boolean isCircle;
    /**
     * Filled by destroyItem and emptied from the front by instantiateItem, so each detached
     * ImageView is reused once before any new one is built.
     */
    private final ArrayList<Object> mViewCaches = new ArrayList<Object>();
    private int count;
    private AcodeClickListener acodeClickListener;

    public AcodeCardPagerAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.urls = urls;
        // The count is taken once here, and setUrls does not change it. After swapping in a list
        // of a different size, setCount must be called too, or the modulo indexes against the old
        // size.
        this.count = urls.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    public AcodeCardPagerAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        // For example, count 3 with isCircle returns Integer.MAX_VALUE, so paging never runs out.
        // Count 1 returns 1, so a single image does not loop, and isCircle false returns the real
        // count.
        if(count > 1 && isCircle)
            return Integer.MAX_VALUE;
        else
            return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // The cast matches instantiateItem, which only ever returns ImageViews.
        ImageView view = (ImageView) object;
        container.removeView(view);
        mViewCaches.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = null;
        try {
            if (mViewCaches.isEmpty()) {
                view = new ImageView(context);
                view.setScaleType(scaleType);
                view.setBackgroundResource(R.drawable.shape_solid_bababa_stroke_bababa_radius_2dp);
            } else {
                view = (ImageView) mViewCaches.remove(0);
            }
            // This maps the virtual position back into the list: with 3 URLs, position 7 gives 7 %
            // 3 = 1, the second URL. With a count of 0 the division throws, and the catch below
            // handles it.
            int myPosition = position % count;
            ImageManger.getInstance().displayImageRound1(urls.get(myPosition), view, 0, 6);

            container.addView(view);
            // pager height follows the usable screen width at a fixed aspect ratio
            float newWidth = ViewUtils.getWindowsWidth((Activity) context);
            // For example, a 1080px window with 32dp converting to 96px gives 984, and 984 ×
            // 0.34985423 ≈ 344.26, which the cast below truncates to 344px.
            newWidth = newWidth - DimenUtils.dip2px(context, 32);
            float newHeight = newWidth * 0.34985423f;

            DLog.i(getClass(),"newWidth:" + newWidth + "     newHeight:" + newHeight);

            // The cast requires the pager's parent to be a RelativeLayout. Any other layout type
            // throws ClassCastException, which falls into the catch.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            imageParams.height = (int)newHeight;
            container.setLayoutParams(imageParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(acodeClickListener != null){
                        // The index is computed when the click happens, using count's value at
                        // that moment.
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
        }catch (Exception e){
            // Any exception above yields a fresh ImageView with the same scale type and
            // placeholder background, and that view is returned in place of the loaded page.
            view = new ImageView(context);
            view.setScaleType(scaleType);
            view.setBackgroundResource(R.drawable.shape_solid_bababa_stroke_bababa_radius_2dp);
        }

        return view;
    }
}
