/*
 * A card-style image carousel: a ViewPager inflated into this FrameLayout, with neighbouring cards
 * left visible, plus a row of indicator dots and a title. Chained setters only store data and
 * options, and start(adapterType) reads them all. It builds the dots, picks one of three adapters
 * (URL strings, HomeBannerBean list or local resource ids) and begins the auto-play timer. The
 * view registers itself as the pager's page listener: selecting a page moves the highlighted dot
 * and title, and scroll-state changes pause or restart the Handler task. count is set by whichever
 * data setter ran last and drives the modulo arithmetic for dots and the first item.
 */
package com.galbenex.cp_common.card;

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

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.HomeBannerBean;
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
import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.galbenex.cp_common.viewpager.AcodeVpConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AcodeCardVp extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Context context;
    private AcodeCardPagerLocalAdapter acodeCardPagerLocalAdapter;
    private AcodeCardPagerAdapter acodePagerAdapter;
    private AcodeCardPagerAdapters acodePagerAdapters;
    private ViewPager vp_banner;//图片轮播ViewPager
    private LinearLayout acode_layout_point; //底部小点图片
    private TextView acode_tv_title;//标题文本控件
    private RelativeLayout acode_rl_title;//标题布局控件
    /**
     * Field initializers run after the FrameLayout super constructor, so getResources() is usable
     * here; both drawables can be replaced by setSelectedDrawable and setSelectDrawable.
     */
    private Drawable indicatorsPointsUnselected = getResources().getDrawable(R.drawable.gray_radius);//未选中小点图片
    private Drawable indicatorsPointsSelected = getResources().getDrawable(R.drawable.white_radius);//选中小点图片
    private ArrayList<ImageView> indicatorsPoints;//显示小点图片view
    private boolean indicatorsShow;//是否显示指示器
    private boolean isCircle;//是否循环
    /**
     * Number of items in the current data set; 0 until a data setter runs, and divisor in
     * setFirstItem and setIndicatorsBg.
     */
    private int count;//图片数量
    private int pointW;//小点宽
    private int pointH;//小点高
    private int gravity;//位置
    private List<String> strUrls;//图片资源地址List<String>
    private List<HomeBannerBean> homeBannerBeans;
    private int[] imgRes;//本地资源地址
    private List<String> titleTexts;//标题List<String>
    private int firstPosition =AcodeVpConfig.FIRST_POSITION;//轮播第一个position
    private ImageView.ScaleType scaleType=ImageView.ScaleType.CENTER_CROP;//图片展示格式

    /**
     * Created with no Looper argument, so it posts to the thread that built the view.
     */
    private Handler handler=new Handler();//轮循手柄
    /**
     * Raw pager position last marked selected, not reduced modulo count; setIndicatorsBg reduces
     * it when clearing the old dot.
     */
    private int lastPosition;//上一次选中的位置
    private List<Class<? extends ViewPager.PageTransformer>> transformers = new ArrayList<>();//轮播动画集合
    private boolean isAutoPlay;//是否自动轮播



    /**
     * Moves one page forward and reposts itself every 5000 ms. Only removeCallbacks in
     * startAutoPlay or stopAutoPlay ends the chain; stopAutoPlay also runs when the view is
     * detached.
     */
    private final  Runnable task = new Runnable() {
        @Override
        public void run() {
            int currentItem = vp_banner.getCurrentItem();
            // The index is not wrapped here. ViewPager clamps it to the adapter's page count, so
            // whether play continues past the last item depends on the count the adapter reports.
            currentItem++;
            vp_banner.setCurrentItem(currentItem, true);
            if (handler!=null&&task!=null){
                handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
            }
        }
    };

    public AcodeCardVp(Context context) {
        // Delegates with null attributes, so both constructors end in initVpView.
        this(context,null);
    }

    public AcodeCardVp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initVpView();
    }

    /**
     * 初始化控件
     */
    private void initVpView(){
        // Inflated with a null parent and then attached by addView, so the pager, title and dot
        // row exist before any setter can run.
        View view= LayoutInflater.from(context).inflate(R.layout.activity_viewpager_card_list,null);
        vp_banner = view.findViewById(R.id.vp_banner);
        RelativeLayout rlVpRoot= view.findViewById(R.id.rlVpRoot);
        // Keeps two pages on each side alive, so the neighbouring cards shown through the
        // unclipped area are already laid out.
        vp_banner.setOffscreenPageLimit(2);
        vp_banner.setClipChildren(false);//多张图显示时可以左右互滑
        vp_banner.setClipToPadding(false);
        // The root must not clip either, or neighbouring cards drawn outside the pager's bounds
        // would be cut off at the root.
        rlVpRoot.setClipChildren(false);
        acode_rl_title =  view.findViewById(R.id.acode_rl_title);
        acode_tv_title = view.findViewById(R.id.acode_tv_title);
        acode_layout_point = view.findViewById(R.id.acode_layout_point);
        pointW=AcodeVpConfig.POINT_WIDTH;//初始化小点宽度
        pointH=AcodeVpConfig.POINT_HEIGHT;//初始小点高度
        addView(view);
        // Fills the transformer list whose order gives setAcodeVpAnim its index meaning.
        initAnim();//初始化动画
    }



    //=============================开放API:配置=====================================

    /**
     * 每页边距
     */
    public AcodeCardVp setPageMargin(int margin){
        vp_banner.setPageMargin(margin);
        return this;
    }


    /**
     * 设置图片资源:本地资源
     * @param addAll
     * @return
     */
    public AcodeCardVp setDataLocal(int[] addAll) {
        imgRes = addAll;
        count=imgRes.length;
        return AcodeCardVp.this;
    }
    /**
     * 设置图片资源:String
     * @param addAll
     * @return
     */
    public AcodeCardVp setData(List<String> addAll) {
        strUrls = addAll;
        count=strUrls.size();
        return AcodeCardVp.this;
    }

    /**
     * 设置图片资源:JSON
     * @param addAll
     * @return
     */
    public AcodeCardVp setDatas(List<HomeBannerBean> addAll) {
        homeBannerBeans = addAll;
        count=homeBannerBeans.size();
        return AcodeCardVp.this;
    }

    /**
     * 设置起始条目
     * @param startPosition
     * @return
     */
    public AcodeCardVp setFirstItem(int startPosition){
        // Needs count from a data setter first; with count 0 the modulo throws
        // ArithmeticException. Example: 5 items and startPosition 7 give 7 % 5 = 2. A negative
        // input keeps its sign.
        firstPosition = startPosition % count;
        return AcodeCardVp.this;
    }

    /**
     * 设置是否自动轮播
     * @param isAutoPlay
     * @return
     */
    public AcodeCardVp setIsAutoPlay(boolean isAutoPlay){
        this.isAutoPlay=isAutoPlay;
        return AcodeCardVp.this;
    }

    /**
     * 指示器位置
     * @param type
     * @return
     */
    public AcodeCardVp setPointGravity(int type){
        // A type matching none of the cases leaves gravity at its previous value (0 before any
        // call).
        switch (type){
            case AcodeVpConfig.LEFT://左
                gravity= Gravity.LEFT|Gravity.CENTER_VERTICAL;
                break;
            case AcodeVpConfig.CENTER://居中
                gravity= Gravity.CENTER;
                break;
            case AcodeVpConfig.RIGHT://右
                gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
                break;
        }
        acode_layout_point.setGravity(gravity);
        return AcodeCardVp.this;
    }

    //=============================开放API:配置=====================================


    private void setIndicators() {
        // With zero or one item no dots are built; only the first title, if any, is shown.
        if (count<=1){
            if (titleTexts!=null&&titleTexts.size()>0){
                acode_tv_title.setText(titleTexts.get(0));
            }
            return;
        }
        if (indicatorsPoints == null) {
            indicatorsPoints = new ArrayList<>();
        }
        // Clearing both the list and the layout lets this run again from notifyData without
        // duplicating dots.
        indicatorsPoints.clear();
        acode_layout_point.removeAllViews();//删除所有小白点
        //循环动态创建小白点
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointW, pointH);
            layoutParams.leftMargin = AcodeVpConfig.POINT_MARGIN;
            view.setLayoutParams(layoutParams);
            // The dot at firstPosition starts selected and its title is shown, matching the page
            // start() scrolls to.
            if (i==firstPosition){//小点背景
                view.setImageDrawable(indicatorsPointsSelected);
                if (titleTexts!=null&&titleTexts.size()>0){
                    acode_tv_title.setText(titleTexts.get(i));
                }
            }else {
                view.setImageDrawable(indicatorsPointsUnselected);
            }

            acode_layout_point.addView(view);
            indicatorsPoints.add(view);
        }
    }

    /**
     * 默认图片地址ViewPager初始化
     */
    private void setAdapterLocal(){
        acodeCardPagerLocalAdapter = new AcodeCardPagerLocalAdapter(context,imgRes,scaleType,isCircle);
        vp_banner.setAdapter(acodeCardPagerLocalAdapter);
        // Registers this view as the pager's single page listener, which drives dot updates and
        // pausing of auto-play.
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition,true);
        // The forwarding listener reads acodeClickListener at click time, so a listener set after
        // start() still receives clicks.
        acodeCardPagerLocalAdapter.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener!=null){
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }

    /**
     * 图片地址ViewPager初始化
     */
    private void setAdapter(){
        // Same steps as setAdapterLocal, but over URL strings; notifyData later refreshes this
        // adapter.
        acodePagerAdapter = new AcodeCardPagerAdapter(context,strUrls, scaleType,isCircle);
        vp_banner.setAdapter(acodePagerAdapter);
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition,true);
        acodePagerAdapter.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener!=null){
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }
    //JSON
    private void setAdapters(){
        // Same steps as setAdapter, over the HomeBannerBean list chosen by start(2).
        acodePagerAdapters = new AcodeCardPagerAdapters(context,homeBannerBeans, scaleType,isCircle);
        vp_banner.setAdapter(acodePagerAdapters);
        vp_banner.setOnPageChangeListener(this);
        vp_banner.setCurrentItem(firstPosition,true);
        acodePagerAdapters.setAcodeClickListener(new AcodeClickListener() {
            @Override
            public void onAcodeVpClick(int position) {
                if (acodeClickListener!=null){
                    acodeClickListener.onAcodeVpClick(position);
                }
            }
        });
    }


    /**
     * 刷新数据
     * @param addAll
     */
    public void notifyData(List<String> addAll) {
        // Only valid after start(1), since it writes to the URL adapter built there; dots are
        // rebuilt for the new count when indicators are shown.
        strUrls = addAll;
        count=strUrls.size();
        acodePagerAdapter.setUrls(strUrls);
        acodePagerAdapter.notifyDataSetChanged();
        if (indicatorsShow) {
            setIndicators();
        }
    }

    /**
     * 获取现在数据
     * @return
     */
    public List<String> getData() {
        return strUrls;
    }


    /**
     * 设置动画
     * @param index
     * @return
     */
    public AcodeCardVp setAcodeVpAnim(int index) {
        try {
            // The index follows initAnim's order, e.g. 6 gives DepthPageTransformer. An index
            // outside the 17 entries, or a class without a public no-arg constructor, throws and
            // only logs an error.
            if (transformers!=null&&transformers.size()>0){
                setPageTransformer(true, transformers.get(index).newInstance());
            }
        } catch (Exception e) {
            Log.e("post","Please set the PageTransformer class");
        }
        return AcodeCardVp.this;
    }

    /**
     * 设置切换时长
     */
    public AcodeCardVp setPageChangeDuration(int duration) {
        try {
            // Replaces ViewPager's private scroller by reflection so animated page changes,
            // including each auto-play step, last duration. Failure only prints the stack trace
            // and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            AcodeCardScroller mScroller = new AcodeCardScroller(getContext(), duration);
            mField.set(vp_banner, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AcodeCardVp.this;
    }

    /**
     * 设置动画
     */
    public AcodeCardVp setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        // Passing true reverses the drawing order so pages are drawn from last to first.
        vp_banner.setPageTransformer( reverseDrawingOrder, transformer);
        return AcodeCardVp.this;
    }
    /**
     * Public and append-only: a second call adds the 17 classes again, doubling the list while
     * leaving existing indexes unchanged.
     */
    public void initAnim(){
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
     * 设置标题文本
     */
    public AcodeCardVp setTitle(List<String> title){
        // Read by start() to show or hide the title and by the dot code; titles are matched to
        // pages by index.
        titleTexts =title;
        return AcodeCardVp.this;
    }

    /**
     * 设置点击事件回调
     */
    public AcodeClickListener acodeClickListener;


    public AcodeCardVp setAcodeClickListener(AcodeClickListener listener) {
        acodeClickListener = listener;
        return AcodeCardVp.this;
    }

    //==========================ViewPaper设置监听器=============================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (indicatorsShow) {
            // Dots exist only when indicators are shown, so selection is ignored otherwise.
            setIndicatorsBg(position);
        }
    }

    /**
     * 显示背景
     */
    private void setIndicatorsBg(int position) {
        // Positions can exceed count, so both are reduced modulo count. Example with 3 items
        // moving from position 4 to 5: dot 2 is selected, then dot 1 cleared. The title uses its
        // own list size as divisor.
        indicatorsPoints.get(position % count).setImageDrawable(indicatorsPointsSelected);
        indicatorsPoints.get(lastPosition % count).setImageDrawable(indicatorsPointsUnselected);
        if (titleTexts!=null&&titleTexts.size()>0){
            acode_tv_title.setText(titleTexts.get(position%titleTexts.size()));
        }
        lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging cancels the timer; settling and idle restart it, so the next automatic step
        // comes a full delay after the user lets go.
        switch (state) {
            //静默
            case ViewPager.SCROLL_STATE_IDLE:
                startAutoPlay();
                break;
            //拖动
            case ViewPager.SCROLL_STATE_DRAGGING:
                stopAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                startAutoPlay();
                break;
        }
    }

    /**
     * 开始轮播任务
     */
    public void startAutoPlay() {
        if (count <= 1||!isAutoPlay) {
            return;
        }
        // Removing first keeps at most one pending task, since this runs on every idle and
        // settling state as well as from start().
        handler.removeCallbacks(task);
        handler.postDelayed(task, AcodeVpConfig.DELAYTIME);
    }
    /**
     * 关闭轮播功能
     */
    public void stopAutoPlay() {
        // Returns early only when both conditions hold; otherwise any pending task is removed.
        if (count <= 1&&!isAutoPlay) {
            return;
        }
        handler.removeCallbacks(task);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancels the self-reposting task so it does not keep moving a view that has left the
        // window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 启动轮播
     * @param adapterType
     * @return
     */
    public AcodeCardVp start(int adapterType) {
        // Starts tracking from the library's default first position, not from the value passed to
        // setFirstItem.
        lastPosition = AcodeVpConfig.FIRST_POSITION;
        if (titleTexts==null||titleTexts.size()==0){
            acode_tv_title.setVisibility(GONE);
        }else {
            acode_tv_title.setVisibility(VISIBLE);
        }
        if (indicatorsShow) {
            // Dots are built before the adapter is set, so they already exist when setCurrentItem
            // fires onPageSelected.
            setIndicators();
        }
        // 1 selects the URL list, 2 the HomeBannerBean list, and any other value the local
        // resource ids.
        if (adapterType==1){
            setAdapter();
        }else if (adapterType==2){
            setAdapters();
        }else {
            setAdapterLocal();
        }

        startAutoPlay();
        return AcodeCardVp.this;
    }

    /**
     * 设置缩放内容
     */
    public AcodeCardVp setAcodeScaleType(ImageView.ScaleType scaleType) {
        // Like setIsCircle, read only when start() builds an adapter, so later calls do not affect
        // a running carousel.
        this.scaleType=scaleType;
        return AcodeCardVp.this;
    }

    /**
     * 循环
     * @return
     */
    public AcodeCardVp setIsCircle(boolean isCircle){
        this.isCircle=isCircle;
        return AcodeCardVp.this;
    }

    /**
     * 选中图
     */
    public AcodeCardVp setSelectedDrawable(int selects) {
        // Dots keep their old image until a page change re-sets them or setIndicators rebuilds
        // them.
        indicatorsPointsSelected = getResources().getDrawable(selects);
        return AcodeCardVp.this;
    }


    /**
     * 未选择图
     */
    public AcodeCardVp setSelectDrawable(int unselect) {
        indicatorsPointsUnselected = getResources().getDrawable(unselect);
        return AcodeCardVp.this;
    }

    /**
     * 设置背景颜色
     */
    public AcodeCardVp setBgColor(int bgColor) {
        // Expects a colour resource id, which it resolves to a colour before applying it to the
        // title bar.
        acode_rl_title.setBackgroundColor(context.getResources().getColor(bgColor));
        return AcodeCardVp.this;
    }

    /**
     * 是否显示指示器
     */
    public AcodeCardVp setIndicatorsShow(boolean indicatorsShow) {
        // Must be set before start(); when false no dots are built and page selection leaves the
        // indicators untouched.
        this.indicatorsShow = indicatorsShow;
        return AcodeCardVp.this;
    }

}
