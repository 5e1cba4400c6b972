/*
 * Collects a service-provider registration: the user picks a first-level category, toggles
 * second-level tags, fills in the text fields and a phone number, requests an SMS code and
 * submits. initData loads the first-level categories. Picking one stores its id in categoryId and
 * loads its second-level list, which httpSuccess renders as toggleable tags. httpSuccess
 * dispatches on the request URL. A successful code request starts a 60-second countdown, and a
 * submission answered with code 200 cancels that countdown and closes the screen.
 */
package com.galbenex.zdl_home.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.CategoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Describe: 服务商入驻
 */
@Route(path = "/home/KingZdlServiceInActivity")
public class KingZdlServiceInActivity extends DBaseActivity implements View.OnClickListener {

    private TextView tv_service_categry,tv_get_vcode,tv_submit_service_in;

    private WarpLinearLayout wl_category_tag;

    private EditText et_service_name, et_service_intr, et_company_name, et_phone_num, et_vertify_code;

    //倒计时
    private CountDownTimer countDownTimer;
    /**
     * First-level categories from the type list request. It stays null until that reply arrives,
     * and the category picker does nothing while it is null or empty.
     */
    private List<CategoryBean> categoryBean;
    /**
     * Second-level categories for the picked first-level category. Index i matches the i-th tag
     * view in wl_category_tag, and postServiceIn relies on that to map selected tags back to ids.
     */
    private List<CategoryBean> categoryBeanList;
    /**
     * -1 means no first-level category has been picked yet; postServiceIn refuses to submit while
     * it stays -1.
     */
    private int categoryId=-1;

  @Override
    public void initTitle() {
      getDTitle().createTitle(R.mipmap.ic_back, "服务商入驻", "").setBgColor(R.color.cffffff).
              setSpaceLineIsVisbale(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
          @Override
          public void onClick() {
              finish();
          }
      });
    }

    @Override
    public int res() {
        return R.layout.activity_king_service_in;
    }

    @Override
    public void initView() {
        tv_service_categry=findViewById(R.id.tv_service_categry);
        tv_service_categry.setOnClickListener(this);
        wl_category_tag=findViewById(R.id.wl_category_tag);
        et_service_name=findViewById(R.id.et_service_name);
        et_service_intr=findViewById(R.id.et_service_intr);
        et_company_name=findViewById(R.id.et_company_name);
        et_phone_num=findViewById(R.id.et_phone_num);
        et_vertify_code=findViewById(R.id.et_vertify_code);
        tv_get_vcode=findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        tv_submit_service_in=findViewById(R.id.tv_submit_service_in);
        tv_submit_service_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.tv_service_categry){
            if (categoryBean == null || categoryBean.size() == 0) return;
            // Names are copied in list order, so the picker's option1 index also indexes
            // categoryBean.
            final ArrayList<String> marList = new ArrayList<>();
            for (int i=0;i<categoryBean.size();i++){
                marList.add(categoryBean.get(i).getName());
            }
            MyPickerView.initOptionsPickerView(this, "品牌类目", marList, tv_service_categry.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    String category = marList.get(option1);
                    tv_service_categry.setText(category);
                    categoryId=categoryBean.get(option1).getId();
                    // Each new pick reloads the second-level tags. That reply's removeAllViews
                    // drops any tags selected for the previous category.
                    getTypeListTwo(categoryId);
                }
            });
        }
        if (v.getId()==R.id.tv_get_vcode){
            //获取验证码
            showToast("获取验证码");
            String phoneNum=et_phone_num.getText().toString();
            // Utils.isMobileNO gates the request: an invalid number shows a message and nothing is
            // sent.
            if (!Utils.isMobileNO(phoneNum)) {
                showToast("您输入的电话号码不正确");
                return;
            }
            getVcode();
        }
        if (v.getId()==R.id.tv_submit_service_in){
            //提交入驻申请
            postServiceIn();
        }
    }

    @Override
    public void initData() {
      getTypeList();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // The branches are separate ifs on the URL, so only the one matching the finished request
        // runs.
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_SERVICE_TYPE_LIST)){
            DLog.i(getClass(),"======服务一级类目======="+resultBean.getData());
            // Each reply replaces the whole list, and the picker rebuilds its names from it on
            // every open.
            categoryBean=JSON.parseArray(resultBean.getData(), CategoryBean.class);
        }
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST_TWO)){
            DLog.i(getClass(),"======服务二级类目======="+resultBean.getData());
            categoryBeanList=JSON.parseArray(resultBean.getData(), CategoryBean.class);
            //动态配置二级类目标签
            wl_category_tag.removeAllViews();
            for (int i = 0; i < categoryBeanList.size(); i++) {
                final String label = categoryBeanList.get(i).getName();
                // Each tag inflates include_sku_tag and starts unselected with the layout's own
                // look. The listener below swaps the background and text color to match the
                // selected flag.
                View v = View.inflate(this, R.layout.include_sku_tag, null);
                final TextView textView = v.findViewById(R.id.tvTag);
                textView.setText(label);
                wl_category_tag.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag keeps its own selected state, so a tap toggles the tapped tag alone.
                        textView.setSelected(!textView.isSelected());
                        if (textView.isSelected()){
                            textView.setBackgroundResource(R.drawable.shape_bg_cff4400_radius10);
                            textView.setTextColor(getResources().getColor(R.color.cffffff));
                        }else {
                            textView.setBackgroundResource(R.drawable.shape_solid_ffffff_stroke_666666_radius_10dp);
                            textView.setTextColor(getResources().getColor(R.color.c666666));
                        }
                    }
                });
            }
        }
        if (url.equals(UrlConstant.ZDLCLIENT_HOME_SERVICE_IN)){
            DLog.i(getClass(),"======服务商入驻======="+resultBean.getData());
            // Any other code leaves the form open with no message, and the countdown keeps
            // running.
            if (resultBean.getCode()==200){
                showToast("提交成功");
                // The countdown is cancelled before finish so its callbacks stop updating this
                // screen's button.
                cancelTimer();
                finish();
            }
        }
        if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {
            DLog.i(getClass(),"========登录获取验证码==="+resultBean.getData());
            // The countdown starts only once the server answers the code request, not at the tap.
            showCountDown();
            showToast("成功发送验证码");
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int errorCode, String msg) {

    }
    //获取服务商品牌类目
    private void getTypeList(){
        // No parameters are sent, so every first-level category is requested.
        HashMap<String, Object> map = new HashMap<>();
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_SERVICE_TYPE_LIST)
                        .setMap(map).setTag(getClass().getSimpleName()));
    }
    //获取二级类目
    private void getTypeListTwo(int categoryId){
        HashMap<String, Object> map = new HashMap<>();
        // type_id is the id of the first-level category picked in the dialog.
        map.put("type_id",categoryId);
        DHttpUtils.getInstance().get(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_TYPE_LIST_TWO)
                        .setMap(map).setTag(getClass().getSimpleName()));
    }
    //提交入驻申请
    private void postServiceIn(){
        String service_name=et_service_name.getText().toString();
        String service_introdution=et_service_intr.getText().toString();
        String company_name=et_company_name.getText().toString();
        String mobile=et_phone_num.getText().toString();
        String code=et_vertify_code.getText().toString();
        // Checks run in form order and stop at the first failure with a toast. The introduction is
        // not checked and may be sent empty.
        if (categoryId==-1){
            showToast("请选择品牌类目");
            return;
        }
        if (TextUtils.isEmpty(service_name)){
            showToast("请输入商家名称");
            return;
        }
        if (TextUtils.isEmpty(company_name)){
            showToast("请输入公司名称");
            return;
        }
        if (!Utils.isMobileNO(mobile)){
            showToast("请检查手机号是否正确");
            return;
        }
        if (TextUtils.isEmpty(code)){
            showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("store_name",service_name);
        map.put("type_id",categoryId);
        // sub_type_id holds the ids of the selected second-level tags, comma-separated, sent as a
        // string while type_id goes as an int.
        StringBuilder subTypeIds = new StringBuilder();
        // Example: with three tags, the first and third selected, and categoryBeanList holding ids
        // 4, 7 and 9, the loop builds "4,9". With no tag selected, an empty string is sent.
        for (int i = 0; i < wl_category_tag.getChildCount(); i++) {
            if (wl_category_tag.getChildAt(i).findViewById(R.id.tvTag).isSelected()) {
                subTypeIds.append(subTypeIds.length() > 0 ? "," : "").append(categoryBeanList.get(i).getId());
            }
        }
        map.put("sub_type_id",subTypeIds.toString());
        map.put("store_introduce",service_introdution);
        map.put("corporate_name",company_name);
        map.put("mobile",mobile);
        map.put("code",code);
        // add_user is the logged-in user's id from LoginInfo.
        map.put("add_user", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().post(this,
                new ReqBean().setUrl(UrlConstant.ZDLCLIENT_HOME_SERVICE_IN)
                        .setMap(map).setTag(getClass().getSimpleName()));
    }
    private void getVcode() {
        // The number is read again here; onClick has already checked it with isMobileNO.
        String phone = et_phone_num.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE).setMap(map).setTag(getClass().getSimpleName()));
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // The null check makes repeated calls harmless, and clearing the field marks that no
        // countdown is active.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 获取验证码的倒计时
     */
    private void showCountDown() {
        // Runs 60000 ms in 1000 ms steps. The label shows whole seconds left by integer division,
        // so 42350 ms shows 42s.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays unclickable while ticks arrive, so a new code cannot be
                // requested until onFinish.
                tv_get_vcode.setClickable(false);
                tv_get_vcode.setText("重新获取验证码" + " (" + millisUntilFinished / 1000 + "s) ");
            }

            @Override
            public void onFinish() {
                tv_get_vcode.setText("重新获取验证码");
                // After the 60 seconds the label drops the counter and the button accepts taps
                // again.
                tv_get_vcode.setClickable(true);
            }
        }.start();
    }
}
