/*
 * Runs a two-step phone-number login. The user ticks the agreement box and enters a phone number.
 * Tapping the send button hides the phone panel, shows the code panel and asks the server for a
 * verification code. Both requests go through DHttpUtils with this activity as the callback, and
 * httpSuccess tells them apart by URL. A code response starts a 60-second resend countdown. A
 * login response stores the token, updates LoginInfo and opens MainJoinActivity. The login request
 * fires by itself once the code field reports that it is complete.
 */
package com.galbenex.zdlangclient.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.SplashPrivateDialog;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.bean.LoginBean;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.SPUtil;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlangclient.MainJoinActivity;
import com.galbenex.zdlangclient.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/zdl/LoginZdlActivity")
public class LoginZdlActivity extends DBaseActivity implements View.OnClickListener {
    /**
     * 输入手机号码的布局
     */
    private RelativeLayout rl_input_phone;
    /**
     * 输入验证码的布局
     */
    private LinearLayout ll_input_vcode;
    /**
     * 手机号码
     */
    private EditText et_login_phone;
    /**
     * 验证码
     */
    private MNPasswordEditText et_login_vcode;
    /**
     * 是否同意用户协议
     */
    private ImageView iv_check;
    /**
     * 点击按钮
     */
    private TextView tv_login_phone;
    /**
     * 重新获取
     */
    private TextView tv_login_vcode;
    /**
     * 用户协议
     */
    private TextView tv_agreement;
    /**
     * 发送手机号码
     */
    private TextView tv_send_phone;
    /**
     * Holds the running resend countdown so cancelTimer can stop it; it is null before any code is
     * sent and after a successful login.
     */
    private CountDownTimer countDownTimer;
    private String phoneNumStr;
    /**
     * Agreement state: 0 means unticked and 1 means ticked. Only the checkbox click changes it,
     * and the send-code button will not continue while it is 0.
     */
    private int agreeFlag = 0;
    /**
     * Set from the data of a successful code-request response.
     */
    private String vcodeStr;

    @Override
    public int res() {
        return R.layout.activity_login;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        rl_input_phone = findViewById(R.id.rl_input_phone);
        ll_input_vcode = findViewById(R.id.ll_input_vcode);
        tv_login_phone = findViewById(R.id.tv_login_phone);
        tv_login_vcode = findViewById(R.id.tv_login_vcode);
        tv_login_phone.setOnClickListener(this);
        tv_login_vcode.setOnClickListener(this);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_send_phone = findViewById(R.id.tv_send_phone);
        et_login_vcode = findViewById(R.id.et_login_vcode);
        et_login_phone = findViewById(R.id.et_login_phone);
        // The phone input type brings up a dial-pad keyboard for the number field.
        et_login_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        iv_check = findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);
        // Renders the agreement prompt with both document titles in orange through Html.fromHtml.
        // Tapping anywhere on this text opens the privacy dialog.
        tv_agreement.setText(Html.fromHtml("我已阅读并同意" + "<font color=\"#FF4400\">" + "《隐私政策》" + "</font>" + "和" + "<font color=\"#FF4400\">" + "《服务协议》"));
        tv_agreement.setOnClickListener(this);
        et_login_vcode.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isComplete) {
                // The code field reports isComplete once every box is filled, so login is sent
                // without a separate button. The entered code is read back from the field in
                // postLogin.
                if (isComplete) {
                    postLogin();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login_phone:
                // The agreement check comes before number validation, so an unticked box gives the
                // agreement toast even when the number is also invalid.
                if (agreeFlag == 0) {
                    showToast("请阅读用户协议");
                    return;
                }
                phoneNumStr = et_login_phone.getText().toString();
                if (!Utils.isMobileNO(phoneNumStr)) {
                    showToast("您输入的电话号码不正确");
                    return;
                }
                // The panels switch as the request is sent; the countdown only starts later, when
                // httpSuccess sees the code response.
                rl_input_phone.setVisibility(View.GONE);
                ll_input_vcode.setVisibility(View.VISIBLE);
                tv_send_phone.setText("验证码已发送至 " + phoneNumStr);
                getVcode();
                break;
            case R.id.tv_login_vcode:
                // Resend re-reads the phone field inside getVcode. While a countdown runs, onTick
                // keeps this view unclickable, so it cannot fire here.
                getVcode();
                break;
            case R.id.tv_agreement:
                SplashPrivateDialog splashPrivateDialog = new SplashPrivateDialog();
                if (!splashPrivateDialog.isAdded()) {
                    splashPrivateDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
                }
                // 设置回调
                splashPrivateDialog.setOnBtnClickListener(new SplashPrivateDialog.OnBtnClickListener() {
                    @Override
                    public void onLookClick() {
                        splashPrivateDialog.backDismiss();
                        finish();
                    }

                    @Override
                    public void onAgreeClick() {
                        splashPrivateDialog.backDismiss();
                    }

                    @Override
                    public void onExitClick() {
                        finish();
                    }
                });
                break;

            case R.id.iv_check:
                // Flips between 0 and 1 and swaps the checkbox image to match, so the image and
                // the flag stay in step.
                if (agreeFlag == 0) {
                    agreeFlag = 1;
                    iv_check.setImageResource(R.mipmap.ic_checked);
                } else {
                    agreeFlag = 0;
                    iv_check.setImageResource(R.mipmap.ic_check);
                }
                break;
        }
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // The progress indicator is dismissed for either URL before branching.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(), "========登录获取验证码===");
            vcodeStr = bean.getData();
            showCountDown();
            showToast("成功发送验证码");
        } else if (url.equals(UrlConstant.ZDL_LOGIN)) {
            DLog.i(getClass(), "========登录===");
            LoginBean loginBean = JSON.parseObject(bean.getData(), LoginBean.class);
            // The token is saved under "logininfo" in private preferences, the full bean is handed
            // to LoginInfo, and then the main screen starts.
            SPUtil.setModePrivate("logininfo", "logininfo", loginBean.getToken());
            LoginInfo.updateLoginBean(loginBean);
            startActivity(new Intent(this, MainJoinActivity.class));
            // The timer is cancelled before finish so its ticks stop updating the resend view once
            // the activity is gone.
            cancelTimer();
            finish();
        }
    }


    /**
     * Posts the phone number as "mobile" to the code endpoint. The request is tagged with this
     * class name, and the reply arrives in httpSuccess.
     */
    private void getVcode() {
        phoneNumStr = et_login_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumStr);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * Sends "mobile" and "code" to the login endpoint, using the current text of both fields.
     */
    private void postLogin() {
        phoneNumStr = et_login_phone.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumStr);
        map.put("code", et_login_vcode.getText().toString());
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_LOGIN)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int httpCode, String msg) {

    }

    /**
     * Calling this twice does no harm, because the field is nulled after the first cancel.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountDown() {
        // Runs 60,000 ms in total with 1,000 ms ticks. millisUntilFinished / 1000 is integer
        // division, so 59,400 ms left shows as 59.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_login_vcode.setClickable(false);
                tv_login_vcode.setText("重新获取验证码 (" + millisUntilFinished / 1000 + ") ");
            }

            @Override
            public void onFinish() {
                // Restores the plain label and clickability so the user can request another code.
                tv_login_vcode.setText("重新获取验证码");
                tv_login_vcode.setClickable(true);
            }
        }.start();
    }
}
