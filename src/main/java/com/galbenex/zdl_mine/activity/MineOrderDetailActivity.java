/*
 * Displays one order passed in as the Serializable "dataBean" extra. It shows the brand name and
 * order number as text, a cost list parsed from a JSON string held on the order, and a service
 * list taken from the order's brand_cooperate_order. All of this is filled in initView. The
 * activity sends no requests, and its network callbacks are empty.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.JoinCostAdapter;
import com.galbenex.zdl_mine.adapter.ServiceDetailAdapter;
import com.galbenex.zdl_mine.bean.BasicCostBean;
import com.galbenex.zdl_mine.bean.OrderBean;

import java.util.List;

/**
 * 订单详情
 */
public class MineOrderDetailActivity extends DBaseActivity {


    private TextView tv_brand_name;
    private TextView tv_order_no;
    private RecyclerView rv_join_cost_list;
    private JoinCostAdapter costAdapter;
    private RecyclerView rv_service_list;
    private ServiceDetailAdapter serviceDetailAdapter;

    @Override
    public void initTitle() {

        getDTitle().createTitle(R.mipmap.ic_back, "订单详情", "")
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
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {

        // The extra is required. dataBean and its brand are dereferenced just below, so starting
        // without them throws a NullPointerException.
        OrderBean dataBean = (OrderBean) getIntent().getSerializableExtra("dataBean");
        DLog.i(this.getClass(), "====dataBean====" + dataBean);

        tv_brand_name = findViewById(R.id.tv_brand_name);
        tv_order_no = findViewById(R.id.tv_order_no);

        tv_brand_name.setText(dataBean.getBrand().getName());
        tv_order_no.setText("订单号：" + dataBean.getOrder_no());

        rv_join_cost_list = findViewById(R.id.rv_join_cost_list);
        rv_join_cost_list.setLayoutManager(new LinearLayoutManager(this));
        rv_join_cost_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        costAdapter = new JoinCostAdapter(this);
        rv_join_cost_list.setAdapter(costAdapter);
        // The order keeps its cost breakdown as JSON array text, which fastjson turns into one
        // BasicCostBean per element; for example, a two-element array gives two rows.
        List<BasicCostBean> costLists = JSON.parseArray(dataBean.getBasics_cost_detailed(), BasicCostBean.class);
        costAdapter.setCostLists(costLists);
        costAdapter.notifyDataSetChanged();

        rv_service_list = findViewById(R.id.rv_service_list);
        rv_service_list.setLayoutManager(new LinearLayoutManager(this));
        rv_service_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceDetailAdapter = new ServiceDetailAdapter(this);
        rv_service_list.setAdapter(serviceDetailAdapter);
        // The service rows are passed to the adapter exactly as they sit on the order, with no
        // parsing.
        serviceDetailAdapter.setData(dataBean.getBrand_cooperate_order());
        serviceDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String tag, ResultBean bean) {

    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int error, String msg) {

    }
}
