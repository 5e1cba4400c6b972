/*
 * A ViewPager adapter that shows HomeBannerBean images through a layout inflated for each page.
 * When isCircle is true and there is more than one banner, getCount reports Integer.MAX_VALUE and
 * positions wrap with a modulo, so the pager loops. No views are reused: each page inflates a new
 * layout and destroyItem only detaches it. Creating a page also sets the container height from the
 * window width and attaches a click handler that reports the wrapped index.
 */
package com.galbenex.cp_common.card;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.bean.HomeBannerBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.viewpager.AcodeClickListener;

import java.util.ArrayList;
import java.util.List;

public class AcodeCardPagerAdapters extends PagerAdapter {
    private Context context;
    private List<HomeBannerBean> homeBannerBeans;
    private ImageView.ScaleType scaleType;
    private boolean isCircle;
    private final ArrayList<Object> mViewCaches = new ArrayList<Object>();
    private int count;
    private AcodeClickListener acodeClickListener;

    public AcodeCardPagerAdapters(Context context, List<HomeBannerBean> homeBannerBeans, ImageView.ScaleType scaleType, boolean isCircle) {
        this.context = context;
        this.homeBannerBeans = homeBannerBeans;
        // The count is captured once here, and setUrls does not update it. Call setCount after
        // replacing the list with one of a different size, or indexes will be computed against the
        // old size.
        this.count = homeBannerBeans.size();
        this.scaleType = scaleType;
        this.isCircle = isCircle;
    }

    public AcodeCardPagerAdapters setAcodeClickListener(AcodeClickListener acodeClickListener) {
        this.acodeClickListener = acodeClickListener;
        return this;
    }

    public void setUrls(List<HomeBannerBean> homeBannerBeans) {
        this.homeBannerBeans = homeBannerBeans;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        // With 4 banners and isCircle true, the pager sees Integer.MAX_VALUE pages. With one
        // banner, or with isCircle false, it sees the real count.
        if(count > 1 && isCircle)
            return Integer.MAX_VALUE;
        else
            return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes the page view from the container and keeps no cache. Each instantiateItem inflates a
     * new view.
     */
    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        ImageView ivBanner;
            // Inflating with a null parent means the root element's layout_ attributes in the XML
            // are not applied. The view gets its parameters from the container when added.
            view = LayoutInflater.from(context).inflate(R.layout.home_item_banner, null);
            ivBanner = view.findViewById(R.id.ivBanner);
            try {
                ivBanner.setScaleType(scaleType);
                // With 4 banners, position 9 maps to index 9 % 4 = 1. A count of 0 throws
                // ArithmeticException, which the catch absorbs.
                int myPosition = position % count;
                // Only getImgurl1 of each bean is displayed. A null bean in the list throws
                // NullPointerException here, which ends in the catch.
                ImageManger.getInstance().displayImageRound1(homeBannerBeans.get(myPosition).getImgurl1(), ivBanner, 0, 6);
                container.addView(view);
                // pager height follows the usable screen width at a fixed aspect ratio
                float newWidth = ViewUtils.getWindowsWidth((Activity) context);
                // For example, a 1080px window minus 96px for 32dp leaves 984px, and 984 ×
                // 0.34985423 truncates to a height of 344px.
                newWidth = newWidth - DimenUtils.dip2px(context, 32);
                float newHeight = newWidth * 0.34985423f;
                DLog.i(getClass(),"newWidth:" + newWidth + "     newHeight:" + newHeight);
                // This requires the container's parent to be a RelativeLayout. Otherwise the cast
                // throws and the remaining steps are skipped via the catch.
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
                imageParams.height = (int)newHeight;
                container.setLayoutParams(imageParams);
                view.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(acodeClickListener != null){
                            // The index is recomputed when the click happens, so it uses count as
                            // it stands at that time.
                            acodeClickListener.onAcodeVpClick(position % count);
                        }
                    }
                });
            }catch (Exception e){
                // On any failure the inflated view is still returned, with only its scale type set
                // again.
                ivBanner.setScaleType(scaleType);
            }

        return view;
    }
}
