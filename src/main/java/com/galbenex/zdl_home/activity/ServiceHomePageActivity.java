/*
 * Shows one service provider's profile page, identified by an id taken from the launching intent's
 * bundle. initData sends a GET for the provider's details, and httpSuccess fills the header, tag
 * row, goods carousel, company fields, trailer image list and follow icon from the parsed reply.
 * Tapping follow flips followFlag and the icon at once, then posts a follow request; httpError
 * flips both back if that request fails. followFlag is shared by onClick, httpSuccess and
 * httpError, and providerId must be read in initView before initData sends its request.
 */
package com.galbenex.zdl_home.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.ServiceHomePageAdapter;
import com.galbenex.zdl_home.bean.ServiceListInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The page is reached through this ARouter path; callers put an int under "PRIVIDER_ID" inside a
 * Bundle stored under the extra "bundle".
 */
@Route(path = "/home/ServiceHomePageActivity")
public class ServiceHomePageActivity extends DBaseActivity implements View.OnClickListener {

    /**
     * Stays 0 when no bundle or key is present; sent as "id" for the detail request and as
     * "brand_id" for the follow request.
     */
    private int providerId;
    private CircleImageView civ_service_header;
    private TextView tv_service_name, tv_service_desc, tv_goods_name, tv_goods_sale, tv_goods_price, tv_company_name, tv_legal_person, tv_register_capital, tv_create_time, tv_follow, tv_ask, tv_initate_cooperation;
    private WarpLinearLayout wl_company_tag;
    private LinearLayout ll_good_layout, ll_no_date;
    private Banner banner;
    private RecyclerView rv_img;
    private ServiceHomePageAdapter serviceImgAdapter;

    //0：未关注    1：已关注
    private int followFlag = 0;

    /**
     * Builds the title bar with a back icon, the page title, a white background and no divider
     * line.
     */
    @Override
    public void initTitle() {
        //初始化标题栏
        getDTitle().createTitle(R.mipmap.ic_back, "服务商主页", "").setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {
                // The back icon closes this page.
                finish();
            }
        });
    }

    @Override
    public int res() {
        return R.layout.activity_service_home_page;
    }

    @Override
    public void initView() {
        // getInt returns 0 when the key is absent, so a missing bundle and a missing key both
        // leave providerId at 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            providerId = bundle.getInt("PRIVIDER_ID", 0);
        }
        civ_service_header = findViewById(R.id.civ_service_header);
        tv_service_name = findViewById(R.id.tv_service_name);
        tv_service_desc = findViewById(R.id.tv_service_desc);
        wl_company_tag = findViewById(R.id.wl_company_tag);
        ll_good_layout = findViewById(R.id.ll_good_layout);
        banner = findViewById(R.id.banner);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_sale = findViewById(R.id.tv_goods_sale);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_legal_person = findViewById(R.id.tv_legal_person);
        tv_register_capital = findViewById(R.id.tv_register_capital);
        tv_create_time = findViewById(R.id.tv_create_time);
        rv_img = findViewById(R.id.rv_img);
        // The trailer images are a vertical list; this adapter is created once here and refilled
        // by httpSuccess through setDataList.
        rv_img.setLayoutManager(new LinearLayoutManager(this));
        rv_img.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceImgAdapter = new ServiceHomePageAdapter(this);
        rv_img.setAdapter(serviceImgAdapter);
        ll_no_date = findViewById(R.id.ll_no_date);
        tv_follow = findViewById(R.id.tv_follow);
        // All three bottom buttons route to this activity's onClick, which tells them apart by
        // view id.
        tv_follow.setOnClickListener(this);
        tv_ask = findViewById(R.id.tv_ask);
        tv_ask.setOnClickListener(this);
        tv_initate_cooperation = findViewById(R.id.tv_initate_cooperation);
        tv_initate_cooperation.setOnClickListener(this);
    }

    //刷新轮播图
    private void upBanner(List<ServiceListInfoBean.ServiceGoods> serviceGoods) {
        // Image paths keep the order of serviceGoods, so a banner page index can be used directly
        // as an index into serviceGoods in onPageSelected.
        List<String> bannerpathList = new ArrayList<>();
        for (ServiceListInfoBean.ServiceGoods bean : serviceGoods) {
            bannerpathList.add(bean.getShop_img());
        }
        //设置样式,里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(2);
        //设置图片加载器,图片加载器在下方
        banner.setImages(bannerpathList);
        // Each path given to the banner is a String, which GlideImageLoader casts before loading.
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // The first goods item is filled in here; the page listener below only updates the text
        // when a page is selected.
        if (serviceGoods.size() != 0) {
            tv_goods_name.setText(serviceGoods.get(0).getName());
            tv_goods_sale.setText("销量" + serviceGoods.get(0).getSales());
            tv_goods_price.setText("￥" + serviceGoods.get(0).getPrice());
        }

        // Each selected page replaces name, sales and price with the goods item at the same index.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three goods, selecting page 1 shows serviceGoods[1] as its name, "销量" plus
                // its sales and "￥" plus its price.
                tv_goods_name.setText(serviceGoods.get(position).getName());
                tv_goods_sale.setText("销量" + serviceGoods.get(position).getSales());
                tv_goods_price.setText("￥" + serviceGoods.get(position).getPrice());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the id checks below handle this page's own buttons.
        super.onClick(v);

        if (v.getId() == R.id.tv_follow) {
            //关注
            if (followFlag == 0) {
                // The flag and icon flip at once, before the follow request is answered.
                // httpSuccess never handles the follow URL, so a successful reply does not change
                // them; httpError flips them back.
                followFlag = 1;
                // ic_collected is the followed icon and ic_collection the unfollowed one, matching
                // how httpSuccess maps the server's follow value.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collected);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, drawable, null, null);
            } else {
                followFlag = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, drawable, null, null);
            }
            // The request carries only brand_id and user_id, not the new flag, so the same call is
            // sent whether the user follows or unfollows.
            postServiceListInfoAddFollow();
            return;
        }

        if (v.getId() == R.id.tv_ask) {
            //提问
            return;
        }

        if (v.getId() == R.id.tv_initate_cooperation) {
            //发起合作
            return;
        }
    }

    @Override
    public void initData() {
        // Passing true shows a progress dialog that httpSuccess dismisses when the details arrive.
        getServiceListInfo(true);
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {
        // A follow request that fails leaves the server as it was, so the flag and icon flipped in
        // onClick are flipped back.
        if (url.equals(UrlConstant.ZDL_SERVICE_LIST_INFO_ADD_FOLLOW)) {
            // Works because followFlag is only ever 0 or 1: a click sets 0 to 1, and if the
            // request fails 1 - 1 gives 0 and ic_collection is shown again.
            followFlag = 1 - followFlag;
            Drawable drawable = getResources().getDrawable(followFlag == 0 ? R.mipmap.ic_collection : R.mipmap.ic_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void httpErrors(int code, String url) {
        // A network failure brings the request's URL here.
        httpError(url, null);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Only the detail reply is handled; a successful follow reply leaves the flag and icon as
        // onClick set them.
        if (url.equals(UrlConstant.ZDL_SERVICE_LIST_INFO)) {
            // Closes the dialog opened by getServiceListInfo(true).
            dismissProgress();
            DLog.i(getClass(), "=========服务商详情==========" + resultBean.getData());
            // The reply's data string is parsed with fastjson into the bean used below.
            ServiceListInfoBean bean = JSON.parseObject(resultBean.getData(), ServiceListInfoBean.class);
            // runOnUiThread runs the block at once on the UI thread, or posts it there from any
            // other thread, so the view updates are made on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //刷新UI
                    //显示头像
                    ImageManger.getInstance().displayImage(bean.getLogo(), civ_service_header, R.mipmap.ic_default_img);
                    //显示服务商名称
                    tv_service_name.setText(bean.getService_name());
                    //显示服务商介绍
                    tv_service_desc.setText(bean.getService_introduce());
                    //清除所有标签
                    wl_company_tag.removeAllViews();
                    //显示子标签
                    for (int i = 0; i < bean.getSub_name().size(); i++) {
                        // The tag row is cleared just above and rebuilt, so a repeated reply does
                        // not duplicate tags; each tag inflates include_sku_tag and sets its tvTag
                        // text.
                        String tagName = bean.getSub_name().get(i).getName();
                        View view = View.inflate(ServiceHomePageActivity.this, R.layout.include_sku_tag, null);
                        TextView textView = view.findViewById(R.id.tvTag);
                        textView.setText(tagName);
                        wl_company_tag.addView(view);
                    }
                    //显示轮播图
                    if (bean.getGoods() == null || bean.getGoods().size() == 0) {
                        // The goods section is hidden for a null or empty list, so upBanner is
                        // only called with at least one item.
                        ll_good_layout.setVisibility(View.GONE);
                    } else {
                        upBanner(bean.getGoods());
                        ll_good_layout.setVisibility(View.VISIBLE);
                    }
                    //显示企业信息
                    tv_company_name.setText("公司名称：" + bean.getCorporation());
                    tv_legal_person.setText("法人代表：" + bean.getLegal_representative());
                    tv_register_capital.setText("注册资本：" + bean.getRegistered_capital());
                    tv_create_time.setText("成立时间：" + bean.getEstablished_date());

                    //显示介绍片
                    if (TextUtils.isEmpty(bean.getTrailer())) {
                        // An empty or null trailer hides the image list and shows the no-data
                        // layout instead.
                        rv_img.setVisibility(View.GONE);
                        ll_no_date.setVisibility(View.VISIBLE);
                    } else {
                        rv_img.setVisibility(View.VISIBLE);
                        ll_no_date.setVisibility(View.GONE);
                        // The trailer is a comma-separated string; the regex also trims spaces
                        // around commas, so "a.jpg , b.jpg,c.jpg" becomes [a.jpg, b.jpg, c.jpg].
                        List<String> trailerImages = Arrays.asList(bean.getTrailer().split("\\s*,\\s*"));
                        // The adapter is notified after its data is replaced so the list redraws
                        // with the new images.
                        serviceImgAdapter.setDataList(trailerImages);
                        serviceImgAdapter.notifyDataSetChanged();
                    }
                    //显示是否收藏
                    Drawable drawable;
                    // A follow value of 0 means not followed and any other value means followed;
                    // the server's value overwrites the local flag.
                    if (bean.getFollow() == 0) {
                        //未收藏
                        followFlag = 0;
                        drawable = getResources().getDrawable(R.mipmap.ic_collection);
                    } else {
                        //已收藏
                        followFlag = 1;
                        drawable = getResources().getDrawable(R.mipmap.ic_collected);
                    }
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_follow.setCompoundDrawables(null, drawable, null, null);
                }
            });
        }
    }

    /**
     * reShowDialog decides whether a progress dialog is shown before the request; initData passes
     * true.
     */
    private void getServiceListInfo(boolean reShowDialog) {
        if (reShowDialog) {
            showProgress();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", providerId);

        // GET with the provider id; the reply comes back to httpSuccess or httpError, which tell
        // requests apart by URL.
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LIST_INFO).setTag(this.getClass().getSimpleName()).setMap(map));
    }

    private void postServiceListInfoAddFollow() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_id", providerId);
        map.put("user_id", LoginInfo.getLoginUserid());
        // POST whose failure is undone in httpError; its success is ignored by httpSuccess.
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LIST_INFO_ADD_FOLLOW).setTag(this.getClass().getSimpleName()).setMap(map));
    }

    //轮播图片加载器
    public class GlideImageLoader extends ImageLoader {
        /**
         * Banner image loader used by upBanner; it casts the path to String and shows
         * ic_default_img while loading or on failure.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String uri = (String) path;
            ImageManger.getInstance().displayImage(uri, imageView, R.mipmap.ic_default_img);
        }
    }
}
