/*
 * Second step of changing the bound phone. The user enters a new number, asks for a verification
 * code for it, then submits the number, the code and the access key received from the earlier
 * step. getVcode and postChangePhone post through DHttpUtils, and httpSuccess tells the answers
 * apart by tag. A code request starts a 60-second countdown that blocks resending. A 200 answer to
 * the change stores the new mobile, opens the success screen and stops the timer.
 */
package com.galbenex.zdl_mine.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;

public class MineVerifyNewPhoneActivity extends DBaseActivity implements View.OnClickListener{


    private EditText et_new_phone;
    private EditText et_new_phone_vcode;
    private TextView tv_get_new_vcode;
    private CountDownTimer countDownTimer;
    private TextView tv_bind_new_phone;
    /**
     * Overwritten in initView by the "accessKey" extra. getStringExtra returns null when that
     * extra is absent.
     */
    private String access_key="";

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
        return R.layout.include_verify_new_phone;
    }

    @Override
    public void initView() {
        access_key=getIntent().getStringExtra("accessKey");
        et_new_phone=findViewById(R.id.et_new_phone);
        et_new_phone_vcode=findViewById(R.id.et_new_phone_vcode);

        tv_get_new_vcode=findViewById(R.id.tv_get_new_vcode);
        tv_get_new_vcode.setOnClickListener(this);

        tv_bind_new_phone=findViewById(R.id.tv_bind_new_phone);
        tv_bind_new_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Read once for both branches, but only the code request checks it with isMobileNO.
        String phone = et_new_phone.getText().toString();

        if(v.getId()==R.id.tv_get_new_vcode){
            if(!Utils.isMobileNO(phone)){
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode();

        }else if(v.getId()==R.id.tv_bind_new_phone){
            // Sends step 2 with the stored key. The number here is not checked with isMobileNO.
            postChangePhone(access_key,2);
        }
    }

    @Override
    public void httpSuccess(String tag, ResultBean data) {
        if(tag.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)){
            DLog.i(getClass(), "========登录获取验证码==="+data.getData());
            // The countdown starts only after the server answers the code request, and each
            // success creates a new timer.
            showCountDown();
            showToast("成功发送验证码");
        }else if(tag.equals(UrlConstant.ZDLCLIENT_CHANGE_PHONE)){
            DLog.i(getClass(), "========修改手机号==="+data.getData());
            if(data.getCode()==200){
                showToast("验证成功");
                // Stored before the success screen opens, so any screen that reads LoginInfo shows
                // the new number, such as the settings screen when it handles result 1001.
                LoginInfo.setLoginUserMobile(et_new_phone.getText().toString());
                startActivity(new Intent(MineVerifyNewPhoneActivity.this,MineVerifySuccessPhoneActivity.class));
                cancelTimer();
            }
        }
    }

    @Override
    public void httpError(String tag, ResultBean data) {

    }

    @Override
    public void httpErrors(int result, String ex) {

    }


    private void postChangePhone(String access_key,int step){
        String phone = et_new_phone.getText().toString();
        String vcode = et_new_phone_vcode.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", vcode);
        map.put("access_key", access_key);
        map.put("step", step);

        DHttpUtils.getInstance().post(MineVerifyNewPhoneActivity.this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_CHANGE_PHONE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    private void getVcode() {

        String phone = et_new_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);

        DHttpUtils.getInstance().post(MineVerifyNewPhoneActivity.this, new ReqBean()
                .setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * Nulls the field after cancelling, so repeated calls are harmless.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 计时器
     */
    private void showCountDown() {
        // Ticks every second for 60 seconds. Integer division drops the remainder, so 45300 ms
        // left shows "(45s)".
        countDownTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Disabled on each tick and re-enabled only in onFinish, so no new code can be
                // requested during the countdown.
                tv_get_new_vcode.setClickable(false);

                tv_get_new_vcode.setText("(" + millisUntilFinished / 1000 + "s) " + "重新获取验证码");
            }

            @Override
            public void onFinish() {
                //验证码重新获取
                tv_get_new_vcode.setText("获取验证码");
                tv_get_new_vcode.setClickable(true);
            }
        }.start();
    }


    @Override
    public void initData() {

    }
}
