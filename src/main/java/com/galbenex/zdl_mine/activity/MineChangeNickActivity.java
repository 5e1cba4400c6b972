/*
 * Lets the signed-in user change their nickname. Tapping the save label reads the edit field and
 * posts the stored user id with that text to the user-info change endpoint. When the success
 * callback carries code 200, the same text is written to the local login record, RESULT_OK is set
 * and the screen closes. The back arrow also returns RESULT_OK, so the caller gets the same result
 * whether or not a change was saved.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改名称
 */
public class MineChangeNickActivity extends DBaseActivity implements View.OnClickListener {


    private EditText et_nick;
    private TextView tv_save;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "修改昵称", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void initView() {

        et_nick = findViewById(R.id.et_nick);
        tv_save = findViewById(R.id.tv_save);

        tv_save.setOnClickListener(this);


    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {

        // DBaseActivity gets the click first; the save branch below reacts only to the tv_save id.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_save) {
            // The text is posted as typed, with no trimming or empty check, so an empty field
            // sends an empty nickname.
            String nickname = et_nick.getText().toString();
            postChangeUserInfo(nickname);
        }

    }

    @Override
    public void httpSuccess(String tag, ResultBean bean) {

        if (tag.equals(UrlConstant.ZDLCLIENT_USERINFO_CHANGE)) {
            DLog.i(this.getClass(), "========登录获取验证码===" + bean.getData());

            // The locally stored nickname is what the field holds when the answer arrives, not a
            // copy kept from the request.
            String nickname = et_nick.getText().toString();
            // Any other code leaves the screen open with no message.
            if (bean.getCode() == 200) {
                showToast("修改成功");
                LoginInfo.setLoginUserNick(nickname);
                setResult(RESULT_OK);
                finish();
            }

        }

    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int error, String msg) {

    }

    public void postChangeUserInfo(String nickname) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        map.put("nickname", nickname);

        // The request carries two keys, the current user id and the new nickname; its tag is the
        // simple class name.
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_USERINFO_CHANGE)
                .setMap(map)
                .setTag(this.getClass().getSimpleName()));

    }
}
