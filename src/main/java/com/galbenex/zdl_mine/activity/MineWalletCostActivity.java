/*
 * Full cost-detail page, reachable by the ARouter path /mine/MineWalletCostActivity. initData
 * sends one GET for the logged-in user's pay list and then attaches a MineCostDetailListAdapter to
 * the XRecyclerView. httpSuccess matches the reply by URL, parses it with fastjson into
 * HomeCostListBean objects and hands the list to the adapter, replacing what was shown.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineCostDetailListAdapter;

import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mine/MineWalletCostActivity")
public class MineWalletCostActivity extends DBaseActivity implements View.OnClickListener {

    private XRecyclerView rv_cost_detail_list;
    /**
     * Holds the last parsed reply; a null or empty parse leaves the adapter's earlier list on
     * screen.
     */
    private List<HomeCostListBean> homeCostListBeans;
    private MineCostDetailListAdapter mineCostDetailListAdapter;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "费用明细", "")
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
        return R.layout.activity_mine_wallet_cost;
    }

    @Override
    public void initView() {
        rv_cost_detail_list = findViewById(R.id.rv_cost_detail_list);
    }

    /**
     * The adapter is created here, and httpSuccess calls setHomeCostListBeans on it, so it has to
     * exist before a reply is handled.
     */
    private void initRecycleView() {
        rv_cost_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_cost_detail_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mineCostDetailListAdapter = new MineCostDetailListAdapter(this);
        rv_cost_detail_list.setAdapter(mineCostDetailListAdapter);
    }

    @Override
    public void initData() {
        //获取费用明细
        getPayList(true);
        //初始化适配器
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        //我的费用明细
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "========获取我的费用明细===" + resultBean.getData());
            // parseArray expects the data string to be a JSON array of cost entries.
            homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            if (homeCostListBeans == null || homeCostListBeans.size() == 0) {
                return;
            }
            //适配器显示
            mineCostDetailListAdapter.setHomeCostListBeans(homeCostListBeans);
            // Redraws the whole list, since the adapter's list is replaced in one step.
            mineCostDetailListAdapter.notifyDataSetChanged();
        }
    }

    private void getPayList(boolean showDialog) {
        // The only caller passes true, so a progress indicator is shown before the request is
        // sent.
        if (showDialog) {
            showProgress();
        }
        // The same query as MineWalletActivity.getPayList, without its page and limit, so the
        // whole list comes back.
        HashMap<String, Object> map = new HashMap<>();
        // The query is always scoped to the logged-in user's id.
        map.put("user_id", LoginInfo.getLoginUserid());
        map.put("type", "1");
        map.put("class", "2");
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDL_HOME_PAY_LIST)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errorCode, String errorMessage) {

    }
}
