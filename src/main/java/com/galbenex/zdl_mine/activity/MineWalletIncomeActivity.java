/*
 * Income-detail page opened through the ARouter path /mine/MineWalletIncomeActivity. It sets a
 * title bar whose back arrow finishes the page and inflates activity_mine_wallet_income. It loads
 * nothing else, so its view setup, data loading and all three network callbacks are empty.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/mine/MineWalletIncomeActivity")
public class MineWalletIncomeActivity extends DBaseActivity implements View.OnClickListener {


    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "收入明细", "")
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
        // No views from this layout are looked up, so it shows exactly as its XML defines.
        return R.layout.activity_mine_wallet_income;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {

    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errorCode, String errorMessage) {

    }
}
