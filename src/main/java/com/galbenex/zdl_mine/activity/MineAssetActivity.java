/*
 * Activity that shows the asset details of one brand cooperation, identified by the int extra
 * "brandCooperId". initView binds the views, and initData builds the four list adapters before it
 * sends three GET requests that all carry that same id. httpSuccess matches each reply by URL: one
 * reply fills the brand header and the goods and inventory lists, one fills the income figures,
 * and one fills the turnover and withdrawal lists. The replies are independent, so they can arrive
 * in any order, and each one writes only to its own views.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.AssetGoodListAdapter;
import com.galbenex.zdl_mine.adapter.AssetInventAdapter;
import com.galbenex.zdl_mine.adapter.AssetPerAdapter;
import com.galbenex.zdl_mine.adapter.AssetTurnOverAdapter;
import com.galbenex.zdl_mine.bean.AssetOrderInfoBean;
import com.galbenex.zdl_mine.bean.AssetPayTypeBean;
import com.galbenex.zdl_mine.bean.PayLogBean;

import java.util.HashMap;

/**
 * Opened either with a brandCooperId from the income screen's list or without one from its asset
 * button.
 */
public class MineAssetActivity extends DBaseActivity implements View.OnClickListener{

    private CircleImageView civ_header;
    private TextView tv_name;
    private TextView tv_cost;
    private TextView tv_time;
    private TextView tv_today_income_value;
    private TextView tv_mine_money;
    private TextView tv_today_income;
    private TextView tv_month_trade;
    private TextView tv_month_income;
    private RecyclerView rv_goods_list;
    private RecyclerView rv_invent_list;
    private RecyclerView rv_cost_detail;
    private RecyclerView rv_withdrawal_list;
    private AssetTurnOverAdapter turnOverAdapter;
    private AssetPerAdapter perAdapter;
    private AssetGoodListAdapter goodListAdapter;
    private AssetInventAdapter inventAdapter;
    /**
     * Cooperation id sent as "id" in all three requests; it stays 0 when the intent carries no
     * extra.
     */
    private int brandCooperId;
    @Override
    public void initTitle() {
        // White title bar without the divider line; the back icon finishes the activity.
        getDTitle().createTitle(R.mipmap.ic_back,"资产明细","")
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
        return R.layout.activity_mine_asset;
    }

    @Override
    public void initView() {
        // The field's own value (0 at this point) is the default, so an intent without the extra
        // leads to requests with id 0.
        brandCooperId = getIntent().getIntExtra("brandCooperId", brandCooperId);
        civ_header=findViewById(R.id.civ_header);
        tv_name=findViewById(R.id.tv_name);
        tv_cost=findViewById(R.id.tv_cost);
        tv_time=findViewById(R.id.tv_time);
        tv_today_income_value=findViewById(R.id.tv_today_income_value);
        tv_mine_money=findViewById(R.id.tv_mine_money);
        // Hidden here, and nothing in this activity sets its text.
        tv_mine_money.setVisibility(View.GONE);
        tv_today_income=findViewById(R.id.tv_today_income);
        tv_month_trade=findViewById(R.id.tv_month_trade);
        tv_month_income=findViewById(R.id.tv_month_income);

        rv_goods_list=findViewById(R.id.rv_goods_list);
        rv_invent_list=findViewById(R.id.rv_invent_list);
        rv_cost_detail=findViewById(R.id.rv_cost_detail);
        rv_withdrawal_list=findViewById(R.id.rv_withdrawal_list);
    }

    /**
     * Builds the layout managers, item decorations and adapters; httpSuccess calls these adapters,
     * so this must run before any reply arrives.
     */
    private void initRecyleView() {
        LinearLayoutManager featuredManager = new LinearLayoutManager(this);
        // Only the goods list scrolls horizontally; the other three lists use the default vertical
        // layout.
        featuredManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_goods_list.setLayoutManager(featuredManager);
        rv_goods_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        goodListAdapter=new AssetGoodListAdapter(this);
        rv_goods_list.setAdapter(goodListAdapter);

        rv_invent_list.setLayoutManager(new LinearLayoutManager(this));
        rv_invent_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        inventAdapter=new AssetInventAdapter(this);
        rv_invent_list.setAdapter(inventAdapter);

        rv_cost_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_cost_detail.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        turnOverAdapter=new AssetTurnOverAdapter(this);
        rv_cost_detail.setAdapter(turnOverAdapter);


        rv_withdrawal_list.setLayoutManager(new LinearLayoutManager(this));
        rv_withdrawal_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        perAdapter=new AssetPerAdapter(this);
        rv_withdrawal_list.setAdapter(perAdapter);

    }


    @Override
    public void initData() {
        // Adapters are created before the requests are sent, so that httpSuccess never finds them
        // null.
        initRecyleView();
        // All three requests go out at once with no progress indicator.
        getBrandOrderInfo(false);
        getBrandOrderIncome(false);
        getPayList(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean t) {
        // Separate if blocks, not else-if, so each URL is checked on every reply; a reply matches
        // at most one of them.
        if(url.equals(UrlConstant.ZDLCLIENT_MINE_PROPERTY_INFO)){
            DLog.i(getClass(),"======资产明细========="+t.getData());
            AssetOrderInfoBean assetInfo= JSON.parseObject(t.getData(),AssetOrderInfoBean.class);
            // Assumes the reply has a brand object, since the logo, name and update time are all
            // read from it.
            ImageManger.getInstance().displayImageRound1(assetInfo.getBrand().getLogo_img(),civ_header,R.mipmap.ic_default_img,6);
            tv_name.setText(assetInfo.getBrand().getName());
            tv_cost.setText("投资费用："+assetInfo.getInvest_money()+"元");
            tv_time.setText("数据更新时间："+assetInfo.getBrand().getUpdatedAt());
            // setData replaces each list's contents, and notifyDataSetChanged then redraws the
            // whole list.
            goodListAdapter.setData(assetInfo.getGoods());
            goodListAdapter.notifyDataSetChanged();
            inventAdapter.setData(assetInfo.getInventory());
            inventAdapter.notifyDataSetChanged();
        }
        if(url.equals(UrlConstant.ZDLCLIENT_MINE_PAYLOG_INFO)){
            DLog.i(getClass(),"======今日收入========="+t.getData());
            PayLogBean payLog=JSON.parseObject(t.getData(),PayLogBean.class);
            // The large figure shows now_income with a yen sign; the three smaller views show
            // now_turnover, month_turnover and month_income, each followed by "元".
            tv_today_income_value.setText("¥"+payLog.getNow_income());
            tv_today_income.setText(payLog.getNow_turnover()+"元");
            tv_month_trade.setText(payLog.getMonth_turnover()+"元");
            tv_month_income.setText(payLog.getMonth_income()+"元");
        }
        if(url.equals(UrlConstant.ZDLCLIENT_MINE_PAYLIST_INFO)){
            DLog.i(getClass(),"======营业额收入========="+t.getData());
            AssetPayTypeBean payType=JSON.parseObject(t.getData(),AssetPayTypeBean.class);
            // The turnover entries fill rv_cost_detail and the take entries fill
            // rv_withdrawal_list.
            turnOverAdapter.setData(payType.getTurnover());
            turnOverAdapter.notifyDataSetChanged();
            perAdapter.setData(payType.getTake());
            perAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean t) {

    }

    @Override
    public void httpErrors(int httpCode, String errorDetail) {

    }


    /**
     * Asks for the brand header, goods and inventory of the current cooperation id.
     */
    private void getBrandOrderInfo(boolean isShowProgress){
        if(isShowProgress){
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", brandCooperId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PROPERTY_INFO).setMap(map).setTag(this.getClass().getSimpleName()));
    }
    /**
     * 今日收入查询
     */
    private void getBrandOrderIncome(boolean isShowProgress){
        if(isShowProgress){
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", brandCooperId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PAYLOG_INFO).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    /**
     * 营业额收入
     */
    private void getPayList(boolean isShowProgress){
        if(isShowProgress){
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", brandCooperId);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PAYLIST_INFO).setMap(map).setTag(this.getClass().getSimpleName()));
    }

}
