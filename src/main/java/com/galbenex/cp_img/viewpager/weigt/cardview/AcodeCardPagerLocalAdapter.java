/*
 * Supplies ViewPager pages from an array of drawable resource ids, each shown as the background of
 * a pooled ImageView. instantiateItem maps a pager position to an array index with position %
 * count, reuses views that destroyItem left in mViewCaches, and resizes the pager's RelativeLayout
 * container to a 343:120 banner on each bind. getCount becomes Integer.MAX_VALUE in circular mode
 * with more than one image.
 */
package com.galbenex.cp_img.viewpager.weigt.cardview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_img.R;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;

public class AcodeCardPagerLocalAdapter extends PagerAdapter {

    private Context context;

    private int[] imgRes;
    private ImageView.ScaleType scaleType;
    /**
     * Starts as imgRes.length and is not changed by setUrls; a count above the array length makes
     * instantiateItem throw and fall back to the placeholder.
     */
    private int count;
    private boolean isCircle;

    private final ArrayList<Object> mViewCaches = new ArrayList<>();
    private AcodeClickListener acodeClickListener;

    /**
     * 广告轮播
     *
     * @param imgRes   轮播的图片集合
     * @param scaleType 图片的显示模式
     * @param isCircle  轮播是否无限循环
     */
    public AcodeCardPagerLocalAdapter(Context context, int[] imgRes, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.imgRes = imgRes;
        this.count = imgRes.length;
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    /**
     * 点击事件
     */
    public AcodeCardPagerLocalAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    /**
     * 设置轮播数据
     */
    public void setUrls(int[] imgRes) {
        this.imgRes = imgRes;
    }

    /**
     * 设置轮播数量
     *
     */
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        // 循环模式下返回极大值以模拟无限轮播
        if (count > 1 && isCircle) {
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
        // Kept for reuse; the cast holds because both paths of instantiateItem return an
        // ImageView.
        mViewCaches.add(view);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = null;
        try {
            // Computed first, so a zero count throws before any view leaves the pool; e.g. count 5
            // and position 12 give index 2.
            final int newPosition = position % count;
            if (mViewCaches.isEmpty()) {
                view = new ImageView(context);
                view.setScaleType(scaleType);
            } else {
                view = (ImageView) mViewCaches.remove(0);
            }
            // Set as the background rather than the source, so the scale type does not apply;
            // rebinding here also replaces whatever image the pooled view showed last.
            view.setBackgroundResource(imgRes[newPosition]);
            container.addView(view);
            // Needs an Activity context; a 1080 px window less 96 px gives 984 and a height of
            // about 344.
            float newWidth = ViewUtils.getWindowsWidth((Activity) context) - DimenUtils.dip2px(context, 32);//以宽适配 343*120
            float newHeight = (120 / 343f) * newWidth;
            DLog.i(getClass(), "newWidth:" + newWidth + "     newHeight:" + newHeight);
            //按比例设置容器高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // A parent that is not a RelativeLayout fails the cast and sends the bind into the
            // catch.
            layoutParams.height = (int) newHeight;
            container.setLayoutParams(layoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (acodeClickListener != null) {
                        // Uses the count at click time, not the newPosition captured at bind.
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
        } catch (Exception e) {
            // The page shows the placeholder in place of a view that may already be in the
            // container.
            e.printStackTrace();
            // The removed view is not returned to the pool, and the placeholder has no click
            // listener.
            container.removeView(view);
            view = new ImageView(context);
            view.setScaleType(scaleType);
            view.setBackgroundResource(R.drawable.shape_solid_bababa_stroke_bababa_radius_2dp);
            container.addView(view);
        }

        return view;
    }

}
