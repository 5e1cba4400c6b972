/*
 * Shows the entry screen for plan matching, with a back icon and a start button. The start button
 * opens the filter screen through the routing helper, passing a bundle whose "flag" is "1". The
 * back icon closes this screen.
 */
package com.galbenex.zdl_home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/PlanMatchActivity")
public class PlanMatchActivity extends DBaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_start_match;

    /**
     * Left empty because the layout's own iv_back handles going back.
     */
    @Override
    public void initTitle() {

    }

    @Override
    public int res() {
        return R.layout.activity_plan_match;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_start_match = findViewById(R.id.tv_start_match);
        tv_start_match.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void httpSuccess(String tag, ResultBean resultBean) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.iv_back){
            finish();
        }else if(view.getId() == R.id.tv_start_match){//启动方案匹配
            Bundle bundle = new Bundle();
            // The flag is stored as the string "1", so the receiving screen must read it with
            // getString, not getInt.
            bundle.putString("flag","1");
            ArouterUtils.startActivity(this, ArouterPath.ZDLCLIENT_HOME_PLAN_MATCH_FILTER_ACTIVITY,bundle);
        }
    }

    @Override
    public void httpError(String tag, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int requestCode, String url) {

    }
}
