/*
 * Application class that stores itself in a static field for getInstance. In onCreate it sets up
 * ARouter, the Android P dialog helper, a clipboard listener and a disk logger. Before that,
 * attachBaseContext installs MultiDex and uses reflection to stop the runtime's finalizer
 * watchdog. It also holds app-wide state set by other code: a notification click listener, flags
 * for splash setup and for whether something was already shown, and a title URL. getTitleHeight
 * returns a header height in pixels, chosen by whether the device has an all-screen display.
 */
package com.galbenex.cp_base;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbenex.cp_common.CommonApp;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.utils.AndrodPDIalogUtils;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApp extends CommonApp {

    private static BaseApp app;
    private NoticeClickListener noticeClickListener;
    private boolean isInitSplash;
    private boolean isClipboard;
    private boolean alreadyShow;
    private String titleUrl;

    public static BaseApp getInstance() {
        // Null until onCreate has run, for example when read during attachBaseContext.
        return app;
    }

    public void setNoticeClickListener(NoticeClickListener listener) {
        // Holds a single listener; setting a new one replaces the previous one, and passing null
        // clears it.
        noticeClickListener = listener;
    }

    public NoticeClickListener getNoticeClickListener() {
        return noticeClickListener;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        //初始化ARouter
        initARouter();
        //android p 初始化Dialog
        initAndroidPDialog();
        //初始化剪切板
        initClipboard();
        //初始化日志框架
        initLogger();
    }

    /**
     * Configures the shared OkHttpUtils instance with debug logging under the "okHttp" tag and a
     * timeout of 20000L.
     */
    private void setOkHttpUtils() {
        OkHttpUtils
                .getInstance()
                .init(this)
                .debug(true, "okHttp")
                .timeout(20000L);
    }

    /**
     * android p 初始化Dialog
     */
    private void initAndroidPDialog() {
        // Below API 28 (P) the method does nothing.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.P)return;
        AndrodPDIalogUtils.closeAndroidPDialog();
    }


    //初始化Logger
    public void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(1)
                .methodOffset(7)
                .tag("ZDLang")
                .build();
        // Each call adds another DiskLogAdapter to Logger, so calling this method twice writes
        // each log entry twice.
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    //初始化ARouter
    private void initARouter() {
        // openLog and openDebug are called before init so that they apply to the router being
        // initialized.
        ARouter.openLog();
        ARouter.openDebug();
        ARouter.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so the secondary dex files are loaded
        // before any class in them is needed.
        MultiDex.install(this);
        fixTimeOut();
    }


    public String getTitleUrl() {
        return titleUrl;
    }

    public BaseApp setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }


    /**
     * 通知点击监听
     */
    public interface NoticeClickListener {
        void onNotice(Context context, Bundle extras);
    }

    /**
     * 头图高算法
     */
    public int getTitleHeight() {
        // Full-screen devices get 85 dp and all others get 79 dp. Both values are converted to
        // pixels with DimenUtils.dip2px for this context.
        int titleHeight = 0;
        if (ViewUtils.isAllScreenDevice(this)) {
            DLog.i(BaseApp.class, "头图高：170");
            titleHeight = DimenUtils.dip2px(this, 85);
        } else {
            DLog.i(BaseApp.class, "头图高：158");
            titleHeight = DimenUtils.dip2px(this, 79);
        }
        return titleHeight;
    }


    // Stops the finalizer watchdog to avoid TimeoutException on finalize()
    public void fixTimeOut() {
        try {
            // Loads the daemon class, takes the stop method declared on its superclass and the
            // static INSTANCE field, then invokes stop on that instance. Throwable is caught, so a
            // runtime lacking any of these only prints the stack trace.
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method = clazz.getSuperclass().getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            method.invoke(field.get(null));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    //监听剪切板变动
    private void initClipboard() {
        ClipboardManager clipboard = (ClipboardManager) CommonApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The listener only logs, and getClass() here returns the anonymous listener class, which
        // becomes the log tag.
        clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                DLog.i(getClass(), "粘贴板变动.....");
            }
        });
    }

    public boolean isInitSplash() {
        return isInitSplash;
    }

    public void setInitSplash(boolean initSplash) {
        isInitSplash = initSplash;
    }

    public boolean isAlreadyShow() {
        return alreadyShow;
    }

    public BaseApp setAlreadyShow(boolean alreadyShow) {
        this.alreadyShow = alreadyShow;
        return this;
    }
}
