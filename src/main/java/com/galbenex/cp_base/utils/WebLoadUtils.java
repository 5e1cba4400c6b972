/*
 * Renders an HTML fragment inside a WebView and makes its images clickable through a Java bridge.
 * load adjusts the layout, settings and clients. After each page finishes, the client injects
 * script that gives every img a click handler calling openImage on the bridge named
 * "imagelistner". Non-empty content has its images width-capped, and its image URLs are collected
 * with HTMLUtils.imgPaths into a JavascriptInterface before loading. Empty content loads a blank
 * page.
 */
package com.galbenex.cp_base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galbenex.cp_common.utils.HTMLUtils;

import java.util.ArrayList;

public class WebLoadUtils {

    public static void load(Context context,WebView mWebView,String content) {
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings mWebSettings = mWebView.getSettings();
        //设置缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启 database storage API 功能
        mWebSettings.setDatabaseEnabled(true);
        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);
        //设置文本大小
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //设置UTF-8编码格式
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        //设置字体布局显示
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //开启JavaScript,下面注入的图片点击脚本要靠它运行
        mWebSettings.setJavaScriptEnabled(true);

        //设置WevChromeClient,主要处理与JavaScript处理相关的事件
        mWebView.setWebChromeClient(new WebChromeClient());
        // The client is installed before any content is loaded, so onPageFinished fires for the
        // HTML loaded below.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //对图片添加点击的JS
                view.loadUrl(
                        "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()"
                );
                //重新调整webview的高度
                view.loadUrl("javascript:window.imagelistener.resizeWebView(document.body.scrollHeight)");
            }
            // Returning true stops the WebView from navigating when a link is followed, so it
            // keeps showing the loaded HTML.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //WebView加载新的URL链接时调用
                return true;
            }
        });
        if (!TextUtils.isEmpty(content)){
            content.trim();
            // Every "<img" gets a style attribute, so <img src="a.png"> becomes <img
            // style=max-width:100%;height:auto src="a.png">. This scales images down to the view
            // width.
            content = content.replace("<img", "<img style=max-width:100%;height:auto");//这行代码是自定义图片显示宽高大小
            //把当前的html文本中的图片地址都添加到ArrayList容器中
            ArrayList<String> imgPaths = HTMLUtils.imgPaths(content);
            // The bridge name must match the window.imagelistner used in the injected click
            // script. It is registered before loading so the page can reach it.
            mWebView.addJavascriptInterface(new JavascriptInterface(context, imgPaths), "imagelistner");//添加js监听 这样html就能调用客户端

            //将html应用到webView中
            mWebView.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8", "UTF-8", null);
        }else {
            // Null or empty content loads an empty document, which replaces whatever the view
            // showed before.
            mWebView.loadData("", "text/html;charset=UTF-8", null);
        }
    }

    //定义JS需要调用的方法
    //被JS调用的方法必须加入@JavascriptInterface注解
    public static class JavascriptInterface {
        private Activity activity;
        private Context context;
        /**
         * Holds the image URLs extracted from the loaded HTML.
         */
        private ArrayList<String> mImgList;

        public JavascriptInterface(Context context, ArrayList<String> mImgList) {
            this.context = context;
            this.mImgList = mImgList;
        }

        /**
         * Only methods carrying this annotation can be called from page script.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img) {
            if (mImgList != null && mImgList.size() <= 0) {
            }
        }
    }
}
