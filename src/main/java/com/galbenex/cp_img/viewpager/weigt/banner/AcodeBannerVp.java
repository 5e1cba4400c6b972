package com.galbenex.cp_img.viewpager.weigt.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.galbenex.cp_img.R;
import com.galbenex.cp_img.data.AcodeVpConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a ViewPager over URL pages with an optional row of dots at the bottom. Configure
 * it with the fluent setters and call start() last, since start reads them all. Clicks report the
 * image's index in the data list.
 */
public class AcodeBannerVp extends FrameLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager vpBanner;
    private LinearLayout llPoint;
    private Drawable pointSelect = getResources().getDrawable(R.drawable.gray_radius);//未选中小点
    private Drawable pointSelected = getResources().getDrawable(R.drawable.white_radius);//选中小点
    private ArrayList<ImageView> points = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private int count;
    private int lastPosition;
    private boolean isAutoPlay;
    private boolean isCircle;
    private boolean isScale;
    private boolean indicatorsShow = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private AcodeClickListener acodeClickListener;
    private Handler handler = new Handler();

    /**
     * Moves one page on every DELAYTIME ms. Without looping it wraps from the last page to the
     * first.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int next = vpBanner.getCurrentItem() + 1;
            if (!isCircle) {
                next = next % count;
            }
            vpBanner.setCurrentItem(next, true);
            handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
        }
    };

    public AcodeBannerVp(Context context) {
        this(context, null);
    }

    public AcodeBannerVp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        vpBanner = new ViewPager(context);
        addView(vpBanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        llPoint = new LinearLayout(context);
        llPoint.setOrientation(LinearLayout.HORIZONTAL);
        llPoint.setGravity(Gravity.CENTER);
        int margin = AcodeVpConfig.POINT_MARGIN * 2;
        llPoint.setPadding(margin, margin, margin, margin);
        addView(llPoint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    //=============================开放API:配置=====================================

    public AcodeBannerVp setOffscreenPageLimit(int limit) {
        vpBanner.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * Must hold at least one URL by the time start() runs.
     */
    public AcodeBannerVp setData(List<String> data) {
        urls = data;
        count = urls.size();
        return this;
    }

    /**
     * @param type AcodeVpConfig.LEFT, CENTER or RIGHT; other values keep the current gravity
     */
    public AcodeBannerVp setPointGravity(int type) {
        switch (type) {
            case AcodeVpConfig.LEFT:
                llPoint.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case AcodeVpConfig.CENTER:
                llPoint.setGravity(Gravity.CENTER);
                break;
            case AcodeVpConfig.RIGHT:
                llPoint.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                break;
        }
        return this;
    }

    public AcodeBannerVp setIsAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * Endless paging in both directions.
     */
    public AcodeBannerVp setIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        return this;
    }

    /**
     * Pinch-zoomable pages.
     */
    public AcodeBannerVp setIsScale(boolean isScale) {
        this.isScale = isScale;
        return this;
    }

    public AcodeBannerVp setAcodeScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public AcodeBannerVp setIndicatorsShow(boolean indicatorsShow) {
        this.indicatorsShow = indicatorsShow;
        return this;
    }

    public AcodeBannerVp setAcodeClickListener(AcodeClickListener listener) {
        acodeClickListener = listener;
        return this;
    }

    //=============================开放API:配置=====================================

    /**
     * Builds the pages and dots from the settings and starts auto play if it is on.
     */
    public AcodeBannerVp start() {
        stopAutoPlay();
        lastPosition = AcodeVpConfig.FIRST_POSITION;
        setIndicators();
        AcodeBannerPagerAdapter adapter = new AcodeBannerPagerAdapter(context, urls, scaleType, isCircle, isScale);
        adapter.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener != null) {
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
        if (isAutoPlay) {
            setScroller();
        }
        vpBanner.removeOnPageChangeListener(this);
        vpBanner.setAdapter(adapter);
        vpBanner.addOnPageChangeListener(this);
        if (isCircle) {
            // Starts mid-way at a multiple of count, so the first image shows and there is room
            // to page left.
            int middle = Integer.MAX_VALUE / 2;
            vpBanner.setCurrentItem(middle - middle % count + AcodeVpConfig.FIRST_POSITION, false);
        } else {
            vpBanner.setCurrentItem(AcodeVpConfig.FIRST_POSITION, false);
        }
        startAutoPlay();
        return this;
    }

    private void setIndicators() {
        points.clear();
        llPoint.removeAllViews();
        if (!indicatorsShow || count <= 1) {
            llPoint.setVisibility(GONE);
            return;
        }
        llPoint.setVisibility(VISIBLE);
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AcodeVpConfig.POINT_WIDTH, AcodeVpConfig.POINT_HEIGHT);
            layoutParams.leftMargin = AcodeVpConfig.POINT_MARGIN;
            view.setLayoutParams(layoutParams);
            view.setImageDrawable(i == AcodeVpConfig.FIRST_POSITION ? pointSelected : pointSelect);
            llPoint.addView(view);
            points.add(view);
        }
    }

    /**
     * Slows page changes to the AcodeBannerScroller duration, so auto-play glides. ViewPager has
     * no API for this, so its private scroller is replaced; if that fails the default stays.
     */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(vpBanner, new AcodeBannerScroller(context, 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAutoPlay() {
        if (!isAutoPlay || count <= 1) {
            return;
        }
        handler.removeCallbacks(task);
        handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a detach; before start() there is nothing to play.
        if (vpBanner.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    //==========================ViewPager监听=============================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (points.isEmpty()) {
            return;
        }
        points.get(lastPosition % count).setImageDrawable(pointSelect);
        points.get(position % count).setImageDrawable(pointSelected);
        lastPosition = position;
    }

    /**
     * A drag pauses auto play; when the pager settles or goes idle the wait starts again.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }
}
