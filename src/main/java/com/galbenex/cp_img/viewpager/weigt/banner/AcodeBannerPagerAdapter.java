/*
 * Supplies ViewPager pages that each show one image URL from the list, with a looping loading
 * animation that stops once the image loader reports success or failure. When isCircle is set,
 * getCount reports Integer.MAX_VALUE and each position is mapped back into the list by position
 * modulo the list size, so the pager can keep swiping through the same URLs. isScale picks a
 * layout holding a PhotoView, otherwise a plain ImageView layout. Both branches register a
 * progress listener keyed by URL, remove it when loading ends, and pass taps to the optional click
 * listener with the wrapped index.
 */
package com.galbenex.cp_img.viewpager.weigt.banner;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.glide.glideprogress.ProgressInterceptor;
import com.galbenex.cp_common.glide.glideprogress.ProgressListener;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class AcodeBannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> urls;
    /**
     * List size read once in the constructor and used as the divisor for every position-to-index
     * mapping; later changes to the list do not update it.
     */
    private int count;
    private ImageView.ScaleType scaleType;//放缩类型
    private boolean isCircle;

    private boolean isScale;
    private AcodeClickListener acodeClickListener;

    /**
     * Returns this adapter so the call can be chained after construction; the listener is read
     * only when a page is tapped, so it can be set or replaced at any time.
     */
    public AcodeBannerPagerAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    public AcodeBannerPagerAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType, boolean isCircle, boolean isScale) {
        this.context = context;
        this.urls = urls;
        count = urls.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
        this.isScale = isScale;
    }

    @Override
    public int getCount() {
        // An effectively endless count lets the pager keep moving forward while each page still
        // shows urls.get(position % count).
        if (isCircle) {
            return Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself as the key, so the key can be removed
        // directly as a View.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        if (isScale) {
            view = View.inflate(context, R.layout.adapter_banner_item, null);
            PhotoView photoView = view.findViewById(R.id.ivBannerIcon);
            ImageView ivBannerLoading = view.findViewById(R.id.ivBannerLoading);
            photoView.setScaleType(scaleType);

            // Maps the pager position into the list: for example, position 7 with 3 URLs gives
            // index 1. count must be above zero here.
            int index = position % count;
            // The listener is keyed by URL and removed in both load callbacks below, so it stays
            // registered only while this image loads.
            ProgressInterceptor.addListener(urls.get(index), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    DLog.i(getClass(), "加载进度：" + progress);
                }
            });
            // The loading view's drawable is cast to AnimationDrawable. It starts here and is
            // stopped and hidden in whichever load callback fires.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivBannerLoading.getDrawable();
            animationDrawable.start();
            ImageManger.getInstance().displayImageDrawable(context, urls.get(index), photoView, new ImageManger.ImgLoadListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    DLog.i(getClass(), "进度走起    完事");
                    animationDrawable.stop();
                    ivBannerLoading.setVisibility(View.GONE);
                    ProgressInterceptor.removeListener(urls.get(index));
                }

                @Override
                public void onFailed() {
                    animationDrawable.stop();
                    ivBannerLoading.setVisibility(View.GONE);
                    ProgressInterceptor.removeListener(urls.get(index));
                }
            });

            container.addView(view);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (acodeClickListener != null) {
                        // Reports the wrapped list index rather than the raw pager position, so
                        // the listener sees 0 to count-1 even in circular mode.
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
            DLog.i(getClass(), "测试vp--添加" + (position + 1));
        } else {
            // Same steps as the branch above, but with a plain ImageView layout instead of the
            // PhotoView one.
            view = View.inflate(context, R.layout.adapter_banner_item2, null);
            ImageView ivBannerIcon = view.findViewById(R.id.ivBannerIcon);
            ImageView ivBannerLoading = view.findViewById(R.id.ivBannerLoading);
            ivBannerIcon.setScaleType(scaleType);

            int index = position % count;
            ProgressInterceptor.addListener(urls.get(index), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    DLog.i(getClass(), "加载进度：" + progress);
                }
            });
            AnimationDrawable animationDrawable = (AnimationDrawable) ivBannerLoading.getDrawable();
            animationDrawable.start();
            ImageManger.getInstance().displayImageDrawable(context, urls.get(index), ivBannerIcon, new ImageManger.ImgLoadListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    DLog.i(getClass(), "进度走起    完事");
                    animationDrawable.stop();
                    ivBannerLoading.setVisibility(View.GONE);
                    ProgressInterceptor.removeListener(urls.get(index));
                }

                @Override
                public void onFailed() {
                    animationDrawable.stop();
                    ivBannerLoading.setVisibility(View.GONE);
                    ProgressInterceptor.removeListener(urls.get(index));
                }
            });

            container.addView(view);
            ivBannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (acodeClickListener != null) {
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
            DLog.i(getClass(), "测试vp--添加" + (position + 1));
        }
        // The inflated root is both attached and returned as the key, and isViewFromObject matches
        // it by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
