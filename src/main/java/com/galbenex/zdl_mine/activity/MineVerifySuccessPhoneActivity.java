/*
 * Shows the result page of the phone change, with the mobile number currently stored in LoginInfo.
 * It sends no requests, so initData and the three network callbacks are empty, and the back arrow
 * only finishes the page.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

public class MineVerifySuccessPhoneActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_success_phone;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "更换手机号", "")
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
        return R.layout.include_bind_phone_success;
    }

    @Override
    public void initView() {
        // The number is read once when the views are set up, so the page shows whatever LoginInfo
        // held at that moment.
        tv_success_phone = findViewById(R.id.tv_success_phone);
        //当前用户手机号
        tv_success_phone.setText(LoginInfo.getLoginUserMobile());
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
