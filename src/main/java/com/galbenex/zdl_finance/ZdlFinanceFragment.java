/*
 * Shows a list of shops built from the text that StringUtils.getJson returns for "shop.json",
 * parsed with fastjson into ShopBean objects. The same list feeds an auto-playing banner, with one
 * image per shop, and a RecyclerView backed by ShopListAdapter. Tapping a row puts the ShopBean
 * into a Bundle and opens the shop screen through ARouter. initView must run before initData,
 * because initData uses both views that initView looks up. This fragment sends no network
 * requests, so its HTTP callbacks are left empty.
 */
package com.galbenex.zdl_finance;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_finance.adapter.ShopListAdapter;
import com.galbenex.zdl_finance.bean.ShopBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZdlFinanceFragment extends DBaseFragment implements ShopListAdapter.OnItemClickListener {

    /**
     * Carousel filled by upBanner, with one page per shop in list order.
     */
    private Banner banner_shop;

    private RecyclerView rv_shop;

    /**
     * Stays null until initRecycleView runs inside initData.
     */
    private ShopListAdapter shopListAdapter;


    @Override
    public void initTitle() {

    }

    @Override
    public int res() {
        return R.layout.fragment_finance;
    }

    @Override
    public void initView() {
        // Both views are looked up in centerView, and initData uses them, so this lookup has to
        // happen first.
        banner_shop = centerView.findViewById(R.id.banner_shop);
        rv_shop = centerView.findViewById(R.id.rv_shop);
    }


    private void initRecycleView() {
        rv_shop.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_shop.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        shopListAdapter = new ShopListAdapter(getActivity());
        // The fragment is registered as the listener, so row taps arrive at onItemClick below.
        shopListAdapter.setOnItemClickListener(this);
        rv_shop.setAdapter(shopListAdapter);
    }


    /**
     * Builds the banner image list in the same order as shopBeanList, so page n shows shop n's
     * getBannerShop image; a three-shop list gives three pages. A null list throws in the
     * for-each, and an empty one gives a banner with no images.
     */
    private void upBanner(List<ShopBean> shopBeanList) {
        ArrayList<String> images = new ArrayList<>();
        for (ShopBean shopBean : shopBeanList) {
            images.add(shopBean.getBannerShop());
        }
        //设置图片集合
        banner_shop.setImages(images);
        //设置图片加载器
        banner_shop.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner_shop.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner_shop.isAutoPlay(true);
        //设置轮播时间
        banner_shop.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        banner_shop.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner_shop.start();

        // All three callbacks are empty, so changing pages triggers nothing in this screen.
        banner_shop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        String json = StringUtils.getJson(getContext(), "shop.json");
        // parseArray maps each JSON array element to one ShopBean, and the resulting list is
        // shared by the banner and the adapter.
        List<ShopBean> shopBeanList = JSON.parseArray(json, ShopBean.class);
        upBanner(shopBeanList);
        // Has to come before setData, because this call is what creates shopListAdapter; swapping
        // the two lines would dereference null.
        initRecycleView();
        shopListAdapter.setData(shopBeanList);
        // setData only stores the reference, so this notify is what makes the rows appear.
        shopListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(ShopBean bean, int position) {
        Bundle bundle = new Bundle();
        // The bean goes in as a Serializable under "shopBean", the same key ShopDetailActivity
        // reads back.
        bundle.putSerializable("shopBean", bean);
        ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_SHOP_ACTIVITY, bundle);
    }


    //自定义的图片加载器
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // The cast holds for every image set by upBanner, since that list holds only the
            // Strings returned by getBannerShop.
            ImageManger.getInstance().displayImageRound1((String) path, imageView, R.mipmap.ic_default_img, 50);
        }
    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int ecode, String msg) {

    }

    @Override
    public void httpSuccess(String tag, ResultBean bean) {

    }


}
