/*
 * A ViewPager adapter whose pages show local drawable resource IDs as ImageView backgrounds. When
 * isCircle is true and there is more than one image, getCount reports Integer.MAX_VALUE and
 * positions wrap with a modulo, so the pager loops. ImageViews removed in destroyItem are cached
 * and reused by instantiateItem. Each page creation also sets the container height from the window
 * width and registers a click handler that reports the wrapped index.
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
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;

public class AcodeCardPagerLocalAdapter extends PagerAdapter {
    private Context context;
    private ImageView.ScaleType scaleType;
    private boolean isCircle;
    private final ArrayList<Object> mViewCaches = new ArrayList<Object>();
    private int count;
    private AcodeClickListener acodeClickListener;
    private int[] imgRes;

    public AcodeCardPagerLocalAdapter(Context context, int[] imgRes, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.imgRes = imgRes;
        // The count comes from the array length here only, and setUrls leaves it unchanged. Call
        // setCount after swapping in an array of a different length.
        this.count = imgRes.length;
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    public AcodeCardPagerLocalAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    public void setUrls(int[] imgRes) {
        this.imgRes = imgRes;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        // For example, 3 images with isCircle true give Integer.MAX_VALUE virtual pages, while 1
        // image gives just 1 page, so a lone image does not loop.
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
        ImageView view = (ImageView) object;
        container.removeView(view);
        // Detached views are kept for reuse, so instantiateItem can avoid building a new ImageView
        // while swiping.
        mViewCaches.add(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = null;
        try {
            // This is computed before any view is touched, so a count of 0 throws at once and goes
            // to the catch. With 3 images, position 5 maps to index 2.
            int myPosition = position % count;

            if (mViewCaches.isEmpty()) {
                view = new ImageView(context);
                // Only new views get the scale type here; reused views keep the one set when they
                // were first created.
                view.setScaleType(scaleType);
            } else {
                view = (ImageView) mViewCaches.remove(0);
            }
            // The resource is set as the background, not the image content, so the scale type does
            // not affect how it is drawn.
            view.setBackgroundResource(imgRes[myPosition]);

            container.addView(view);
            // pager height follows the usable screen width at a fixed aspect ratio
            float newWidth = ViewUtils.getWindowsWidth((Activity) context);
            // A 1080px window minus 96px for 32dp gives 984px, and 984 × 0.34985423 truncates to a
            // height of 344px.
            newWidth = newWidth - DimenUtils.dip2px(context, 32);
            float newHeight = newWidth * 0.34985423f;

            DLog.i(getClass(),"newWidth:" + newWidth + "     newHeight:" + newHeight);

            // The container's parent must be a RelativeLayout, otherwise this cast throws into the
            // catch.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            imageParams.height = (int)newHeight;
            container.setLayoutParams(imageParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(acodeClickListener != null){
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
        }catch (Exception e){
            // On any exception, a new ImageView with the shared placeholder background is returned
            // instead of the image page.
            view = new ImageView(context);
            view.setScaleType(scaleType);
            view.setBackgroundResource(R.drawable.shape_solid_bababa_stroke_bababa_radius_2dp);
        }

        return view;
    }
}
