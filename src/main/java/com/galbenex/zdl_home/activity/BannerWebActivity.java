/*
 * Shows a web page inside the app. The launching intent supplies the title text under
 * "marked_words" and the page address under "url". The title bar's back icon closes the screen.
 * initView sets up a WebView with JavaScript, zoom and fit-to-screen settings before loading the
 * address. initData and the network callbacks are empty, so nothing else is fetched.
 */
package com.galbenex.zdl_home.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_home.R;

public class BannerWebActivity extends DBaseActivity {

    private WebView mWebView;

    @Override
    public void initTitle() {
        // getStringExtra returns null when the extra is absent, and that value goes straight into
        // createTitle as the title text.
        String marked_words = getIntent().getStringExtra("marked_words");
        getDTitle()
                .createTitle(R.mipmap.ic_back, marked_words, "")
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
        return R.layout.activity_banner_web;
    }

    @Override
    public void initView() {
        String url = getIntent().getStringExtra("url");
        mWebView = findViewById(R.id.mWebView);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // A default WebChromeClient is attached so the page's JavaScript dialog and progress
        // events have a handler.
        WebChromeClient webChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);
        // Wide viewport together with overview mode on the next line lays the page out at its
        // declared width, then zooms out so it fits the screen.
        mWebSettings.setUseWideViewPort(true);//特别屏幕适配时
        mWebSettings.setLoadWithOverviewMode(true);//适应手机屏幕
        mWebSettings.setBuiltInZoomControls(true);//启用内置缩放
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setTextZoom(100);//文本的缩放倍数，默认为 100
        mWebSettings.setDefaultTextEncodingName("UTF-8");//设置默认解码
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String msg, ResultBean bean) {

    }

    @Override
    public void httpErrors(int stCode, String msg) {

    }

    @Override
    public void httpError(String msg, ResultBean bean) {

    }
}
