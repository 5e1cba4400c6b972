/*
 * Shows a shop-opening landing screen with a rounded, auto-playing image banner, two four-column
 * grids, and a map icon that opens a dialog with two map-app choices. initData sends one GET for
 * the home banner list, then builds the map dialog and the grid adapters. When that request
 * succeeds, httpSuccess reads the bundled banner.json, parses it into ShopBannerBean items, calls
 * upBanner and fills both adapters with the same parsed list. The banner slides come from five
 * bundled mipmap images.
 */
package com.galbenex.zdl_home.activity;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.utils.OpenMapAppUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.EditUserPortraitDialog;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.ShopBrandAdapter;
import com.galbenex.zdl_home.adapter.ShopServiceAdapter;
import com.galbenex.zdl_home.bean.ShopBannerBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 开店入口
 */


public class KingZdlOpenShopActivity extends DBaseActivity {
    /**
     * Built in initDialog and shown by the map icon's click handler, so initDialog must have run
     * before that icon is tapped.
     */
    private EditUserPortraitDialog mPortraitDialog;
    private Banner bannerShop;
    private ImageView iv_back;

    private RecyclerView rv_brand,rv_service;
    private ShopBrandAdapter shopBrandAdapter;
    private ShopServiceAdapter shopServiceAdapter;
    private ImageView iv_map;

    @Override
    public int res() {
        return R.layout.activity_zdl_shop;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        iv_back=findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bannerShop=findViewById(R.id.bannerShop);
        iv_map=findViewById(R.id.iv_map);
        iv_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPortraitDialog.show();
            }
        });
        rv_brand=findViewById(R.id.rv_brand);
        rv_service=findViewById(R.id.rv_service);
    }
    //初始化recyclerview
    private void initRecyleView(){
        // Both grids use four columns and the same one-unit top spacing decoration. The adapters
        // created here are read by httpSuccess, so this must run before a banner response is
        // handled.
        rv_brand.setLayoutManager(new GridLayoutManager(this,4));
        rv_brand.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        shopBrandAdapter=new ShopBrandAdapter(this);
        rv_brand.setAdapter(shopBrandAdapter);
        rv_service.setLayoutManager(new GridLayoutManager(this,4));
        rv_service.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        shopServiceAdapter=new ShopServiceAdapter(this);
        rv_service.setAdapter(shopServiceAdapter);
    }

    private void upBanner(List<ShopBannerBean> bannerList){
        // The slides are these five bundled drawables, in this order. They are passed to Banner as
        // resource ids, which Glide loads through the image loader below.
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.shopshow1);
        images.add(R.mipmap.shopshow2);
        images.add(R.mipmap.shopshow3);
        images.add(R.mipmap.shopshow4);
        images.add(R.mipmap.shopshow5);
        bannerShop.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Glide crops each slide image with 20-pixel rounded corners. The outline provider
                // below separately rounds the banner view itself with radius 30.
                Glide.with(context).load(path).apply(new RequestOptions().transform(new RoundedCorners(20))).into(imageView);
            }
        });
        // ViewOutlineProvider exists only from API 21, hence the version guard. setClipToOutline
        // then clips the slides to that rounded rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bannerShop.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is built from the view's current width and height each time
                    // the outline is requested.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
        }
        bannerShop.setClipToOutline(true);
        bannerShop.setImages(images);
        bannerShop.setBannerAnimation(Transformer.Default);
        // Slides advance automatically every 5000 ms, that is, every five seconds.
        bannerShop.isAutoPlay(true);
        bannerShop.setDelayTime(5000);
        bannerShop.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        bannerShop.start();
        //可以在这监听滑动状态，做一些自己的业务
        bannerShop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initData() {
        // Passing false skips showProgress, so no spinner appears for this first load, though
        // httpSuccess still calls dismissProgress.
        getBannerList(false);
        initDialog();
        initRecyleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Only the banner URL is handled here. The response data is only logged; the displayed
        // list comes from the bundled banner.json asset read through StringUtils.getJson.
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_BANNER_LIST)) {
            dismissProgress();
            DLog.i(getClass(),"========banner==="+resultBean.getData());
            String bannerJson= StringUtils.getJson(this,"banner.json");
            DLog.i(getClass(),"=========banner===1======="+bannerJson);
            List<ShopBannerBean> shopBannerBeans=JSON.parseArray(bannerJson,ShopBannerBean.class);
            upBanner(shopBannerBeans);
            // cost_list.json is read and only written to the log.
            String costJson= StringUtils.getJson(this,"cost_list.json");
            DLog.i(getClass(),"==========费用明细======1======="+costJson);
            // The same parsed ShopBannerBean list backs both grids. notifyDataSetChanged redraws
            // each grid after setList replaces its data.
            shopBrandAdapter.setList(shopBannerBeans);
            shopBrandAdapter.notifyDataSetChanged();
            shopServiceAdapter.setList(shopBannerBeans);
            shopServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures change nothing on screen, so the banner and both grids stay empty.
     */
    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errorCode, String msg) {

    }

    //获取banner
    private void getBannerList(boolean isDialog){
        if (isDialog){
            showProgress();
        }
        // An empty parameter map is sent. The reply comes back through httpSuccess, matched by
        // this URL.
        HashMap<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_BANNER_LIST)
                        .setMap(map).setTag(getClass().getSimpleName()));
    }

    private void initDialog(){
        // The dialog's two option labels name the two map apps. The album callback calls
        // openBaiduMap and the camera callback calls openGaoDeMap, both with the same fixed
        // coordinates and address. Cancel only dismisses the dialog.
        mPortraitDialog = new EditUserPortraitDialog(this, "百度地图", "高德地图", new EditUserPortraitDialog.TakePhotoDialogListener() {
            @Override
            public void onAlbumOrGallerySelect(View v) {
                OpenMapAppUtils.openBaiduMap(KingZdlOpenShopActivity.this,39.928,116.404,"示例省示例市示例区示例路1号示例门店");
            }

            @Override
            public void onCameraTake(View v) {
                OpenMapAppUtils.openGaoDeMap(KingZdlOpenShopActivity.this,39.928,116.404,"示例省示例市示例区示例路1号示例门店");
            }

            @Override
            public void onCancel(View v) {
                mPortraitDialog.dismiss();
            }
        });
    }
}
