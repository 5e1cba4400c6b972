package com.zhy.http.okhttp;

import android.content.Context;

/**
 * Small stand-in for OkHttpUtils of the okhttputils library, written from this project's callers
 * (not the library's code). The one caller only configures it, so it holds those settings.
 */
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private Context context;
    private boolean debug;
    private String tag;
    private long timeout;

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpUtils init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public OkHttpUtils debug(boolean debug, String tag) {
        this.debug = debug;
        this.tag = tag;
        return this;
    }

    public OkHttpUtils timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
