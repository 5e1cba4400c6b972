/*
 * Shows one shop's detail screen: header images and name from the ShopBean passed in, a left list
 * of its categories, and a right list of the selected category's products. initData sends two GET
 * requests and then builds both adapters. When a request succeeds, httpSuccess fills the matching
 * list from shopBean's own category data, and only logs the response body. Tapping a category
 * stores its index in rightPosition, swaps the right list to that category's products, and moves
 * the left highlight. Everything after initView depends on shopBean having been read there.
 */
package com.galbenex.zdl_finance.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_finance.R;
import com.galbenex.zdl_finance.adapter.ShopListLeftAdapter;
import com.galbenex.zdl_finance.adapter.ShopListRightAdapter;
import com.galbenex.zdl_finance.bean.ShopBean;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/finance/ShopDetailActivity")
public class ShopDetailActivity extends DBaseActivity implements ShopListLeftAdapter.OnItemClickListener {

    private ImageView bg_shop;

    private ImageView iv_store_logo;

    private TextView tv_store_name;

    private RecyclerView xrvClazzLeft;

    private RecyclerView xrvConRight;

    /**
     * Arrives from the launching screen, and both lists on this screen are drawn from its
     * categories.
     */
    private ShopBean shopBean;


    private ShopListLeftAdapter shopListLeftAdapter;

    private ShopListRightAdapter shopListRightAdapter;

    /**
     * Index of the category whose products the right list shows. It starts at 0, so a right-list
     * response that comes before any tap shows the first category.
     */
    private int rightPosition = 0;

    @Override
    public void initTitle() {

    }

    @Override
    public int res() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initView() {

        // The ShopBean sits in a Bundle stored under the "bundle" extra, with the "shopBean" key
        // that ZdlFinanceFragment writes.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            shopBean = (ShopBean) bundle.getSerializable("shopBean");
        }

        bg_shop = findViewById(R.id.bg_shop);
        ImageManger.getInstance().displayImageRound1(shopBean.getBanner(), bg_shop, R.mipmap.ic_zdl_logo, 10);

        iv_store_logo = findViewById(R.id.iv_store_logo);
        ImageManger.getInstance().displayImageRound1(shopBean.getLogo(), iv_store_logo, R.mipmap.ic_zdl_logo, 10);


        tv_store_name = findViewById(R.id.tv_store_name);
        tv_store_name.setText(shopBean.getGsName());

        xrvClazzLeft = findViewById(R.id.xrvClazzLeft);
        xrvConRight = findViewById(R.id.xrvConRight);
    }


    private void initRecycleView() {
        xrvClazzLeft.setLayoutManager(new LinearLayoutManager(this));
        xrvClazzLeft.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        shopListLeftAdapter = new ShopListLeftAdapter(this);
        shopListLeftAdapter.setOnItemClickListener(this);
        xrvClazzLeft.setAdapter(shopListLeftAdapter);

        xrvConRight.setLayoutManager(new LinearLayoutManager(this));
        shopListRightAdapter = new ShopListRightAdapter(this);
        xrvConRight.setAdapter(shopListRightAdapter);
    }


    @Override
    public void initData() {


        // Both requests start before initRecycleView creates the adapters, and httpSuccess uses
        // those adapters, so it depends on the responses being delivered after this method has
        // finished.
        getServiceLeftList(true);
        getServiceRightList(1);
        initRecycleView();
    }


    @Override
    public void httpSuccess(String tag, ResultBean bean) {
        // Runs for either tag, even though only the left-list request shows progress.
        dismissProgress();

        // The tag is compared with the two URL constants to tell the responses apart.
        if (tag.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)) {
            DLog.i(getClass(), "===========服务商左侧列表========" + bean.getData());
            // Content comes from shopBean.getCategory(), not from bean.getData(), which is only
            // logged above.
            shopListLeftAdapter.setList(shopBean.getCategory());
            shopListLeftAdapter.notifyDataSetChanged();
        }

        if (tag.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)) {
            DLog.i(getClass(), "===========服务商右侧列表========" + bean.getData());
            // Reads the index stored by onItemClick, so a category tapped before this response
            // arrives keeps its products on screen. rightPosition must be smaller than the
            // category count.
            shopListRightAdapter.setProductsBeans(shopBean.getCategory().get(rightPosition).getProducts());
            shopListRightAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int ecode, String msg) {

    }


    /**
     * 请求服务商左侧列表。
     *
     * @param isShowProgress 是否显示加载进度
     */
    private void getServiceLeftList(boolean isShowProgress) {
        // initData passes true, so the progress shown here is the one httpSuccess dismisses.
        if (isShowProgress) {
            showProgress();
        }
        // Left empty, so the left-list request carries no query parameters.
        HashMap<String, Object> map = new HashMap<>();

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }


    private void getServiceRightList(int type_id) {
        HashMap<String, Object> map = new HashMap<>();
        // type_id is the only parameter, and initData passes 1.
        map.put("type_id", type_id);

        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }


    @Override
    public void onItemClick(ShopBean.Categorys category, int position) {

        // Stored so that a later right-list response shows the same category.
        this.rightPosition = position;

        // The category comes straight from the left adapter's list, so the right list switches
        // without a new request.
        shopListRightAdapter.setProductsBeans(category.getProducts());
        shopListRightAdapter.notifyDataSetChanged();

        // setSelectPosition also notifies the left adapter, so the highlight repaints on the
        // tapped row.
        shopListLeftAdapter.setSelectPosition(position);

    }
}
