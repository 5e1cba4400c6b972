/*
 * Runs a brand-application form. On start it builds a two-wheel region picker and requests the
 * category list and the region tree. Every network reply comes back through httpSuccess, which
 * picks a branch by the request URL. Category and region choices are kept in fields that
 * postBrandIn later validates and sends. Tapping the code button posts the phone number, and a
 * successful reply starts a 60-second countdown on that button. A successful submission (code 200)
 * stops the countdown and closes the screen.
 */
package com.galbenex.zdl_home.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.AddressBean;
import com.galbenex.zdl_home.bean.CategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/KingZdlBrandInActivity")
public class KingZdlBrandInActivity extends DBaseActivity implements View.OnClickListener {
    private TextView tv_brand_categry;
    private EditText et_brand_name;
    private EditText et_brand_intr;
    private EditText et_company_name;
    private TextView tv_city;
    private EditText et_phone_num;
    private EditText et_vertify_code;
    private TextView tv_get_vcode;
    private TextView tv_submit_brand_in;
    private OptionsPickerView<String> pvOptions;
    private CountDownTimer countDownTimer;
    /**
     * -1 means no category has been chosen yet. Only the category picker replaces it, and
     * postBrandIn refuses to submit while it is still -1.
     */
    private int categoryId = -1;
    private List<CategoryBean> categoryBean;
    private List<AddressBean> addressBeans;
    /**
     * Picker wheel data filled by organizeData: options1Items holds one name per top-level address
     * entry, and options2Items holds the child names of the entry at the same index.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private int provinceId;
    private int cityId = -1;
    private String provinceName;
    private String cityName;
    private String areaName;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "品牌入驻", "")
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
        return R.layout.activity_king_brand_in;
    }

    @Override
    public void initView() {
        tv_brand_categry = findViewById(R.id.tv_brand_categry);
        tv_brand_categry.setOnClickListener(this);
        et_brand_name = findViewById(R.id.et_brand_name);
        et_brand_intr = findViewById(R.id.et_brand_intr);
        et_company_name = findViewById(R.id.et_company_name);
        tv_city = findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        et_phone_num = findViewById(R.id.et_phone_num);
        et_vertify_code = findViewById(R.id.et_vertify_code);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_submit_brand_in = findViewById(R.id.tv_submit_brand_in);
        tv_submit_brand_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_brand_categry) {
            // categoryBean is null until the category response arrives, so taps before then do
            // nothing.
            if (null == categoryBean || categoryBean.size() == 0)
                return;
            // Names are copied in categoryBean order, so the picker index options1 also indexes
            // categoryBean when the id is read back.
            ArrayList<String> marList = new ArrayList<>();
            for (int i = 0; i < categoryBean.size(); i++) {
                marList.add(categoryBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(KingZdlBrandInActivity.this, "品牌类目", marList, tv_brand_categry.getText().toString(), new com.galbenex.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String category = marList.get(options1);
                    tv_brand_categry.setText(category);
                    categoryId = categoryBean.get(options1).getId();
                }
            });
        }
        if (v.getId() == R.id.tv_city) {
            // Like the category picker, the city picker opens only once the address list has
            // arrived with at least one entry.
            if (null == addressBeans || addressBeans.size() == 0)
                return;
            // Hides the soft keyboard before showing the picker that setAddressDialog built.
            Utils.hideKeyboard(this);
            pvOptions.show();
        }
        if (v.getId() == R.id.tv_get_vcode) {
            showToast("获取验证码");
            // The number is checked locally with Utils.isMobileNO before any request is sent, and
            // an invalid number stops here.
            if (!Utils.isMobileNO(et_phone_num.getText().toString())) {
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode();
        }
        if (v.getId() == R.id.tv_submit_brand_in) {
            postBrandIn();
        }
    }

    @Override
    public void initData() {
        // setAddressDialog must run before getAddress, because the address response calls
        // pvOptions.setPicker and needs the picker to exist already.
        setAddressDialog();
        getAddress();
        getTypeList();
    }


    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // Every request from this screen lands here. The URL picks the branch, and each branch
        // parses resultBean.getData() as JSON.
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST)) {
            DLog.i(getClass(), "======品牌类目=======" + resultBean.getData());
            categoryBean = JSON.parseArray(resultBean.getData(), CategoryBean.class);
        }
        if (url.equals(UrlConstant.ZDL_GET_ADDRESS)) {
            DLog.i(getClass(), "===========获取省市区========" + resultBean.getData());
            addressBeans = JSON.parseArray(resultBean.getData(), AddressBean.class);
            // Clearing first keeps a repeated address response from appending a second copy of
            // every wheel entry.
            options1Items.clear();
            options2Items.clear();
            organizeData(addressBeans);
            pvOptions.setPicker(options1Items, options2Items, null);
        }
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_BRAND_IN)) {
            DLog.i(getClass(), "======品牌入驻=======" + resultBean.getData());
            // Only code 200 counts as success; any other code leaves the form open.
            if (resultBean.getCode() == 200) {
                showToast("提交成功");
                // The countdown is cancelled before finish so its ticks stop updating the button
                // of a closed screen.
                cancelTimer();
                finish();
            }
        }
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(), "========登录获取验证码===" + resultBean.getData());
            // The countdown starts only after the server confirms the send, not when the button is
            // tapped.
            showCountDown();
            showToast("成功发送验证码");
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    /**
     * A GET with no parameters; httpSuccess stores the parsed list in categoryBean.
     */
    private void getTypeList() {
        HashMap<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    private void getAddress(){
        HashMap<String, Object> map = new HashMap<>();
        // The response is read two levels deep: each top-level entry with its children (see
        // organizeData).
        map.put("parent_id",0);
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_GET_ADDRESS).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    /**
     * Checks run in form order, and the first failure shows its toast and returns, so at most one
     * message appears per tap. The phone number is checked again here because it may have changed
     * after the code was requested.
     */
    private void postBrandIn() {
        String brandName = et_brand_name.getText().toString();
        String brandIntr = et_brand_intr.getText().toString();
        String company = et_company_name.getText().toString();
        String phone = et_phone_num.getText().toString();
        String city = tv_city.getText().toString();
        String vcode = et_vertify_code.getText().toString();
        if (categoryId == -1) {
            showToast("请选择品牌类目");
            return;
        }
        if (TextUtils.isEmpty(brandName)) {
            showToast("请输入品牌名称");
            return;
        }
        if (TextUtils.isEmpty(brandIntr)) {
            showToast("请输入品牌介绍");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            showToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(city)) {
            showToast("请选择所在城市");
            return;
        }
        if (!Utils.isMobileNO(phone)) {
            showToast("请检查手机号是否正确");
            return;
        }
        if (TextUtils.isEmpty(vcode)) {
            showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", brandName);
        map.put("type_id", categoryId);
        map.put("info", brandIntr);
        map.put("corporate_name", company);
        map.put("city", city);
        map.put("mobile", phone);
        map.put("code", vcode);
        // The submitting user comes from the stored login info rather than from the form.
        map.put("add_user", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_BRAND_IN).setMap(map).setTag(this.getClass().getSimpleName()));

    }

    /**
     * Builds the region picker once. Its wheels stay empty until httpSuccess passes it the address
     * data.
     */
    public void setAddressDialog() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 and options2 index addressBeans and its children in the same order
                // organizeData used to build the picker lists.
                provinceId = addressBeans.get(options1).getParent_id();
                provinceName = addressBeans.get(options1).getName();
                // A province without cities has an empty second wheel, and is taken alone.
                if (addressBeans.get(options1).getChildren().size() == 0) {
                    tv_city.setText(provinceName);
                    return;
                }
                // Example: choosing the second city of a province named P with cities A and B sets
                // the text "P B". A province with no cities shows only "P".
                cityId = addressBeans.get(options1).getChildren().get(options2).getId();
                cityName = addressBeans.get(options1).getChildren().get(options2).getName();
                tv_city.setText(provinceName + " " +  cityName);
            }
        }).build();
    }

    /**
     * 获取验证码
     */
    private void getVcode() {
        String phone = et_phone_num.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        // Only the phone number is sent. The user types the returned code, and postBrandIn sends
        // it with the form.
        map.put("mobile", phone);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map).setTag(this.getClass().getSimpleName()));

    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 验证码倒计时
     */
    private void showCountDown() {
        // Runs for 60,000 ms with a tick every 1,000 ms. The button is made unclickable on each
        // tick and clickable again in onFinish, so no second code can be requested during the
        // countdown.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_vcode.setClickable(false);

                // Integer division drops the fraction: 59,400 ms left shows "59s".
                tv_get_vcode.setText("重新获取验证码 (" + millisUntilFinished / 1000 + "s) ");
            }

            @Override
            public void onFinish() {
                tv_get_vcode.setText("重新获取验证码");
                tv_get_vcode.setClickable(true);
            }
        }.start();
    }

    /**
     * Example: entries P1 with children A and B, and P2 with none, give options1Items [P1, P2] and
     * options2Items [[A, B], []]. This keeps the index pairing that the picker listener relies on.
     */
    private void organizeData(List<AddressBean> lists) {
        for (int i = 0;i < lists.size();i++ ){
            List<String> list = new ArrayList<>();
            for(int n = 0;n < lists.get(i).getChildren().size();n++){
                list.add(lists.get(i).getChildren().get(n).getName());
            }
            options2Items.add(list);
            options1Items.add(lists.get(i).getName());
        }
    }
}
