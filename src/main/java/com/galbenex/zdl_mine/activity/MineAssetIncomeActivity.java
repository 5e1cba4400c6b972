/*
 * Routed activity that shows the user's total asset and a list of brand cooperations, both taken
 * from the same property request that the mine fragment uses. A WebView in the layout loads a
 * fixed H5 page as soon as the views are bound. The year, half-year and month tabs only change the
 * tip text and which tab is highlighted, and they send no request. Tapping a cooperation row, or
 * the asset button, opens MineAssetActivity; only the row tap passes a brandCooperId.
 */
package com.galbenex.zdl_mine.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.MinePropertyBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.IncomeJoinAdapter;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter path under which other modules can open this screen without a direct class reference.
 */
@Route(path = "/mine/MineAssetIncomeActivity")
public class MineAssetIncomeActivity extends DBaseActivity implements View.OnClickListener, IncomeJoinAdapter.OnItemClickListener{

    /**
     * Views bound in initView; the tabs and the asset button use this activity as their click
     * listener.
     */
    private TextView tv_total_asset;
    private TextView tv_asset;
    private WebView webView;
    private TextView tv_income_ratio_tip;
    private TextView tv_year;
    private TextView tv_year_half;
    private TextView tv_month;
    private RecyclerView rv_join_list;
    private IncomeJoinAdapter joinAdapter;
    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back,"我的资产收益","")
        .setBgColor(R.color.cffffff)
        .setSpaceLineIsVisbale(View.GONE)
        .setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_asset_income;
    }

    @Override
    public void initView() {
        tv_total_asset=findViewById(R.id.tv_total_asset);
        tv_asset=findViewById(R.id.tv_asset);
        tv_asset.setOnClickListener(this);
        webView=findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setUseWideViewPort(true); //支持viewport标签
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        webSettings.setBuiltInZoomControls(true); //启用内置缩放控件
        webSettings.setSupportZoom(true); //支持缩放
        //其他细节操作
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        // The page loads during initView and does not depend on the login data or the property
        // reply.
        webView.loadUrl("https://store.example/index/index/getStoreH5");
        tv_income_ratio_tip=findViewById(R.id.tv_income_ratio_tip);

        tv_year=findViewById(R.id.tv_year);
        tv_year.setOnClickListener(this);
        tv_year_half=findViewById(R.id.tv_year_half);
        tv_year_half.setOnClickListener(this);
        tv_month=findViewById(R.id.tv_month);
        tv_month.setOnClickListener(this);
        rv_join_list=findViewById(R.id.rv_join_list);
    }

    /**
     * The adapter reports row taps back to this activity's onItemClick.
     */
    private void initRecycleView(){
        rv_join_list.setLayoutManager(new LinearLayoutManager(this));
        joinAdapter=new IncomeJoinAdapter(this);
        joinAdapter.setOnItemClickListener(this);
        rv_join_list.setAdapter(joinAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opened without a brandCooperId extra, so MineAssetActivity falls back to id 0.
        if(v.getId()==R.id.tv_asset){
            Intent intent = new Intent(MineAssetIncomeActivity.this, MineAssetActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.tv_year){
            // Each tab sets its own tip text, colours itself cff4400 and resets the other two tabs
            // to c666666, so exactly one tab is highlighted after any tab click.
            this.tv_income_ratio_tip.setText("年收益率 50%");
            this.tv_year.setTextColor(getResources().getColor(R.color.cff4400));
            this.tv_year_half.setTextColor(getResources().getColor(R.color.c666666));
            this.tv_month.setTextColor(getResources().getColor(R.color.c666666));
        }else if(v.getId()==R.id.tv_year_half){
            this.tv_income_ratio_tip.setText("半年收益率 100%");
            this.tv_year.setTextColor(getResources().getColor(R.color.c666666));
            this.tv_year_half.setTextColor(getResources().getColor(R.color.cff4400));
            this.tv_month.setTextColor(getResources().getColor(R.color.c666666));
        }else if(v.getId()==R.id.tv_month){
            this.tv_income_ratio_tip.setText("月收益率 200%");
            this.tv_year.setTextColor(getResources().getColor(R.color.c666666));
            this.tv_year_half.setTextColor(getResources().getColor(R.color.c666666));
            this.tv_month.setTextColor(getResources().getColor(R.color.cff4400));
        }
    }

    @Override
    public void initData() {
        // The adapter must exist before the request is sent, because httpSuccess calls setData on
        // it.
        initRecycleView();
        getMineProperty(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean t) {
        // Only the property URL is handled; its reply feeds both the total asset text and the
        // cooperation list.
        if(url.equals(UrlConstant.ZDLCLIENT_MINE_PROPERTY)){
            DLog.i(getClass(),"=======我的资产========="+t.getData());
            MinePropertyBean propertyBean=JSON.parseObject(t.getData(),MinePropertyBean.class);
            tv_total_asset.setText("￥"+propertyBean.getAccount_money());
            // Replaces the list with the reply's brand_cooper entries and redraws all rows.
            joinAdapter.setData(propertyBean.getBrand_cooper());
            joinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean t) {

    }

    @Override
    public void httpErrors(int httpCode, String errorDetail) {

    }


    /**
     * 我的资产数据
     */
    private void getMineProperty(boolean isShowProgress){
        if(isShowProgress){
            showProgress();
        }
        HashMap<String,Object> map=new HashMap<>();
        // The user's id from LoginInfo is the only query value.
        map.put("id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PROPERTY).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(MinePropertyBean.BrandCooper brandCooper, int position) {
        Intent intent = new Intent(MineAssetIncomeActivity.this, MineAssetActivity.class);
        intent.putExtra("brandCooperId",brandCooper.getId());
        startActivity(intent);
    }
}
