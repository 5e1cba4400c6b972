/*
 * Collects an application to cooperate with a brand and posts it to the server along with a
 * verification code sent to the user's phone. The text fields are read only at submit time. Sex
 * and birth date come from pickers, which store their choice in sexFlag and tv_brith. Tapping the
 * code button posts the phone number, and a successful reply starts a countdown on that button. A
 * submit reply with code 200 shows a toast and closes the screen. initData uses views that
 * initView looks up, so initView must run first.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.ImmUtils;
import com.galbenex.cp_common.utils.StringUtils;
import com.galbenex.cp_common.utils.TextChangeUtils;
import com.galbenex.cp_common.utils.TimeUtil;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.utils.VCodeCountTime;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.zdl_home.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 *
 * 发起合作
 */
@Route(path = "/home/LaunchCooperationActivity")
public class LaunchCooperationActivity extends DBaseActivity {

    /**
     * Set by the sex picker to the chosen index plus one. It stays -1 when nothing was picked and
     * is then sent as -1.
     */
    private int sexFlag = -1;
    /**
     * Stays -1 when the intent has no "bundle" extra. It becomes 0 when the bundle exists but
     * lacks "brandId". Sent as brand_id on submit.
     */
    private int brandId = -1;
    private EditText et_name,et_experience,et_buget,et_intrduce,et_phone_num,et_vertify_code;
    private TextView tv_submit,tvContentWatch,tv_sex,tv_brith,tv_get_vcode;
    /**
     * Countdown bound to tv_get_vcode. It is started only from httpSuccess, after the code request
     * succeeds.
     */
    private VCodeCountTime vCodeCountTime;
    /**
     * title
     */
    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "发起合作", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        // The back icon only closes the screen; nothing typed into the form is
                        // kept.
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_launch_cooperation;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            brandId = bundle.getInt("brandId",0);
        }

        et_name = findViewById(R.id.et_name);
        et_experience = findViewById(R.id.et_experience);
        et_buget = findViewById(R.id.et_buget);
        et_intrduce = findViewById(R.id.et_intrduce);
        et_phone_num = findViewById(R.id.et_phone_num);
        et_vertify_code = findViewById(R.id.et_vertify_code);
        tvContentWatch = findViewById(R.id.tvContentWatch);
        tv_sex = findViewById(R.id.tv_sex);
        // Each clickable view routes to this activity's onClick, which picks the action by view
        // id.
        tv_sex.setOnClickListener(this);
        tv_brith = findViewById(R.id.tv_brith);
        tv_brith.setOnClickListener(this);
        tv_get_vcode = findViewById(R.id.tv_get_vcode);
        tv_get_vcode.setOnClickListener(this);
        vCodeCountTime = new VCodeCountTime(LaunchCooperationActivity.this,tv_get_vcode);

        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; the id checks below then choose at most one action.
        super.onClick(view);
        if (view.getId() == R.id.tv_sex) {//性别选择
            Utils.hideKeyboard(this);
            ArrayList<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            MyPickerView.initOptionsPickerView(this, "性别", sexList, tv_sex.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Option order matters because sexFlag comes from the index: 男 at index 0
                    // becomes 1 and 女 at index 1 becomes 2.
                    String sex = sexList.get(options1);
                    tv_sex.setText(sex);
                    sexFlag = options1 + 1;
                }
            });
        }else if (view.getId() == R.id.tv_brith) {//生日选择
            Utils.hideKeyboard(this);
            // Today's date in yyyy-MM-dd form is split into year, month and day, which are parsed
            // as the picker's upper bound.
            String time = TimeUtil.getNowDateTime("yyyy-MM-dd");
            String[] split = time.split("-");
            // startDate is the picker's default position in epoch milliseconds; it is replaced
            // below when a date was already chosen.
            Date openDate = TimeUtil.getDateFromFormatString("1990-01-01");
            long startDate = openDate.getTime();
            if (!TextUtils.isEmpty(tv_brith.getText())) {//已选过日期时，默认定位到所选日期
                openDate = TimeUtil.getDateFromFormatString(tv_brith.getText().toString());
                startDate = openDate.getTime();
            }
            // The picked string is shown as it is and later sent unchanged as birth_date.
            MyPickerView.initTimePicker(this, new MyPickerView.OnSelectedItemListener() {
                @Override
                public void onSelectTime(String time) {
                    tv_brith.setText(time);
                }
            }, 1949, 1, 1, Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),
                    true, true, true, false, false, false, false,
                    1, startDate, 0, 0, false);
        }else if(view.getId() == R.id.tv_get_vcode){
            getVcode();
        }else if(view.getId() == R.id.tv_submit) {
            postSubmitCooperation();
        }
    }

    /**
     * Keeps the counter under the intro field in step with its length. A length of 12 shows "12"
     * and "/60" in two colors, while an empty field shows plain "0/60".
     */
    private void addTextWatcher(){
        new TextChangeUtils(et_intrduce).setTextChangedListener(new TextChangeUtils.TextChangedListener() {
            @Override
            public void onTextLength(int length, String text) {
                if (length > 0) {

                    tvContentWatch.setText(StringUtils.spannFont(LaunchCooperationActivity.this
                            , "" + length, "/60", 14, 14, R.color.cff4400, R.color.cc7c7c7));
                } else {
                    tvContentWatch.setText("0/60");
                    tvContentWatch.setTextColor(getResources().getColor(R.color.cc7c7c7));
                }
            }
        });
    }
    @Override
    public void initData() {
        // After 200 ms the keyboard opens on the intro field. The Handler posts to the looper of
        // the thread that calls initData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImmUtils.showIME(et_intrduce);
            }
        }, 200);



        // Registered here, not in initView; it needs et_intrduce and tvContentWatch, which
        // initView has already looked up.
        addTextWatcher();
    }

    @Override
    public void httpSuccess(String tag, ResultBean resultBean) {
        // Submit result: any code other than 200 is only logged, and the screen stays open.
        if(tag.equals(UrlConstant.ZDLCLIENT_BRAND_COOPERATION)){
            DLog.i(getClass(),"=====发起申请合作======="+resultBean.getData());
            if(resultBean.getCode() == 200){
                showToast("提交成功");
                finish();
            }
        }
        // Code request result: the toast and countdown run without checking the response code.
        if(tag.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)){
            DLog.i(getClass(),"=====发送验证码======="+resultBean.getData());
            showToast("成功发送验证码");
            vCodeCountTime.start();
        }
    }

    /**
     * No field is validated. Empty inputs go as empty strings, sexFlag as -1 when unset, and
     * brand_id as -1 or 0, so all checks are left to the server. add_user is the logged-in user's
     * id from LoginInfo.
     */
    public void postSubmitCooperation() {
        String et_name_content = et_name.getText().toString();
        String tv_brith_content = tv_brith.getText().toString();
        String et_experience_content = et_experience.getText().toString();
        String et_buget_content = et_buget.getText().toString();
        String et_intrduce_content = et_intrduce.getText().toString();
        String et_phone_num_content = et_phone_num.getText().toString();
        String et_vertify_code_content = et_vertify_code.getText().toString();

        HashMap<String, Object> map = new HashMap<>();
        map.put("name", et_name_content);
        map.put("sex", sexFlag);
        map.put("birth_date", tv_brith_content);
        map.put("experience", et_experience_content);
        map.put("investment_budget", et_buget_content);
        map.put("introduce", et_intrduce_content);
        map.put("phone", et_phone_num_content);
        map.put("code", et_vertify_code_content);
        map.put("brand_id", brandId);
        map.put("add_user", LoginInfo.getLoginUserid());

        DHttpUtils.getInstance().post(this, new ReqBean()
                        .setUrl(UrlConstant.ZDLCLIENT_BRAND_COOPERATION)
                        .setMap(map)
                        .setTag(this.getClass().getSimpleName()));
    }
    /**
     * Posts whatever the phone field holds, even an empty string, under the key mobile. The
     * countdown starts only once a success reply arrives.
     */
    private void getVcode() {
        String et_phone_num_content = et_phone_num.getText().toString();

        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", et_phone_num_content);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                .setMap(map)
                .setTag(this.getClass().getSimpleName()));
    }

    @Override
    public void httpError(String tag, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int requestCode, String url) {

    }
}
