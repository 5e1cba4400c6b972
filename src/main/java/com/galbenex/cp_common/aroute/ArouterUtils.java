/*
 * Thin wrappers over ARouter that build a postcard for a route path, optionally attach a Bundle
 * and intent flags, and start the target with or without a request code. ARouter must be
 * initialised before any of them run.
 */
package com.galbenex.cp_common.aroute;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

public class ArouterUtils {
    /**
     * 携带bundle 页面跳转
     */
    public static void startActivity(Activity activity, String path, Bundle bundle) {
        // The bundle travels as an extra under the key bundle, so the target reads it back with
        // that same key.
        ARouter.getInstance()
                .build(path)
                .withBundle("bundle", bundle)
                .navigation(activity);
    }

    public static void startActivity(Context context, String path, Bundle bundle) {
        ARouter.getInstance()
                .build(path)
                .withBundle("bundle", bundle)
                .navigation(context);
    }

    public static void startActivity(Context context, String path) {
        ARouter.getInstance()
                .build(path)
                .navigation(context);
    }

    /**
     * The flag value goes to withFlags as given, so several intent flags must be combined with a
     * bitwise or before the call.
     */
    public static void startActivity(Context context, String path, int flag) {
        ARouter.getInstance()
                .build(path)
                .withFlags(flag)
                .navigation(context);
    }

    /**
     * 携带bundle flags 页面跳转
     */
    public static void startActivity(Activity activity, String path, Bundle bundle, int flag) {
        ARouter.getInstance()
                .build(path)
                .withBundle("bundle", bundle)
                .withFlags(flag)
                .navigation(activity);
    }


    /**
     * 携带bundle 页面跳转，带请求码
     */
    public static void startActivityForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        // Only the Activity forms take a request code, and the result arrives in that activity's
        // onActivityResult.
        ARouter.getInstance()
                .build(path)
                .withBundle("bundle", bundle)
                .navigation(activity, requestCode);
    }
    /**
     * 页面跳转，带请求码
     */
    public static void startActivityForResult(Activity activity, String path, int requestCode) {
        ARouter.getInstance()
                .build(path)
                .navigation(activity, requestCode);
    }

}
