/*
 * Shows one college article. It reads the article id from the launch bundle, posts a request whose
 * URL is the detail endpoint with that id appended, and renders the returned content as HTML in a
 * WebView.
 */
package com.galbenex.zdl_home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;
import com.galbenex.zdl_home.bean.KingCollegeListBean;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 掌店学堂详情页
 */
@Route(path = "/home/KingZdlCollegeDetailActivity")
public class KingZdlCollegeDetailActivity extends DBaseActivity  {
    private WebView webView;
    private int newsId;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "资讯详情页", "")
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
        return R.layout.activity_king_zdl_college_detail;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            bundle.getString("content", "");
            // A missing id falls back to 0, which is still appended to the request URL.
            newsId = bundle.getInt("id", 0);
            webView = findViewById(R.id.webView);
        }
    }

    @Override
    public void initData() {
        postCollegeDetial();
    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        // The match uses the same URL built in postCollegeDetial. Both places must append newsId the
        // same way or the response is ignored.
        if(url.equals(UrlConstant.ZDL_COLLEGE_DETAIL + newsId)) {
            DLog.i(getClass(), "====咨询详情=====" + resultBean.getData());
            KingCollegeListBean kingCollegeListBean = JSON.parseObject(resultBean.getData(), KingCollegeListBean.class);
            // The content field is loaded as an HTML string, as UTF-8 text/html, with no base URL.
            webView.loadDataWithBaseURL(null, kingCollegeListBean.getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    private void postCollegeDetial(){
        HashMap<String,Object> map = new HashMap<>();
        // The id travels in the URL itself, and the parameter map is empty. Example: newsId 12
        // gives ZDL_COLLEGE_DETAIL followed by 12.
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_COLLEGE_DETAIL + newsId).setMap(map).setTag(this.getClass().getSimpleName()));
    }
}
