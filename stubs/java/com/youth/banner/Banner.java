/*
 * A ViewPager-based banner: start() turns the stored settings into pages and an indicator, and
 * autoPlayTask, posted on the main-thread handler, moves through the pages until the view is
 * detached. Unlike the library, this stub adds no extra pages at the two ends for endless looping,
 * so the pager's own positions are the image indices.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for the Banner view of the com.youth.banner library (1.4 call style), written
 * from this project's callers (not the library's code). It holds a ViewPager with one ImageView
 * per image and an indicator at the bottom: dots, or a "1/5" counter for style 2. Pages are not
 * looped, so every position a listener receives is the index into the list given to setImages.
 * Auto-play advances one page per delay and wraps to the first page; it runs only while the view
 * is attached to a window.
 */
public class Banner extends FrameLayout {
    private static final int STYLE_NUM_INDICATOR = 2;
    private static final int GRAVITY_CENTER = 6;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int indicatorGravity = GRAVITY_CENTER;
    private int bannerStyle = 1;
    private boolean started;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View indicator;

    /**
     * Auto-play here keeps running while a finger is on the banner, unlike the library, which
     * stops it on touch down and starts it again on release.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Only a forward move is animated; the wrap back to the first page jumps.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null)
                    pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("page transformer needs a public no-arg constructor", e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 6 centres the indicator, 7 puts it at the right, anything else at the left.
     */
    public Banner setIndicatorGravity(int type) {
        indicatorGravity = type;
        return this;
    }

    /**
     * 2 shows a "current/total" counter, any other style shows dots.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        pageChangeListener = onPageChangeListener;
    }

    /**
     * The pager this banner shows its pages in.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Builds the pages and the indicator from the settings made so far and starts auto-play. It can
     * be called again after new images are set; the banner then starts over at the first page.
     */
    public Banner start() {
        // Clearing any pending autoPlayTask first means calling start() again never leaves two
        // auto-play loops running at once.
        stopAutoPlay();
        final List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null)
                        bannerListener.OnBannerClick(position);
                }
            });
            if (imageLoader != null)
                imageLoader.displayImage(getContext(), images.get(i), imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(0, false);
        buildIndicator(pages.size());
        showIndicator(0);
        started = true;
        // When start() runs before the view is attached, auto-play is started later by
        // onAttachedToWindow, because started is already true by then.
        if (isAttachedToWindow())
            startAutoPlay();
        return this;
    }

    private void buildIndicator(int count) {
        if (indicator != null)
            removeView(indicator);
        indicator = null;
        // A single page needs no indicator.
        if (count < 2)
            return;
        float density = getResources().getDisplayMetrics().density;
        if (bannerStyle == STYLE_NUM_INDICATOR) {
            TextView number = new TextView(getContext());
            number.setTextColor(Color.WHITE);
            number.setTextSize(12);
            number.setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0x66000000);
            background.setCornerRadius(10 * density);
            number.setBackground(background);
            indicator = number;
        } else {
            LinearLayout dots = new LinearLayout(getContext());
            dots.setOrientation(LinearLayout.HORIZONTAL);
            int size = (int) (8 * density);
            int margin = (int) (3 * density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(margin, 0, margin, 0);
                dots.addView(dot, lp);
            }
            indicator = dots;
        }
        int horizontal;
        if (indicatorGravity == GRAVITY_CENTER)
            horizontal = Gravity.CENTER_HORIZONTAL;
        else if (indicatorGravity == GRAVITY_RIGHT)
            horizontal = Gravity.RIGHT;
        else
            horizontal = Gravity.LEFT;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | horizontal);
        int margin = (int) (10 * density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
    }

    private void showIndicator(int position) {
        if (indicator instanceof TextView) {
            ((TextView) indicator).setText((position + 1) + "/" + images.size());
        } else if (indicator instanceof LinearLayout) {
            LinearLayout dots = (LinearLayout) indicator;
            for (int i = 0; i < dots.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
                dots.getChildAt(i).setBackground(dot);
            }
        }
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (started && autoPlay && images.size() > 1)
            handler.postDelayed(autoPlayTask, delayTime);
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
