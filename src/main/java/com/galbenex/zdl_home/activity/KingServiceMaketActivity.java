/*
 * Shows a two-pane service market, with service categories on the left and the providers of the
 * chosen category on the right. initData requests the categories, and httpSuccess fills the left
 * adapter and then requests providers for the first category. Tapping a category requests that
 * category's providers and moves the selection highlight. Tapping a provider opens its page with
 * the provider id. Both replies come through httpSuccess and are told apart by URL.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.ServiceListLeftAdapter;
import com.galbenex.zdl_home.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_home.bean.ServiceListLeftBean;
import com.galbenex.zdl_home.bean.ServiceListRightBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 服务市场
 */
@Route(path = "/home/KingServiceMaketActivity")
public class KingServiceMaketActivity extends DBaseActivity implements ServiceListLeftAdapter.OnItemClickListener, ServiceListRightAdapter.OnItemClickListener {

    private RecyclerView xrvClazzLeft;
    private RecyclerView xrvConRight;

    private ServiceListLeftAdapter serviceListLeftAdapter;
    private ServiceListRightAdapter serviceListRightAdapter;
    /**
     * Hold the last parsed reply for each pane; each category or provider reply replaces its list.
     */
    private List<ServiceListLeftBean> serviceListLeftBeans;
    private List<ServiceListRightBean> serviceListRightBeans;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "服务市场", "")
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
        return R.layout.activity_king_service_market;
    }

    @Override
    public void initView() {
        xrvClazzLeft = findViewById(R.id.xrvClazzLeft);
        xrvConRight = findViewById(R.id.xrvConRight);
    }

    private void initRecycleView(){

        xrvClazzLeft.setLayoutManager(new LinearLayoutManager(this));
        xrvClazzLeft.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceListLeftAdapter = new ServiceListLeftAdapter(this);
        serviceListLeftAdapter.setOnItemClickListener(this);
        xrvClazzLeft.setAdapter(serviceListLeftAdapter);

        xrvConRight.setLayoutManager(new LinearLayoutManager(this));
        serviceListRightAdapter = new ServiceListRightAdapter(this);
        serviceListRightAdapter.setOnItemClickListener(this);
        xrvConRight.setAdapter(serviceListRightAdapter);
    }

    @Override
    public void initData() {
        // The category request goes out first with a progress dialog, then initRecycleView creates
        // the adapters that httpSuccess fills.
        getServiceLeftList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Every reply dismisses the progress dialog before its URL is checked, including replies
        // that match neither branch.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_SERVICE_LEFT_LIST)){
            DLog.i(getClass(), "===========服务商左侧列表========"+ resultBean.getData());
            serviceListLeftBeans = JSON.parseArray(resultBean.getData(), ServiceListLeftBean.class);
            serviceListLeftAdapter.setList(serviceListLeftBeans);
            serviceListLeftAdapter.notifyDataSetChanged();
            // 默认加载第一个分类的服务商
            if (serviceListLeftBeans != null && !serviceListLeftBeans.isEmpty()) {
                // Runs only when at least one category came back, so a null or empty list sends no
                // provider request and the right pane stays empty.
                getServiceRightList(true, serviceListLeftBeans.get(0).getId());
            }
        }

        // Matched by URL alone, since type_id travels as a parameter, so each provider reply
        // replaces the right pane's list, whichever category asked for it.
        if (url.equals(UrlConstant.ZDL_SERVICE_RIGHT_LIST)){
            DLog.i(getClass(), "===========服务商右侧列表========"+ resultBean.getData());
            serviceListRightBeans = JSON.parseArray(resultBean.getData(), ServiceListRightBean.class);
            serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
            serviceListRightAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    /**
     * 获取服务商左侧列表
     */
    private void getServiceLeftList(boolean isShow){
        if (isShow)
            showProgress();
        Map<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_LEFT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * 获取服务商右侧列表
     */
    private void getServiceRightList(boolean isShow, int typeId){
        if (isShow)
            showProgress();
        Map<String, Object> map = new HashMap<>();
        // type_id is a category id, either the first category on load or the one the user tapped.
        map.put("type_id", typeId);
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_SERVICE_RIGHT_LIST)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void onItemClick(ServiceListLeftBean serviceListLeftBean, int position) {

        DLog.i(getClass(), "====name==========="+serviceListLeftBean.getName());
        // The request is asynchronous, so the new providers appear only when httpSuccess handles
        // the reply, while the selection highlight moves at once.
        getServiceRightList(true, serviceListLeftBean.getId());
        serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
        serviceListRightAdapter.notifyDataSetChanged();
        serviceListLeftAdapter.setSelectPosition(position);
    }

    @Override
    public void onItemClick(ServiceListRightBean serviceListRightBean, int position) {
        // Uses the same "PRIVIDER_ID" key and target page as the provider tap on the brand detail
        // page.
        Bundle bundle = new Bundle();
        bundle.putInt("PRIVIDER_ID", serviceListRightBean.getId());
        ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_PAGE_ACTIVITY, bundle);
    }
}
