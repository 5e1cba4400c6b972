/*
 * Supplies ViewPager banner pages backed by HomeBannerBean items, mapping each pager position onto
 * the list with position % count. Each bind resizes the pager's RelativeLayout container to a
 * 343:120 ratio of the window width minus 32 dp. getCount reports Integer.MAX_VALUE in circular
 * mode when there is more than one item. Pages are matched by reference, so destroyItem removes
 * exactly the view instantiateItem returned.
 */
package com.galbenex.cp_img.viewpager.weigt.cardview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.bean.HomeBannerBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_img.R;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner adapter for HomeBannerBean items. Every page inflates home_item_banner anew and shows its
 * item's getImgurl1; destroyed pages are removed, and nothing is cached or reused.
 */
public class AcodeCardPagerAdapters extends PagerAdapter {

    private Context context;

    private List<HomeBannerBean> homeBannerBeans;
    private ImageView.ScaleType scaleType;
    /**
     * Used by the modulo and by the click callback; setUrls leaves it unchanged, so pair it with
     * setCount.
     */
    private int count;
    private boolean isCircle;

    private final ArrayList<Object> mViewCaches = new ArrayList<>();
    private AcodeClickListener acodeClickListener;

    /**
     * 广告轮播
     *
     * @param homeBannerBeans   轮播的图片集合
     * @param scaleType         图片的显示模式
     * @param isCircle          轮播是否无限循环
     */
    public AcodeCardPagerAdapters(Context context, List<HomeBannerBean> homeBannerBeans, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.homeBannerBeans = homeBannerBeans;
        this.count = homeBannerBeans.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    /**
     * 点击事件
     */
    public AcodeCardPagerAdapters setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    /**
     * 设置轮播数据
     */
    public void setUrls(List<HomeBannerBean>  homeBannerBeans) {
        this.homeBannerBeans = homeBannerBeans;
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
            // With one item, or with circular mode off, the pager gets exactly count pages.
            return Integer.MAX_VALUE;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, so root layout attributes in the XML are dropped and the pager
        // supplies its own layout params on addView.
        View view= LayoutInflater.from(context).inflate(R.layout.home_item_banner,null);
        ImageView ivImg=view.findViewById(R.id.ivBanner);
        try {
            ivImg.setScaleType(scaleType);
            // E.g. count 4 and position 10 give item 2; a zero count throws here, before the view
            // is added.
            int newPosition = position % count;
            // Added before the image request, so a failing lookup or image load still leaves the
            // view in the container.
            container.addView(view);
            ImageManger.getInstance().displayImageRound1(homeBannerBeans.get(newPosition).getImgurl1(), ivImg, 0, 6);
            // Needs an Activity context; a 1080 px window less 96 px gives 984, and 984 × 120 /
            // 343 ≈ 344 px of height.
            float newWidth = ViewUtils.getWindowsWidth((Activity) context) - DimenUtils.dip2px(context, 32);//以宽适配 343*120
            float newHeight = (120 / 343f) * newWidth;
            DLog.i(getClass(), "newWidth:" + newWidth + "     newHeight:" + newHeight);
            //按比例设置容器高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // The cast needs a RelativeLayout parent, and the int cast truncates the height.
            layoutParams.height = (int) newHeight;
            container.setLayoutParams(layoutParams);
            // Set on the inflated root, so a tap anywhere on the item reports position % count,
            // worked out at click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (acodeClickListener != null) {
                        acodeClickListener.onAcodeVpClick(position % count);
                    }
                }
            });
        }catch (Exception e){
            // Only reapplies the scale type; the inflated view is still returned in whatever state
            // it reached.
            ivImg.setScaleType(scaleType);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
