/*
 * Full withdrawal-record page, reachable through the ARouter path
 * /mine/MineWalletWithdrawalActivity. initData shows a progress indicator, sends a GET for the
 * logged-in user's withdrawal records and then attaches a MineWithDrawDetailAdapter to the
 * XRecyclerView. httpSuccess dismisses the progress on any success reply. For the withdrawal URL
 * it parses the data with fastjson into WithDrawableBean objects and hands them to the adapter.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.adapter.MineWithDrawDetailAdapter;
import com.galbenex.zdl_mine.bean.WithDrawableBean;

import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mine/MineWalletWithdrawalActivity")
public class MineWalletWithdrawalActivity extends DBaseActivity implements View.OnClickListener {

    private XRecyclerView rv_withdrawal_detail_list;
    private MineWithDrawDetailAdapter withDrawDetailAdapter;
    /**
     * Reassigned on each reply; a null or empty parse leaves the adapter's earlier list on screen.
     */
    private List<WithDrawableBean> withDrawableBeans;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "提现记录", "")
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
        return R.layout.activity_mine_wallet_withdrawal;
    }

    @Override
    public void initView() {

        rv_withdrawal_detail_list = findViewById(R.id.rv_withdrawal_detail_list);
    }

    /**
     * The adapter is created here, and httpSuccess calls setList on it, so it must exist before a
     * reply is handled.
     */
    private void initRecycleView() {
        rv_withdrawal_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_withdrawal_detail_list.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        withDrawDetailAdapter = new MineWithDrawDetailAdapter(this);
        rv_withdrawal_detail_list.setAdapter(withDrawDetailAdapter);
    }

    @Override
    public void initData() {
        //获取提现明细
        getWalletWithdrawList(true);
        //初始化适配器
        initRecycleView();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Called before the URL check, so the progress closes even when the reply is empty or for
        // another URL.
        dismissProgress();
        //获取我的提现
        if (url.equals(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)) {
            DLog.i(getClass(), "========获取我的提现记录===" + resultBean.getData());
            // parseArray expects the data string to be a JSON array of withdrawal records.
            withDrawableBeans = JSON.parseArray(resultBean.getData(), WithDrawableBean.class);
            if (withDrawableBeans == null || withDrawableBeans.size() == 0) {
                // Returns without touching the adapter, so an empty reply changes nothing on
                // screen.
                return;
            }
            //适配器显示
            withDrawDetailAdapter.setList(withDrawableBeans);
            // Redraws the whole list, since the list is replaced as a whole.
            withDrawDetailAdapter.notifyDataSetChanged();
        }
    }

    private void getWalletWithdrawList(boolean showDialog) {
        // The only caller passes true.
        if (showDialog) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // type 3 matches the wallet overview request.
        map.put("type", 3);
        // The query is always scoped to the logged-in user's id from LoginInfo.
        map.put("user_id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDL_MINE_WALLET_DRAWABLE)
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
