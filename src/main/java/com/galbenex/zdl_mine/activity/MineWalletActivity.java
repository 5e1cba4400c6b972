package com.galbenex.zdl_mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.adapter.HomeCostListAdapter;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.HomeCostListBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineWithdrawAdapter;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.HashMap;
import java.util.List;

public class MineWalletActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_account_value;
    private TextView tv_withdrawal_todo;
    private RecyclerView rv_withdrawal_list;
    private TextView tv_income_detail_all;
    private TextView tv_withdrawal_detail_all;
    private TextView tv_cost_detail_all;
    private RecyclerView rv_cost_list;
    /**
     * Reassigned on each withdrawal reply; when the parse gives null or an empty list, the adapter
     * keeps whatever list it was given before.
     */
    private List<WithDrawableBean> withDrawableBeans;
    private MineWithdrawAdapter mineWithdrawAdapter;
    private HomeCostListAdapter homeCostListAdapter;
    /**
     * Same rule as withDrawableBeans, for the cost reply and homeCostListAdapter.
     */
    private List<HomeCostListBean> homeCostListBeans;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "我的钱包", "")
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
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initView() {

        tv_account_value = findViewById(R.id.tv_account_value);
        tv_withdrawal_todo = findViewById(R.id.tv_withdrawal_todo);
        tv_withdrawal_todo.setOnClickListener(this);
        tv_income_detail_all = findViewById(R.id.tv_income_detail_all);
        tv_income_detail_all.setOnClickListener(this);
        tv_withdrawal_detail_all = findViewById(R.id.tv_withdrawal_detail_all);
        tv_withdrawal_detail_all.setOnClickListener(this);
        tv_cost_detail_all = findViewById(R.id.tv_cost_detail_all);
        tv_cost_detail_all.setOnClickListener(this);
        rv_withdrawal_list = findViewById(R.id.rv_withdrawal_list);
        // The cost list is bound to the view id rv_invent_list.
        rv_cost_list = findViewById(R.id.rv_invent_list);
    }

    /**
     * Creates both adapters; httpSuccess calls setList and setHomeCostListBeans on them, so they
     * must exist before a reply is handled.
     */
    private void initRecycleView() {

        rv_withdrawal_list.setLayoutManager(new LinearLayoutManager(this));
        rv_withdrawal_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        mineWithdrawAdapter = new MineWithdrawAdapter(this);
        rv_withdrawal_list.setAdapter(mineWithdrawAdapter);

        rv_cost_list.setLayoutManager(new LinearLayoutManager(this));
        rv_cost_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        homeCostListAdapter = new HomeCostListAdapter(this);
        rv_cost_list.setAdapter(homeCostListAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Only the four views registered in initView reach this method.
        if (id == R.id.tv_withdrawal_todo) {
            startActivity(new Intent(this, MineWalletWithdrawalTodoActivity.class));
        } else if (id == R.id.tv_income_detail_all) {
            //收入明细
            Bundle bundle = new Bundle();
            // All three detail links pass the same bundle key "resouce" with the value
            // "submitOrder"; any reader must use that exact spelling of the key.
            bundle.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(MineWalletActivity.this, ArouterPath.ZDL_MINE_WALLET_INCOME_ACTIVITY, bundle);
        } else if (id == R.id.tv_withdrawal_detail_all) {
            //提现记录
            Bundle bundle = new Bundle();
            bundle.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(MineWalletActivity.this, ArouterPath.ZDL_MINE_WALLET_WITHDRAWABLE_ACTIVITY, bundle);

        } else if (id == R.id.tv_cost_detail_all) {
            //费用明细
            Bundle bundle = new Bundle();
            bundle.putString("resouce", "submitOrder");
            ArouterUtils.startActivity(MineWalletActivity.this, ArouterPath.ZDL_MINE_WALLET_COST_ACTIVITY, bundle);
        }
    }

    @Override
    public void initData() {
        //获取我的提现记录
        getWalletList(true);
        //获取我的费用明细记录
        getPayList(true);
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Runs for every success reply before the URL check; both requests call showProgress, and
        // the first reply to arrive calls dismissProgress.
        dismissProgress();
        //获取我的提现
        if (url.equals(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)) {
            DLog.i(getClass(), "========获取我的提现记录===" + resultBean.getData());
            // parseArray turns the data string into WithDrawableBean objects; on null or an empty
            // list the return ends the method, and the cost branch could not match this URL
            // anyway.
            withDrawableBeans = JSON.parseArray(resultBean.getData(), WithDrawableBean.class);
            if (withDrawableBeans == null || withDrawableBeans.size() == 0) {
                return;
            }
            //适配器显示
            mineWithdrawAdapter.setList(withDrawableBeans);
            // notifyDataSetChanged redraws the whole list, since the list is replaced as a whole.
            mineWithdrawAdapter.notifyDataSetChanged();
        }
        //获取我的费用支出
        if (url.equals(UrlConstant.ZDL_HOME_PAY_LIST)) {
            DLog.i(getClass(), "========获取我的费用明细===" + resultBean.getData());
            // Same parse-and-return pattern as the withdrawal branch, with HomeCostListBean.
            homeCostListBeans = JSON.parseArray(resultBean.getData(), HomeCostListBean.class);
            if (homeCostListBeans == null || homeCostListBeans.size() == 0) {
                return;
            }
            //适配器显示
            homeCostListAdapter.setHomeCostListBeans(homeCostListBeans);
            homeCostListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When showDialog is true a progress indicator is shown before sending; the only caller passes
     * true.
     */
    private void getWalletList(boolean showDialog) {
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // type goes out as the Integer 3, while getPayList sends all its values as Strings.
        map.put("type", 3);
        // The query is always scoped to the logged-in user's id from LoginInfo.
        map.put("user_id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));

    }

    private void getPayList(boolean showDialog) {
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // MineWalletCostActivity.getPayList sends the same query without page and limit.
        map.put("user_id", LoginInfo.getLoginUserid());
        map.put("type", "1");
        map.put("class", "2");
        // Sends page "1" together with limit "1".
        map.put("page", "1");
        map.put("limit", "1");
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
