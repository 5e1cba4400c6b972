/*
 * Shows a card-style image carousel built on a ViewPager. Callers chain setters to supply data
 * (resource ids, URL strings or banner beans) and options such as first page, titles, dots and
 * auto-play, then call start(type). start(type) builds the indicator dots, installs the matching
 * adapter and arms auto-play. The view listens to its own pager: onPageSelected moves the
 * highlighted dot and title, and scroll-state changes pause auto-play during a drag and re-arm it
 * afterwards. Auto-play is one Runnable that re-posts itself on a Handler, and count,
 * firstPosition and lastPosition map adapter positions to dot indices by modulo.
 */
package com.galbenex.cp_img.viewpager.weigt.cardview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_common.bean.HomeBannerBean;
import com.galbenex.cp_img.R;
import com.galbenex.cp_img.data.AcodeVpConfig;
import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.galbenex.cp_common.transformer.AccordionTransformer;
import com.galbenex.cp_common.transformer.BackgroundToForegroundTransformer;
import com.galbenex.cp_common.transformer.CubeInTransformer;
import com.galbenex.cp_common.transformer.CubeOutTransformer;
import com.galbenex.cp_common.transformer.DefaultTransformer;
import com.galbenex.cp_common.transformer.DepthPageTransformer;
import com.galbenex.cp_common.transformer.FlipHorizontalTransformer;
import com.galbenex.cp_common.transformer.FlipVerticalTransformer;
import com.galbenex.cp_common.transformer.ForegroundToBackgroundTransformer;
import com.galbenex.cp_common.transformer.RotateDownTransformer;
import com.galbenex.cp_common.transformer.RotateUpTransformer;
import com.galbenex.cp_common.transformer.ScaleInOutTransformer;
import com.galbenex.cp_common.transformer.StackTransformer;
import com.galbenex.cp_common.transformer.TabletTransformer;
import com.galbenex.cp_common.transformer.ZoomInTransformer;
import com.galbenex.cp_common.transformer.ZoomOutSlideTransformer;
import com.galbenex.cp_common.transformer.ZoomOutTranformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AcodeCardVp extends FrameLayout implements ViewPager.OnPageChangeListener {
    private List<String> strUrls;
    private int[] imgRes;

    private List<HomeBannerBean> homeBannerBeans;
    private ViewPager vp_banner;
    private AcodeCardPagerAdapter acodePagerAdapter;
    private AcodeCardPagerAdapters acodePagerAdapters;
    // 指示器相关
    private LinearLayout acode_layout_point;

    public AcodeClickListener acodeClickListener;
    private ArrayList<ImageView> indicatorsPoints;
    /**
     * Drawable for dots that are not current; the next field marks the current dot. Field
     * initializers run after the FrameLayout super constructor, so getResources() already works
     * here.
     */
    private Drawable indicatorsPointsSelect = getResources().getDrawable(R.drawable.gray_radius);
    private Drawable indicatorsPointsSelected = getResources().getDrawable(R.drawable.white_radius);
    /**
     * Starting page and starting dot index; setFirstItem keeps it within 0..count-1.
     */
    private int firstPosition = AcodeVpConfig.FIRST_POSITION;
    private int lastPosition;
    /**
     * Number of real items, set by whichever data setter ran last; it is the modulo for dot
     * indices and the gate for auto-play, which needs more than one item.
     */
    private int count;
    private boolean indicatorsShow;
    private boolean isAutoPlay;
    private int pointW;
    private int pointH;
    private int gravity;
    private Handler handler = new Handler();
    private boolean isCircle;
    /**
     * Filled by initAnim during construction; setAcodeVpAnim indexes into this list, so its order
     * defines the animation numbers.
     */
    private List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();
    private List<String> titleTexts;
    private RelativeLayout acode_rl_title;
    private TextView acode_tv_title;


    private AcodeCardPagerLocalAdapter acodeCardPagerLocalAdapter;
    private Context context;

    public AcodeCardVp(Context context) {
        this(context, null);
    }

    public AcodeCardVp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation happens here, so setters that touch vp_banner, the title or the dot layout can
        // be chained straight after construction.
        initVpView();
    }

    /**
     * 设置滑动的卡片间距
     *
     * @param pageMargin
     * @return
     */
    public AcodeCardVp setPageMargin(int pageMargin) {
        vp_banner.setPageMargin(pageMargin);
        return this;
    }

    /**
     * 初始化ViewPager
     */
    private void initVpView() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_viewpager_card_list, null);
        vp_banner = view.findViewById(R.id.vp_banner);
        RelativeLayout rlVpRoot = view.findViewById(R.id.rlVpRoot);
        vp_banner.setOffscreenPageLimit(2);// 两侧各缓存2页
        // Turning clipping off on the pager and its parent lets neighbouring cards that fall
        // outside the pager's bounds or into its padding still be drawn.
        vp_banner.setClipChildren(false);
        vp_banner.setClipToPadding(false);
        rlVpRoot.setClipChildren(false);

        acode_rl_title = view.findViewById(R.id.acode_rl_title);
        acode_tv_title = view.findViewById(R.id.acode_tv_title);
        acode_layout_point = view.findViewById(R.id.acode_layout_point);
        pointW = AcodeVpConfig.POINT_WIDTH;
        pointH = AcodeVpConfig.POINT_HEIGHT;
        addView(view);
        initAnim();
    }

    /**
     * 本地资源图片调用
     *
     * @param imgRes
     * @return
     */
    public AcodeCardVp setDataLocal(int[] imgRes) {
        this.imgRes = imgRes;
        // Each data setter overwrites count, so the last one called sets the modulo, and
        // start(type) must be given the type whose adapter reads that same data.
        this.count = this.imgRes.length;
        return this;
    }

    /**
     * 设置网络url集合
     *
     * @param strUrls
     * @return
     */
    public AcodeCardVp setData(List<String> strUrls) {
        this.strUrls = strUrls;
        this.count = this.strUrls.size();
        return this;
    }

    /**
     * 设置网络url集合
     *
     * @param homeBannerBeans
     * @return
     */
    public AcodeCardVp setDatas(List<HomeBannerBean> homeBannerBeans) {
        this.homeBannerBeans = homeBannerBeans;
        this.count = this.homeBannerBeans.size();
        return this;
    }

    /**
     * 设置第一页显示的位置
     *
     * @param position
     * @return
     */
    public AcodeCardVp setFirstItem(int position) {
        // Needs count from a data setter first; with count 0 the modulo throws
        // ArithmeticException. Example: count 4 and position 6 give firstPosition 2.
        this.firstPosition = position % count;
        return this;
    }

    /**
     * 设置是否自动播放
     *
     * @param autoPlay
     * @return
     */
    public AcodeCardVp setIsAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        return this;
    }

    /**
     * 设置指示器的位置（5 靠左，6 居中，7 靠右）
     */
    public AcodeCardVp setPointGravity(int pointGravity) {
        // Values other than LEFT, CENTER and RIGHT leave gravity as it was, 0 if never set.
        switch (pointGravity) {
            case AcodeVpConfig.LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case AcodeVpConfig.CENTER:
                gravity = Gravity.CENTER;
                break;
            case AcodeVpConfig.RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        acode_layout_point.setGravity(gravity);
        return this;
    }

    /**
     * 设置指示器
     */
    private void setIndicators() {
        // With one item or none no dots are built; only the first title, if any, is shown.
        if (count <= 1) {
            if (titleTexts != null && titleTexts.size() > 0) {
                acode_tv_title.setText(titleTexts.get(0));
            }
            return;
        }
        if (indicatorsPoints == null) {
            indicatorsPoints = new ArrayList<>();
        }
        // Emptying both the list and the layout lets notifyData rebuild the dots without leaving
        // old ones behind.
        indicatorsPoints.clear();
        acode_layout_point.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView pointItem = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointW, pointH);
            params.leftMargin = AcodeVpConfig.POINT_MARGIN;// 设置边距
            pointItem.setLayoutParams(params);
            if (i == firstPosition) {
                pointItem.setImageDrawable(indicatorsPointsSelected);
                if (titleTexts != null && titleTexts.size() > 0) {
                    // Titles wrap by modulo when there are fewer titles than pages, e.g. 2 titles
                    // and dot 3 show title 1.
                    acode_tv_title.setText(titleTexts.get(i % titleTexts.size()));
                }
            } else {
                pointItem.setImageDrawable(indicatorsPointsSelect);
            }
            acode_layout_point.addView(pointItem);
            indicatorsPoints.add(pointItem);
        }
    }

    /**
     * 初始化Adapter(有本地资源加载的)
     */
    private void setAdapterLocal() {
        acodeCardPagerLocalAdapter = new AcodeCardPagerLocalAdapter(context, imgRes, scaleType, isCircle);
        vp_banner.setAdapter(acodeCardPagerLocalAdapter);
        // The listener is attached before setCurrentItem, so a non-zero firstPosition fires
        // onPageSelected and moves the dot and title; that callback uses the dot list, which is
        // why start() builds the dots before choosing an adapter.
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition, true);
        // The adapter's clicks are forwarded to the acodeClickListener field, which is read at
        // click time, so setAcodeClickListener still works after start().
        acodeCardPagerLocalAdapter.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener != null) {
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }

    /**
     * 初始化Adapter(有网络资源加载的)
     */
    private void setAdapter() {
        // Same sequence as setAdapterLocal, fed with the URL list.
        acodePagerAdapter = new AcodeCardPagerAdapter(context, strUrls, scaleType, isCircle);
        vp_banner.setAdapter(acodePagerAdapter);
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition, true);
        acodePagerAdapter.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener != null) {
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }

    /**
     * 初始化Adapter(有网络资源加载的)
     */
    private void setAdapters() {
        // Same sequence as setAdapterLocal, fed with the banner bean list.
        acodePagerAdapters = new AcodeCardPagerAdapters(context, homeBannerBeans, scaleType, isCircle);
        vp_banner.setAdapter(acodePagerAdapters);
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition, true);
        acodePagerAdapters.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener != null) {
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }

    /**
     * 初始化更新轮播数据
     */
    public void notifyData(List<String> strUrls) {
        // Works only on the URL adapter, which exists only after start(1). The dots are rebuilt
        // with firstPosition highlighted when indicators are on.
        this.strUrls = strUrls;
        this.count = this.strUrls.size();
        acodePagerAdapter.setUrls(strUrls);
        acodePagerAdapter.setCount(this.count);
        acodePagerAdapter.notifyDataSetChanged();
        if (indicatorsShow) {
            setIndicators();
        }
    }

    /**
     * 获取数据
     */
    public List<String> getData() {
        // Returns the list last passed to setData or notifyData, not a copy.
        return strUrls;
    }

    /**
     * 设置切换动画
     */

    public AcodeCardVp setAcodeVpAnim(int anim) {
        // The index follows initAnim's order, 0 for DefaultTransformer through 16 for
        // ZoomOutSlideTransformer; an index out of range or a failed instantiation is caught and
        // logged, and the pager keeps its current transformer.
        try {
            if (transformers != null && transformers.size() > 0)
                setPageTransformer(true, transformers.get(anim).newInstance());
        } catch (Exception e) {
            Log.e("post", "Please set the PageTransformer class");
        }
        return this;
    }

    /**
     * 设置 切换速度
     *
     * @param time 单位 毫秒
     */
    public AcodeCardVp setPageChangeDuration(int time) {
        try {
            // Replaces ViewPager's private mScroller by reflection so page changes take the given
            // duration; any failure is only printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            AcodeCardScroller mScroller = new AcodeCardScroller(getContext(), time);
            field.set(vp_banner, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * 设置Banner切换特效
     */
    public AcodeCardVp setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        // reverseDrawingOrder is handed to ViewPager as is; setAcodeVpAnim always passes true.
        vp_banner.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    /**
     * Public and appending: another call adds the 17 classes again after the first 17, so indices
     * 0 to 16 keep their meaning.
     */
    public void initAnim() {
        transformers.add(DefaultTransformer.class);
        transformers.add(AccordionTransformer.class);

        transformers.add(BackgroundToForegroundTransformer.class);
        transformers.add(ForegroundToBackgroundTransformer.class);
        transformers.add(CubeInTransformer.class);
        transformers.add(CubeOutTransformer.class);

        transformers.add(DepthPageTransformer.class);

        transformers.add(FlipHorizontalTransformer.class);
        transformers.add(FlipVerticalTransformer.class);
        transformers.add(RotateDownTransformer.class);

        transformers.add(RotateUpTransformer.class);
        transformers.add(ScaleInOutTransformer.class);
        transformers.add(StackTransformer.class);

        transformers.add(TabletTransformer.class);
        transformers.add(ZoomInTransformer.class);
        transformers.add(ZoomOutTranformer.class);
        transformers.add(ZoomOutSlideTransformer.class);
    }

    /**
     * 设置标题
     */
    public AcodeCardVp setTitle(List<String> titleTexts) {
        this.titleTexts = titleTexts;
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorsShow) {
            setIndicatorsBg(position);
        } else if (titleTexts != null && titleTexts.size() > 0) {
            // Without dots the title still follows the page, wrapped by the number of titles.
            acode_tv_title.setText(titleTexts.get(position % titleTexts.size()));
        }
    }

    /**
     * 更新指示器背景
     *
     * @param position
     */
    private void setIndicatorsBg(int position) {
        // Adapter positions are reduced to a dot index, e.g. count 3 and page 7 selects dot 1.
        // lastPosition keeps the raw position and is reduced only when it is used.
        indicatorsPoints.get(position % count).setImageDrawable(indicatorsPointsSelected);
        indicatorsPoints.get(lastPosition % count).setImageDrawable(indicatorsPointsSelect);
        if (titleTexts != null && titleTexts.size() > 0) {
            acode_tv_title.setText(titleTexts.get(position % titleTexts.size()));
        }
        lastPosition = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Dragging cancels the pending advance; settling or idle re-arms it with a full delay,
            // so the next automatic step comes DELAYTIME after the user lets go.
            case ViewPager.SCROLL_STATE_DRAGGING:// 手指按下（滑动、静止）
                stopAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:// 手指松开
                startAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_IDLE:// 无滑动
                startAutoPlay();
                break;
        }
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Steps one page forward from the pager's current item, so a manual swipe is continued
            // rather than undone. The task then posts itself again, so one post keeps the loop
            // running until removeCallbacks.
            int curPosition = vp_banner.getCurrentItem() + 1;
            vp_banner.setCurrentItem(curPosition, true);
            if (handler != null && task != null) {
                handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
            }
        }
    };

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // Removing first leaves at most one pending post, since several scroll-state changes can
        // call this in a row.
        if (count > 1 && isAutoPlay) {
            // 先将任务移除
            handler.removeCallbacks(task);
            handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
        }
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        // 取消轮播
        if (count > 1 || isAutoPlay) {
            handler.removeCallbacks(task);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after a detach; before start() there is nothing to play.
        if (vp_banner.getAdapter() != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the self-posting loop so the handler stops moving a pager that is off screen.
        stopAutoPlay();
    }

    /**
     * 初始化
     */
    public AcodeCardVp start(int type) {
        // Starts the dot bookkeeping at raw position 0, matching the pager's item before
        // setCurrentItem runs.
        lastPosition = 0;
        if (titleTexts != null && titleTexts.size() != 0) {
            acode_tv_title.setVisibility(VISIBLE);
            // The first title follows the starting page, wrapped by the number of titles.
            acode_tv_title.setText(titleTexts.get(firstPosition % titleTexts.size()));
        } else {
            acode_tv_title.setVisibility(GONE);
        }
        if (indicatorsShow) {
            // Dots are built before the adapter so the onPageSelected fired by setCurrentItem
            // finds them. Example: count 4 and firstPosition 2 highlight dot 2 here, then the
            // callback keeps dot 2 and clears dot 0.
            setIndicators();
        }
        // Type 1 uses the URL list, type 2 the banner beans, and any other value the local
        // resource ids.
        if (type == 1) {
            setAdapter();
        } else if (type == 2) {
            setAdapters();
        } else {
            setAdapterLocal();
        }
        // Only posts the task when more than one item exists and auto-play was enabled beforehand.
        startAutoPlay();
        return this;
    }

    /**
     * Although declared here, this initializer runs with the other field initializers before the
     * constructor body, so CENTER_CROP is in place by the first start().
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public AcodeCardVp setAcodeScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Both this flag and the scale type are passed to the adapter's constructor in start(), so
     * changing them afterwards does not reach an adapter already built.
     */
    public AcodeCardVp setIsCircle(boolean circle) {
        this.isCircle = circle;
        return this;
    }

    /**
     * 设置选中图片
     */
    public AcodeCardVp setSelectedDrawable(int drawable) {
        // Dots take this drawable when they are built or when a page change touches them, so set
        // it before start() to style every dot.
        indicatorsPointsSelected = getResources().getDrawable(drawable);
        return this;
    }

    /**
     * 设置未选中图片
     */
    public AcodeCardVp setSelectDrawable(int drawable) {
        indicatorsPointsSelect = getResources().getDrawable(drawable);
        return this;
    }

    /**
     * 设置背景色
     */
    public AcodeCardVp setBgColor(int color) {
        // Expects a color resource id, which is resolved here, not a raw ARGB value.
        acode_rl_title.setBackgroundColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * ViewPagerItem点击事件
     *
     * @param acodeClickListener
     */
    public AcodeCardVp setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    /**
     * 是否显示指示器
     */
    public AcodeCardVp setIndicatorsShow(boolean indicators) {
        // Read by start() and by each page change, so it must be set before start() for the dots
        // to be built.
        this.indicatorsShow = indicators;
        return this;
    }


}
