/*
 * Dialog built on DDialogFragment that shows a privacy page in a WebView, with one button to agree
 * and one to look. Either button first dismisses the dialog, then calls the matching
 * OnBtnClickListener method. Agreeing also starts a runtime permission request on API 23 and up.
 * The network callbacks inherited from the base type have empty bodies, and getCurrentContext
 * returns null.
 */
package com.galbenex.cp_base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galbenex.cp_base.view.DDialogFragment;
import com.galbenex.cp_network.ResultBean;

public class SplashPrivateDialog extends DDialogFragment implements View.OnClickListener {

    public OnBtnClickListener onBtnClickListener;
    private TextView tvLook;
    private TextView tvAgree;
    private WebView mWebView;
    private TextView tvExitApp;

    @Override
    public int res() {
        // Layout resource handed to the base type; initView reads its views from centerView.
        return R.layout.dialog_splash_private;
    }

    @Override
    public void initView() {
        mWebView = centerView.findViewById(R.id.mWebView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and automatic window opening are enabled for the loaded page. Wide viewport
        // with overview mode lets the page scale to the view's width, and zoom controls are
        // available.
        settings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // A text zoom of 100 keeps page text at its own size, regardless of the system font scale.
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Loads the privacy page from a fixed http address.
        mWebView.loadUrl("http://privacy.example/index/index/ags");

        tvLook = centerView.findViewById(R.id.tvLook);
        tvLook.setOnClickListener(this);

        tvAgree = centerView.findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // dismiss runs before the null check. With no listener set, the dialog still closes, but
        // neither the callback nor the permission request happens.
        if (view.getId() == R.id.tvAgree) {
            dismiss();
            if (onBtnClickListener == null) return;
            onBtnClickListener.onAgreeClick();
            //如果大于6.0 动态请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showContacts();
            }
        } else if (view.getId() == R.id.tvLook) {
            dismiss();
            if (onBtnClickListener == null) return;
            onBtnClickListener.onLookClick();
        }
    }

    // Function to check and request permission.
    public void showContacts() {
        // A request is made only when at least one of the seven checked permissions is not
        // granted; otherwise nothing happens. The request goes through the host activity, so the
        // outcome arrives in that activity's onRequestPermissionsResult under request code 100.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            //网络
                            Manifest.permission.INTERNET,
                            //读写卡
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            //网络
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            //wifi
                            Manifest.permission.ACCESS_WIFI_STATE,
                            //系统日历
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                    },
                    100);
        }
    }


    /**
     * Callbacks for the dialog's buttons. onClick calls only onAgreeClick and onLookClick.
     */
    public interface OnBtnClickListener {
        void onAgreeClick();

        void onLookClick();

        void onExitClick();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SplashPrivateDialog setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
        return this;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean backDismiss() {
        // This hook and setCanceledOnTouchOutside both answer false to the base type.
        return false;
    }

    @Override
    public void httpError(String url, ResultBean bean) {

    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {

    }

    @Override
    public void httpErrors(int flag, String msg) {

    }

    @Override
    public void httpWarn(ResultBean result, String returnJson) {

    }

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }
}
