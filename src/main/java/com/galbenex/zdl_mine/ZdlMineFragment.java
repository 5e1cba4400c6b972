/*
 * Fragment that shows the logged-in user's avatar, nickname, account money and store count, and
 * sends taps on its rows and buttons to other screens. The avatar and nickname come from LoginInfo
 * when the views are bound in initView, and are read again when the settings screen returns
 * RESULT_OK. initData sends one GET request for the property data through DHttpUtils with this
 * fragment as the callback. httpSuccess receives the reply, matches it by URL, and writes to views
 * that initView has already bound.
 */
package com.galbenex.zdl_mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseFragment;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.MinePropertyBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.activity.MineWalletActivity;
import com.galbenex.zdl_mine.activity.MineOrderActivity;
import com.galbenex.zdl_mine.activity.MineSettingActivity;

import java.util.HashMap;

/**
 * Handles its own clicks: initView registers this fragment on each tappable view, and onClick
 * branches on the view id.
 */
public class ZdlMineFragment extends DBaseFragment implements View.OnClickListener{


    /**
     * Views looked up from centerView in initView; the ones the user can tap are also given this
     * fragment as their click listener.
     */
    private TextView tv_name;
    private TextView tv_wallet;
    private RelativeLayout rl_service_cancel;
    private TextView tv_account_money;
    private TextView tv_new_join;
    private RelativeLayout rl_service_pending;
    private RelativeLayout rl_service_ing;
    private RelativeLayout rl_service_finish;
    private TextView tv_order_look_all;
    private RelativeLayout rl_tool_follow;
    private RelativeLayout rl_tool_erp;
    private RelativeLayout rl_tool_kefu;
    private RelativeLayout rl_tool_zuji;
    private CircleImageView civ_hear;
    private ImageView iv_setting;
    @Override
    public int res() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        civ_hear=centerView.findViewById(R.id.civ_hear);
        // The default drawable id is passed along with the avatar URL; onActivityResult repeats
        // this same call to refresh the header.
        ImageManger.getInstance().displayImage(LoginInfo.getLoginUserAvatar(),civ_hear,R.mipmap.ic_default_img);
        tv_name=centerView.findViewById(R.id.tv_name);
        tv_name.setText(LoginInfo.getLoginUserNick());
        iv_setting=centerView.findViewById(R.id.iv_setting);
        iv_setting.setOnClickListener(this);
        tv_account_money=centerView.findViewById(R.id.tv_account_money);
        tv_new_join=centerView.findViewById(R.id.tv_new_join);
        tv_order_look_all=centerView.findViewById(R.id.tv_order_look_all);
        tv_order_look_all.setOnClickListener(this);
        tv_wallet=centerView.findViewById(R.id.tv_wallet);
        tv_wallet.setOnClickListener(this);
        rl_service_pending=centerView.findViewById(R.id.rl_service_pending);
        rl_service_pending.setOnClickListener(this);
        rl_service_ing=centerView.findViewById(R.id.rl_service_ing);
        rl_service_ing.setOnClickListener(this);
        rl_service_finish=centerView.findViewById(R.id.rl_service_finish);
        rl_service_finish.setOnClickListener(this);
        rl_service_cancel=centerView.findViewById(R.id.rl_service_cancel);
        rl_service_cancel.setOnClickListener(this);
        rl_tool_follow=centerView.findViewById(R.id.rl_tool_follow);
        rl_tool_follow.setOnClickListener(this);
        rl_tool_erp=centerView.findViewById(R.id.rl_tool_erp);
        rl_tool_erp.setOnClickListener(this);
        rl_tool_kefu=centerView.findViewById(R.id.rl_tool_kefu);
        rl_tool_kefu.setOnClickListener(this);
        rl_tool_zuji=centerView.findViewById(R.id.rl_tool_zuji);
        rl_tool_zuji.setOnClickListener(this);
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.iv_setting){
            Intent intent = new Intent(getActivity(), MineSettingActivity.class);
            // Request code 1000 is the one onActivityResult checks before it refreshes the avatar
            // and nickname.
            startActivityForResult(intent,1000);
        }else if(v.getId()==R.id.tv_wallet){
            Intent intent = new Intent(getActivity(), MineWalletActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.tv_order_look_all){
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            // currentFlag selects the starting order tab: 0 for "look all", then 1 to 4 for the
            // pending, in-service, finished and cancelled rows in that order.
            intent.putExtra("currentFlag",0);
            startActivity(intent);
        }else if(v.getId()==R.id.rl_service_pending){
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag",1);
            startActivity(intent);
        }else if(v.getId()==R.id.rl_service_ing){
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag",2);
            startActivity(intent);
        }else if(v.getId()==R.id.rl_service_finish){
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag",3);
            startActivity(intent);
        }else if(v.getId()==R.id.rl_service_cancel){
            Intent intent = new Intent(getActivity(), MineOrderActivity.class);
            intent.putExtra("currentFlag",4);
            startActivity(intent);
        }else if(v.getId()==R.id.rl_tool_follow){
            Bundle bundle=new Bundle();
            // Both the follow and zuji rows open the same routed activity; only the "resoure"
            // value differs (1 here, 2 below), so the key must be spelled exactly as the receiving
            // screen reads it.
            bundle.putInt("resoure",1);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_MINE_FOLLOW_ACTIVITY,bundle);
        }else if(v.getId()==R.id.rl_tool_erp){

        }else if(v.getId()==R.id.rl_tool_kefu){
            // Hands a fixed phone number to Utils.callPhone instead of opening a screen.
            Utils.callPhone(getActivity(),"13800000000");
        }else if(v.getId()==R.id.rl_tool_zuji){
            Bundle bundle=new Bundle();
            bundle.putInt("resoure",2);
            ArouterUtils.startActivity(getActivity(), ArouterPath.ZDLCLIENT_MINE_FOLLOW_ACTIVITY,bundle);
        }
    }

    @Override
    public void initData() {
        // Loads the property figures without a progress indicator.
        getMineProperty(false);
    }

    @Override
    public void httpSuccess(String url, ResultBean t) {
        // Only the property URL is handled; replies for any other URL are ignored here.
        if(url.equals(UrlConstant.ZDLCLIENT_MINE_PROPERTY)){
            DLog.i(getClass(),"=======我的资产========="+t.getData());
            MinePropertyBean propertyBean= JSON.parseObject(t.getData(),MinePropertyBean.class);
            tv_account_money.setText("￥"+propertyBean.getAccount_money());
            // Appending "" turns the count into text; if the getter returns an int, passing it
            // straight to setText would be taken as a string resource id.
            tv_new_join.setText(propertyBean.getStore_num()+"");
        }
    }

    @Override
    public void httpError(String url, ResultBean t) {

    }

    @Override
    public void httpErrors(int httpCode, String errorDetail) {

    }


    /**
     * 我的资产数据
     */
    private void getMineProperty(boolean isShowProgress){
        // Shows the progress indicator only when asked; the one caller in this fragment passes
        // false.
        if(isShowProgress){
            showProgress();
        }
        HashMap<String,Object> map=new HashMap<>();
        // The server selects the user by the "id" query value, and the request is tagged with this
        // class's simple name.
        map.put("id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLCLIENT_MINE_PROPERTY).setMap(map).setTag(this.getClass().getSimpleName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1000){
            if(resultCode==Activity.RESULT_OK){
                ImageManger.getInstance().displayImage(LoginInfo.getLoginUserAvatar(),civ_hear,R.mipmap.ic_default_img);
                tv_name.setText(LoginInfo.getLoginUserNick());
            }
        }
    }
}
