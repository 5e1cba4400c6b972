package com.galbenex.cp_common;

import android.app.Application;
import android.content.Context;

import com.galbenex.cp_common.sp.SPUtil;

/**
 * Base Application: holds the application context for static helpers.
 */
public class CommonApp extends Application {

    private static Context context;
    /**
     * Last non-empty BA query parameter seen by HttpCommonInterceptor; BP is sent with it when BA
     * is "app-subject".
     */
    public static String ba;
    public static String bp;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SPUtil has no other place where its context is set.
        SPUtil.context = context;
    }
}
