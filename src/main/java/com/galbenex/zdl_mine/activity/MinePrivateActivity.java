/*
 * Shows the user service agreement and privacy policy page in a WebView. initView sets up the
 * settings and then loads a fixed remote page, and the back arrow closes the screen. No request
 * goes through the app's HTTP layer, so the network callbacks are empty.
 */
package com.galbenex.zdl_mine.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;

public class MinePrivateActivity extends DBaseActivity {


    private WebView mWebView;

    @Override
    public void initTitle() {

        getDTitle().createTitle(R.mipmap.ic_back, "用户服务协议与隐私政策", "")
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
        return R.layout.activity_private;
    }

    @Override
    public void initView() {

        mWebView = findViewById(R.id.mWebView);

        WebSettings settings = mWebView.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        // A plain WebChromeClient lets the WebView pass page-level events such as JavaScript
        // dialogs and load progress to a chrome client instead of dropping them.
        WebChromeClient webChromeClient = new WebChromeClient();
        mWebView.setWebChromeClient(webChromeClient);

        // 支持viewport宽视图
        settings.setUseWideViewPort(true);
        // 设置默认加载的可视范围是大视野范围
        settings.setLoadWithOverviewMode(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        settings.setSupportZoom(true);
        // Fixes the text scaling at 100 percent.
        settings.setTextZoom(100);
        // This encoding applies only when the page does not declare its own.
        settings.setDefaultTextEncodingName("UTF-8");
        //设置是否允许JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The page is loaded last, so the first load already uses every setting above.
        mWebView.loadUrl("https://admin.app.example/index/index/ags");


    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String tag, ResultBean bean) {

    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int error, String msg) {

    }
}
