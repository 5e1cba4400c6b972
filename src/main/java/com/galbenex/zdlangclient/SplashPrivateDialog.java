/*
 * Presents the privacy agreement as a dialog holding a WebView and two buttons. initView
 * configures the WebView, loads the agreement page and wires both buttons to onClick, which
 * dismisses the dialog and then reports the choice through the optional OnBtnClickListener that
 * SplashActivity installs.
 */
package com.galbenex.zdlangclient;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.galbenex.cp_base.view.DDialogFragment;
import com.galbenex.cp_network.ResultBean;

public class SplashPrivateDialog extends DDialogFragment implements View.OnClickListener {

    public OnBtnClickListener onBtnClickListener;
    private TextView tvLook, tvAgree, tvExitApp;
    private WebView mWebView;

    @Override
    public int res() {
        return R.layout.dialog_splash_private;
    }

    @Override
    public void initView() {
        mWebView = centerView.findViewById(R.id.mWebView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled and may open windows; wide viewport plus overview mode scale the
        // page to the view's width, and text zoom is pinned at 100%.
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webSettings.setTextZoom(100); //设置文本的缩放倍数
        webSettings.setDefaultTextEncodingName("UTF-8"); //设置编码格式
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        mWebView.loadUrl("http://agreement.example/index/index/ags");

        tvLook = centerView.findViewById(R.id.tvLook);
        tvLook.setOnClickListener(this);
        tvAgree = centerView.findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Returns false to the base class for outside-touch cancelling, as backDismiss does for the
     * back key, so the buttons are the way out.
     */
    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean backDismiss() {
        return false;
    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void httpSuccess(String RequestCode, ResultBean resultBean) {

    }

    @Override
    public void httpError(String resopnse, ResultBean responseBean) {

    }

    @Override
    public void httpErrors(int e, String errors) {

    }

    @Override
    public void httpWarn(ResultBean bean, String RequestCode) {

    }

    @Override
    public void onClick(View v) {
        // dismiss runs before the null check, so a tap closes the dialog even when no listener is
        // set.
        if (v.getId() == R.id.tvAgree) {
            dismiss();
            if (onBtnClickListener == null) {
                return;
            }
            onBtnClickListener.onAgreeClick();
        } else if (v.getId() == R.id.tvLook) {
            dismiss();
            if (onBtnClickListener == null) {
                return;
            }
            onBtnClickListener.onLookClick();
        }
    }

    /**
     * Returns this so the call can be chained; a second call replaces the previous listener.
     */
    public SplashPrivateDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    /**
     * Callbacks for the dialog's choices; SplashActivity treats look and agree alike and finishes
     * itself on exit.
     */
    public interface OnBtnClickListener {

        void onLookClick();

        void onAgreeClick();

        void onExitClick();

    }

}
