/*
 * Supplies ViewPager pages that each show one remote image from a URL list. instantiateItem maps a
 * pager position onto the list with position % count, reuses ImageViews that destroyItem parked in
 * mViewCaches, and resizes the pager's RelativeLayout container to a 343:120 banner on every bind.
 * In circular mode with more than one image, getCount reports Integer.MAX_VALUE so the pager
 * treats the list as endless. count and urls are set separately, so callers keep them in step.
 */
package com.galbenex.cp_img.viewpager.weigt.cardview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_img.R;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;
import java.util.List;

public class AcodeCardPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    private ImageView.ScaleType scaleType;
    /**
     * Real number of images; the modulo in instantiateItem and in the click callback divides by
     * it, and setUrls does not update it.
     */
    private int count;
    private boolean isCircle;

    /**
     * Pool filled by destroyItem and drained from index 0 by instantiateItem; reused views keep
     * the scale type and background they were built with.
     */
    private final ArrayList<Object> mViewCaches = new ArrayList<>();
    private AcodeClickListener acodeClickListener;

    /**
     * 广告轮播
     *
     * @param urls      轮播的图片集合
     * @param scaleType 图片的显示模式
     * @param isCircle  轮播是否无限循环
     */
    public AcodeCardPagerAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.urls = urls;
        this.count = urls.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    /**
     * 点击事件
     */
    public AcodeCardPagerAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    /**
     * 设置轮播数据
     */
    public void setUrls(List<String> urls) {
        // Only the list changes; call setCount with its size, because a position past the new list
        // throws inside instantiateItem and the page gets the placeholder.
        this.urls = urls;
    }

    /**
     * 设置轮播数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        // 循环模式下返回极大值以模拟无限轮播
        if (count > 1 && isCircle) {
            // With one image, or with circular mode off, the pager gets exactly count pages.
            return Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        container.removeView(view);
        // Parked for the next bind; the cast holds because both paths of instantiateItem return an
        // ImageView.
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
            // Folds the huge circular position back into the list, e.g. count 3 and position 7
            // give index 1.
            int newPosition = position % count;
            ImageManger.getInstance().displayImageRound1(urls.get(newPosition), view, 0, 6);
            container.addView(view);
            // Needs an Activity context, or the cast throws into the catch; with a 1080 px window
            // and dip2px giving 96, the width is 984 and the height is 984 × 120 / 343 ≈ 344.25,
            // truncated to 344.
            float newWidth = ViewUtils.getWindowsWidth((Activity) context) - DimenUtils.dip2px(context, 32);//以宽适配 343*120
            float newHeight = (120 / 343f) * newWidth;
            DLog.i(getClass(), "newWidth:" + newWidth + "     newHeight:" + newHeight);
            //按比例设置容器高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // The cast needs the pager to sit in a RelativeLayout.
            layoutParams.height = (int) newHeight;
            container.setLayoutParams(layoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (acodeClickListener != null) {
                        // Recomputed at click time, so it uses the count current then.
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
        } catch (Exception e) {
            // The page shows the placeholder in place of a view that may already be in the
            // container.
            e.printStackTrace();
            // The dropped view does not go back into mViewCaches, and the placeholder gets no
            // click listener.
            container.removeView(view);
            view = new ImageView(context);
            view.setScaleType(scaleType);
            view.setBackgroundResource(R.drawable.shape_solid_bababa_stroke_bababa_radius_2dp);
            container.addView(view);
        }

        return view;
    }

}
