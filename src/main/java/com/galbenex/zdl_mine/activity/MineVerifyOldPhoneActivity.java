/*
 * Verifies the logged-in user's current mobile number before it is changed. The number field is
 * prefilled from LoginInfo. Tapping the get-code button checks the number with Utils.isMobileNO
 * and posts it to the code endpoint, and a successful reply starts a 60-second countdown that
 * keeps that button unclickable. Tapping submit posts the number, the entered code and a step
 * value. A 200 reply carries an accessKey that is passed in an Intent to
 * MineVerifyNewPhoneActivity, after which the countdown is cancelled. Both requests return through
 * httpSuccess, which tells them apart by URL.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MineVerifyOldPhoneActivity extends DBaseActivity implements View.OnClickListener {

    private EditText et_old_phone, et_old_phone_vcode;
    private TextView tv_get_vcode;
    private TextView tv_submit_old_phone;
    /**
     * Set by showCountDown and reset to null by cancelTimer; it stays null until a code request
     * has succeeded.
     */
    private CountDownTimer countDownTimer;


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
        return R.layout.include_verify_old_phone;
    }

    @Override
    public void initView() {
        et_old_phone = findViewById(R.id.et_old_phone);
        //显示当前登录的手机号
        et_old_phone.setText(LoginInfo.getLoginUserMobile());
        et_old_phone_vcode = findViewById(R.id.et_old_phone_vcode);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_submit_old_phone = findViewById(R.id.tv_submit_old_phone);
        tv_submit_old_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read on every click so the current field text is what gets checked.
        String phone =  et_old_phone.getText().toString();
        if(view.getId() == R.id.tv_get_vcode){
            // Only the code request is checked for a valid number; the submit branch goes straight
            // to postChangePhone without this check.
            if(!Utils.isMobileNO(phone)){
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode();
        }else if(view.getId() == R.id.tv_submit_old_phone){
            postChangePhone();
        }
    }
    @Override
    public void initData() {
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // The two branches are separate ifs keyed on the request URL, and a reply URL can match at
        // most one of them.
        if(url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)){//获取验证码
            DLog.i(getClass(),"========登录获取验证码==="+resultBean.getData());
            // The countdown starts only when the reply arrives, so the button stays clickable
            // while the request is still in flight.
            showCountDown();
            showToast("成功发送验证码");
        }
        if(url.equals(UrlConstant.ZDLCLIENT_CHANGE_PHONE)){//原手机验证
            DLog.i(getClass(),"========修改手机号==="+resultBean.getData());
            // Only code 200 moves on; any other code reaching this branch just leaves the log line
            // above.
            if(resultBean.getCode() == 200){
                showToast("验证成功");

                try {
                    // The data string must be a JSON object with an accessKey member; if parsing
                    // or the lookup fails, JSONException is caught and printed and no navigation
                    // happens.
                    JSONObject jo = new JSONObject(resultBean.getData());
                    String accessKey = jo.getString("accessKey");
                    Intent intent = new Intent(this,MineVerifyNewPhoneActivity.class);
                    intent.putExtra("accessKey",accessKey);
                    startActivity(intent);
                    // Stops the ticks from updating tv_get_vcode once the next page has been
                    // started.
                    cancelTimer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }



    }
    //修改手机号（验证旧手机号）
    private void postChangePhone(){
        String phone = et_old_phone.getText().toString();
        String vcode = et_old_phone_vcode.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", vcode);
        // The step value is put as an Integer, while mobile and code are Strings.
        map.put("step", 1);
        DHttpUtils.getInstance().post(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_CHANGE_PHONE)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }
    //获取验证码
    private void getVcode(){
        // Reads the field again rather than receiving the number checked in onClick; both reads
        // come from the same field.
        String phone = et_old_phone.getText().toString();

        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        DHttpUtils.getInstance().post(this,
                new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));

    }
    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errorCode, String errorMessage) {

    }

    /**
     * A second call finds the field null and does nothing.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    private void showCountDown() {
        // 60000 ms in total with 1000 ms ticks; the label shows whole seconds by integer division,
        // e.g. 59400 ms left gives 59400 / 1000 = 59 in the text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Applied on every tick rather than once before start.
                tv_get_vcode.setClickable(false);
                tv_get_vcode.setText("(" + millisUntilFinished / 1000 + "s) 重新获取验证码");

            }
            @Override
            public void onFinish() {
                // Restores the label and clickability once the full minute has run out.
                tv_get_vcode.setText("获取验证码");
                tv_get_vcode.setClickable(true);

            }
        }.start();


    }
}
