/*
 * Shows one brand's franchise detail page and lets the user follow the brand, request an SMS code,
 * and submit a franchise consultation. The brand id arrives in a nested "bundle" extra during
 * initView. initData then builds the recommended-provider list and fires the detail and provider
 * requests. Every reply comes back through httpSuccess, which tells requests apart by comparing
 * the URL; the detail URL has brandId appended, so brandId must be set before postBrandDetail
 * runs. followFlag, agreeFlag and the countdown timer are shared between the click handlers and
 * the reply handling.
 */
package com.galbenex.zdl_home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.SplashPrivateDialog;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.adapter.ServiceListRightAdapter;
import com.galbenex.zdl_home.bean.KingBrandListBean;
import com.galbenex.zdl_home.bean.ServiceListRightBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 加盟开店详情
 */
@Route(path = "/home/KingOpenShopDetailActivity")
public class KingOpenShopDetailActivity extends DBaseActivity implements View.OnClickListener, ServiceListRightAdapter.OnItemClickListener {

    private ImageView iv_post_img;
    private TextView tv_sell_point;
    private ImageView iv_brand_detail_logo;
    private TextView tv_brand_detail_name;
    private TextView tv_brand_detail_vest;
    private TextView tv_brand_detail_join;
    private TextView tv_brand_detail_desc;
    private TextView tv_follow;
    private TextView tv_ask;
    private WebView wb_detail_desc;
    private TextView tv_submit_brand_in;
    private EditText et_nike;
    private EditText et_phone_num;
    private EditText et_vertify_code;
    private TextView tv_get_vcode;
    private TextView tv_agreement;
    private ImageView iv_check;
    private TextView tv_initate_cooperation;
    private RecyclerView rv_rec_service;
    /**
     * 1 means agreed and 0 means not; tapping the check icon flips it, and the submit button sends
     * nothing while it is 0.
     */
    private int agreeFlag = 1;  //同意用户协议标记，默认同意
    /**
     * Set from the detail reply's follow count and flipped on each follow tap before the request
     * goes out; the follow reply reads it to choose its toast.
     */
    private int followFlag = 0; //默认没有关注标记
    /**
     * Stays -1 when the intent has no "bundle" extra, while a bundle without "id" gives 0. It is
     * appended to the detail URL and sent as brand_id in the follow and consult requests.
     */
    private int brandId = -1;
    /**
     * Reread from the phone field by the code button, getVcode and postBrandConsult, so it holds
     * the text as it was at the last of those reads.
     */
    private String phoneNumStr;
    private String vcodeStr;
    private ServiceListRightAdapter serviceListRightAdapter;
    private List<ServiceListRightBean> serviceListRightBeans;
    /**
     * Assigned by showCountDown after a successful code send and set back to null by cancelTimer.
     */
    private CountDownTimer countDownTimer;


    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "品牌详情", "")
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
        return R.layout.activity_king_opeh_shop_detail;
    }

    @Override
    public void initView() {
        // The id travels inside a nested Bundle under "bundle", not as a plain extra. Every
        // clickable view looked up below registers this activity, so each tap lands in onClick.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            brandId = bundle.getInt("id", 0);
        }
        iv_post_img = findViewById(R.id.iv_post_img);
        tv_sell_point = findViewById(R.id.tv_sell_point);
        iv_brand_detail_logo = findViewById(R.id.iv_brand_detail_logo);
        tv_brand_detail_name = findViewById(R.id.tv_brand_detail_name);
        tv_brand_detail_vest = findViewById(R.id.tv_brand_detail_vest);
        tv_brand_detail_join = findViewById(R.id.tv_brand_detail_join);
        tv_brand_detail_desc = findViewById(R.id.tv_brand_detail_desc);
        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        tv_ask = findViewById(R.id.tv_ask);
        tv_ask.setOnClickListener(this);
        wb_detail_desc = findViewById(R.id.wb_detail_desc);
        tv_submit_brand_in = findViewById(R.id.tv_submit_brand_in);
        tv_submit_brand_in.setOnClickListener(this);
        et_nike = findViewById(R.id.et_nike);
        et_phone_num = findViewById(R.id.et_phone_num);
        et_vertify_code = findViewById(R.id.et_vertify_code);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_agreement.setOnClickListener(this);
        iv_check = findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);
        rv_rec_service = findViewById(R.id.rv_rec_service);
        tv_initate_cooperation = findViewById(R.id.tv_initate_cooperation);
        tv_initate_cooperation.setOnClickListener(this);
    }

    /**
     * Must run before the provider reply is handled, because httpSuccess writes into
     * serviceListRightAdapter; initData calls it before sending any request.
     */
    private void initRecycleView(){
        rv_rec_service.setLayoutManager(new LinearLayoutManager(this));
        serviceListRightAdapter = new ServiceListRightAdapter(this);
        serviceListRightAdapter.setOnItemClickListener(this);
        rv_rec_service.setAdapter(serviceListRightAdapter);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id selects exactly one branch.
        super.onClick(v);
        if (v.getId() == R.id.tv_submit_brand_in){
            // agreeFlag starts at 1, so the box counts as ticked until the user taps it off.
            if (agreeFlag == 0){
                showToast("请阅读用户协议");
                return;
            }
            postBrandConsult(false);
        }else if (v.getId() == R.id.tv_get_vcode){
            // The number is checked with Utils.isMobileNO before any request; an invalid entry
            // shows a toast and sends nothing.
            phoneNumStr = et_phone_num.getText().toString();

            if (!Utils.isMobileNO(phoneNumStr)){
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode(false);
        }else if (v.getId() == R.id.iv_check){
            // Each tap flips agreeFlag between 1 and 0 and swaps the icon to match.
            if (agreeFlag == 0){
                agreeFlag = 1;
                iv_check.setImageResource(R.mipmap.ic_checked);
            }else {
                agreeFlag = 0;
                iv_check.setImageResource(R.mipmap.ic_check);
            }
        }else if (v.getId() == R.id.tv_agreement){
            SplashPrivateDialog splashPrivateDialog = new SplashPrivateDialog();
            // A newly created dialog is not yet added, so this check passes on each tap and shows
            // a fresh dialog.
            if (!splashPrivateDialog.isAdded()) {
                splashPrivateDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            }
            // Look and agree both just dismiss the dialog and leave agreeFlag as it is; exit
            // finishes this whole activity.
            splashPrivateDialog.setOnBtnClickListener(new SplashPrivateDialog.OnBtnClickListener() {
                @Override
                public void onLookClick() {
                    splashPrivateDialog.backDismiss();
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
        }else if (v.getId() == R.id.tv_follow){
            // The flag and icon flip before the server answers, so by the time the follow reply
            // arrives followFlag already holds the new state.
            if (followFlag == 0){
                //添加关注标记
                followFlag = 1;
                Drawable topDrawable = getResources().getDrawable(R.mipmap.ic_collected);
                // setCompoundDrawables draws nothing for a drawable without bounds, so it is sized
                // to its own minimum width and height first.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, topDrawable, null, null);
            }else {
                followFlag = 0;
                Drawable topDrawable = getResources().getDrawable(R.mipmap.ic_collection);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, topDrawable, null, null);
            }
            addFollow(false);
        }else if (v.getId() == R.id.tv_ask){
            // Dials a fixed number through Utils.callPhone, not one taken from the brand data.
            Utils.callPhone(this, "13800000000");
        }else if (v.getId() == R.id.tv_initate_cooperation){
            // Forwards brandId under the key "brandId", which differs from the "id" key this page
            // reads on entry.
            Bundle bundle = new Bundle();
            bundle.putInt("brandId", brandId);
            ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_OPEN_SHOP_DETAIL_LAUCH_ACTIVITY, bundle);
        }

    }

    @Override
    public void initData() {
        // The adapter is created before either request so the provider reply has somewhere to go;
        // both requests are sent without a progress dialog.
        initRecycleView();
        postBrandDetail(false);
        getRecServiceProvider(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Replies are matched by the full URL, so this branch fires only for the detail request
        // built with the current brandId.
        if (url.equals(UrlConstant.ZDLCLIENT_BRAND_DETAIL+brandId)){
            DLog.i(getClass(), "======加盟开店详情========="+resultBean.getData());
            KingBrandListBean kingBrandListBean = JSON.parseObject(resultBean.getData(), KingBrandListBean.class);
            // Parsing happens in the callback, and the view updates are posted to the main thread
            // with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageManger.getInstance().displayImageRound1(kingBrandListBean.getPoster_img(),iv_post_img, R.mipmap.ic_default_img, 1);
                    // A null or empty selling point hides the text view instead of leaving a blank
                    // line.
                    if (TextUtils.isEmpty(kingBrandListBean.getProject_selling_points())){
                        tv_sell_point.setVisibility(View.GONE);
                    }else {
                        tv_sell_point.setText(kingBrandListBean.getProject_selling_points());
                    }
                    ImageManger.getInstance().displayImageRound1(kingBrandListBean.getLogo_img(),iv_brand_detail_logo, R.mipmap.ic_zdl_logo, 10);
                    tv_brand_detail_name.setText(kingBrandListBean.getName());
                    // A cost of 0 shows the not-published text; any other value is printed with
                    // two decimals, e.g. 3.5 becomes "3.50", followed by 万 in the highlight
                    // colour.
                    float cost =  Utils.getWan(kingBrandListBean.getBasics_cost_sum(), 10000);
                    if (cost == 0){
                        tv_brand_detail_join.setText("加盟费：暂未公布");
                    }else {
                        tv_brand_detail_join.setText(StringUtils.spannFont(KingOpenShopDetailActivity.this,"加盟费：",String.format("%.2f",cost), "万",12,12,12,R.color.c333333,R.color.cff4400,R.color.cff4400));
                    }
                    tv_brand_detail_vest.setText(StringUtils.spannFont(KingOpenShopDetailActivity.this, "投资费用：", kingBrandListBean.getWhole_less_amount()+"-"+kingBrandListBean.getWhole_many_amount(), "元", 12, 12, 12, R.color.c333333, R.color.cff4400, R.color.cff4400));
                    tv_brand_detail_vest.setVisibility(View.GONE);
                    tv_brand_detail_desc.setText(kingBrandListBean.getIntroduce());
                    // The business-scene field is rendered as HTML in the WebView, with a null
                    // base URL and UTF-8 encoding.
                    wb_detail_desc.loadDataWithBaseURL(null, kingBrandListBean.getReal_business_scene(), "text/html", "UTF-8", null);
                    //添加关注标记
                    if (kingBrandListBean.getFollow_num() == 1){
                        // Only a follow count of exactly 1 counts as followed; any other value, 0
                        // or above 1, sets followFlag to 0 and shows the hollow icon.
                        followFlag = 1;
                        Drawable topDrawable = getResources().getDrawable(R.mipmap.ic_collected);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tv_follow.setCompoundDrawables(null, topDrawable, null, null);
                    }else {
                        followFlag = 0;
                        Drawable topDrawable = getResources().getDrawable(R.mipmap.ic_collection);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tv_follow.setCompoundDrawables(null, topDrawable, null, null);
                    }
                }
            });
        }
        if (url.equals(UrlConstant.ZDLCLIENT_REC_SERVICE)){
            // This branch dismisses the progress dialog, and the recommended list replaces the
            // adapter's data as a whole.
            dismissProgress();
            DLog.i(getClass(), "======推荐服务商==列表======="+resultBean.getData());
            serviceListRightBeans = JSON.parseArray(resultBean.getData(), ServiceListRightBean.class);
            serviceListRightAdapter.setServiceListRightBeans(serviceListRightBeans);
            serviceListRightAdapter.notifyDataSetChanged();
        }
        // The follow, code and consult branches act only on result code 200; any other code falls
        // through with no action here.
        if (url.equals(UrlConstant.ZDLCLIENT_ADD_FOLLOW_MARK) && resultBean.getCode() == 200){
            // followFlag was already flipped by the tap, so 1 here means the user has just
            // followed and 0 means they have just unfollowed.
            if (followFlag == 1){
                showToast("添加关注成功");
            }else {
                showToast("取消关注");
            }
        }
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE) && resultBean.getCode() == 200){
            showToast("发送验证码成功");
            // The countdown starts only once the server confirms the send, not when the button is
            // tapped.
            showCountDown();
        }
        if (url.equals(UrlConstant.ZDLCLIENT_BRAND_CONSULT) && resultBean.getCode() == 200){
            showToast("提交加盟咨询成功");
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    /**
     * 加盟详情
     */
    private void postBrandDetail(boolean isShow){
        // brandId is appended directly to the URL and the body is empty; httpSuccess must build
        // the same string to recognise the reply.
        if (isShow)
        showProgress();
        Map<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_BRAND_DETAIL+brandId)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * 获取推荐服务商列表
     */
    private void getRecServiceProvider(boolean isShow){
        if (isShow)
            showProgress();
        Map<String, Object> map = new HashMap<>();
        // Sent as a GET with no parameters, so the recommended list does not depend on brandId.
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_REC_SERVICE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     *  提交加盟咨询
     */
    private void postBrandConsult(boolean isShow){
        if (isShow)
            showProgress();
        // The fields are read at send time and go out as typed; the adding user id comes from
        // LoginInfo.
        phoneNumStr = et_phone_num.getText().toString();
        String name = et_nike.getText().toString();
        String code = et_vertify_code.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("brand_id", brandId);
        map.put("name", name);
        map.put("mobile", phoneNumStr);
        map.put("add_user", LoginInfo.getLoginUserid());
        map.put("code", code);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_BRAND_CONSULT)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * 发送验证码
     */
    private void getVcode(boolean isShow){

        if (isShow)
            showProgress();

        // The phone field is read again here, so the request uses the text that onClick has just
        // validated.
        phoneNumStr = et_phone_num.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumStr);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * 添加关注
     */
    private void addFollow(boolean isShow){
        if (isShow)
            showProgress();
        Map<String, Object> map = new HashMap<>();
        // type is fixed at 1 and the body does not include followFlag, so follow and unfollow taps
        // send identical requests.
        map.put("type", 1);
        map.put("brand_id", brandId);
        map.put("user_id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().post(this, new ReqBean()
        .setUrl(UrlConstant.ZDLCLIENT_ADD_FOLLOW_MARK)
        .setMap(map)
        .setTag(getClass().getSimpleName()));
    }

    /**
     * Opens the tapped provider's page and passes its id under "PRIVIDER_ID".
     */
    @Override
    public void onItemClick(ServiceListRightBean serviceListRightBean, int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("PRIVIDER_ID", serviceListRightBean.getId());
        ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_PAGE_ACTIVITY, bundle);
        // Cancelling stops the countdown and gives the code button back, as onFinish does.
        cancelTimer();
    }


    /**
     * CountDownTimer.cancel does not run onFinish, so it is called by hand first; nulling the
     * field afterwards makes a second call do nothing.
     */
    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showCountDown(){
        // Runs 60000 ms with 1000 ms ticks. onTick uses integer division, so 59800 ms left shows
        // 59, and it turns off clickability on each tick so the button stays locked until
        // onFinish.
        countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_get_vcode.setClickable(false);
                    tv_get_vcode.setText("重新获取验证码 ("+ millisUntilFinished / 1000+") ");
                }

                @Override
                public void onFinish() {
                    // Restores the plain label and makes the button clickable again; cancelTimer
                    // also reaches this when it calls onFinish directly.
                    tv_get_vcode.setText("重新获取验证码");
                    tv_get_vcode.setClickable(true);
                }
            }.start();
    }
}
