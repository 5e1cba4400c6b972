/*
 * Supplies ViewPager pages that each show one image from a URL list, and can make the list repeat
 * endlessly. When looping is on, getCount reports Integer.MAX_VALUE and each page position is
 * mapped to an image with position % count, so the list repeats in a cycle. instantiateItem
 * inflates either a zoomable PhotoView layout or a plain image layout. It starts a loading
 * animation, registers a progress listener keyed by the URL, and asks ImageManger to load the
 * image. Both load callbacks stop the animation, hide the loading view and remove that listener,
 * and clicks report the wrapped index to an optional AcodeClickListener.
 */
package com.galbenex.cp_common.viewpager;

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
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 轮播图的适配器：无限轮播时条目数为Integer.MAX_VALUE，图片按position % count取用
 */
public class AcodeBannerPagerAdapter extends PagerAdapter {
    private List<String> urls;                      //图片集合
    /**
     * Read once from urls.size() in the constructor, so later changes to the list's size are not
     * reflected here; with an empty list a non-looping pager has zero pages.
     */
    private int count;                              //图片的数量
    private Context context;
    private ImageView.ScaleType scaleType;          //图片的显示类型
    private boolean isCircle;                       //是否无限轮播
    private boolean isScale;                        //是否多点缩放图片
    private AcodeClickListener acodeClickListener;  //图片的点击回调

    //图片点击的监听
    public AcodeBannerPagerAdapter setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    public AcodeBannerPagerAdapter(Context context, List<String> urls, ImageView.ScaleType scaleType,
                                   boolean isCircle, boolean isScale) {
        this.context = context;
        this.urls = urls;
        this.count = urls.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
        this.isScale = isScale;
    }

    @Override
    public int getCount() {
        // With 3 URLs and looping on, the pager may ask for position 7, which instantiateItem
        // shows as image 7 % 3 = 1.
        if (isCircle) {
            return Integer.MAX_VALUE;  //无限轮播时
        } else {
            return count;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned and added, so casting it to View holds.
        container.removeView((View) object); //移除相应位置的view
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = null;
        if (isScale) {
            // Inflated with no parent; it is attached by container.addView below.
            view = View.inflate(context, R.layout.adapter_banner_item, null); //view->具备缩放功能的layout
            PhotoView ivBannerIcon = view.findViewById(R.id.ivBannerIcon);
            final ImageView ivBannerLoading = view.findViewById(R.id.ivBannerLoading);
            ivBannerIcon.setScaleType(scaleType);  //设置类型
            // Wraps the pager position into the list, for example position 5 with count 2 gives
            // index 1.
            final int index = position % count;
            //1、获取加载的进度--且并不需要实时更新其布局中的进度
            ProgressInterceptor.addListener(urls.get(index), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    DLog.i(getClass(), "加载进度：" + progress);
                }
            });
            //2、设置动画帧提供者
            final AnimationDrawable animationDrawable = (AnimationDrawable) ivBannerLoading.getDrawable();
            animationDrawable.start();  //播放动画
            //3、加载图片
            ImageManger.getInstance().displayImageDrawable(context, urls.get(index), ivBannerIcon, new ImageManger.ImgLoadListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    DLog.i(getClass(), "进度走起    完事");
                    animationDrawable.stop();                       //停止动画
                    ivBannerLoading.setVisibility(View.GONE);  //隐藏布局
                    // Removing the listener by the same URL key in both success and failure means
                    // it is released whatever the load outcome.
                    ProgressInterceptor.removeListener(urls.get(index)); //移除加载图片返回的监听器
                }

                @Override
                public void onFailed() {
                    animationDrawable.stop();                       //停止动画
                    ivBannerLoading.setVisibility(View.GONE);  //隐藏布局
                    ProgressInterceptor.removeListener(urls.get(index)); //移除加载图片返回的监听器
                }
            });
            // PagerAdapter requires instantiateItem to add the page to the container itself; the
            // returned object only identifies it.
            container.addView(view);    //条目添加进vp
            ivBannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (acodeClickListener != null) {
                        // Reports the wrapped index into urls, not the raw pager position, so the
                        // receiver gets the same index whether looping is on or off.
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
            DLog.i(getClass(), "测试vp--添加" + (position + 1));
        } else {
            // Same steps as the zoomable branch, but with a plain ImageView layout, so pinch zoom
            // is not available.
            view = View.inflate(context, R.layout.adapter_banner_item2, null); //view->普通图片的layout
            ImageView ivBannerIcon = view.findViewById(R.id.ivBannerIcon);
            final ImageView ivBannerLoading = view.findViewById(R.id.ivBannerLoading);
            ivBannerIcon.setScaleType(scaleType);  //设置类型
            final int index = position % count;
            //1、获取加载的进度--且并不需要实时更新其布局中的进度
            ProgressInterceptor.addListener(urls.get(index), new ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    DLog.i(getClass(), "加载进度：" + progress);
                }
            });
            //2、设置动画帧提供者
            final AnimationDrawable animationDrawable = (AnimationDrawable) ivBannerLoading.getDrawable();
            animationDrawable.start();  //播放动画
            //3、加载图片
            ImageManger.getInstance().displayImageDrawable(context, urls.get(index), ivBannerIcon, new ImageManger.ImgLoadListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    DLog.i(getClass(), "进度走起    完事");
                    animationDrawable.stop();                       //停止动画
                    ivBannerLoading.setVisibility(View.GONE);  //隐藏布局
                    ProgressInterceptor.removeListener(urls.get(index)); //移除加载图片返回的监听器
                }

                @Override
                public void onFailed() {
                    animationDrawable.stop();                       //停止动画
                    ivBannerLoading.setVisibility(View.GONE);  //隐藏布局
                    ProgressInterceptor.removeListener(urls.get(index)); //移除加载图片返回的监听器
                }
            });
            container.addView(view);    //条目添加进vp
            ivBannerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (acodeClickListener != null) {
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
            DLog.i(getClass(), "测试vp--添加" + (position + 1));
        }

        // This view is the key that isViewFromObject compares and destroyItem removes.
        return view;
    }
}
