/*
 * An OkHttp interceptor that logs itself and the request's "tag" header, then passes the request
 * on unchanged. A static helper logs a request's URL, its UTF-8 body text and its header names
 * under the DHttpUtils log tag.
 */
package com.galbenex.cp_common.net;

import android.text.TextUtils;

import com.galbenex.cp_common.log.DLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CheckTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        DLog.i(getClass(), "当前拦截器：" + toString());

        String tag = chain.request().header("tag");
        DLog.i(getClass(), "网络请求TAG:" + tag);
        // Requests tagged CheckVersionDialog return early here, but both branches proceed with the
        // same unmodified request.
        if (TextUtils.equals(tag, "CheckVersionDialog")) {
            return chain.proceed(chain.request());
        }


        return chain.proceed(chain.request());
    }


    public static void dLog(Request request) {
        try {
            // 请求地址
            String url = request.url().toString();
            // 请求参数
            String params = "";
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                Buffer requestbuffer = new Buffer();
                // Writing the body into an in-memory buffer is what lets its bytes be read as
                // text; any IO error is caught below and only printed.
                requestBody.writeTo(requestbuffer);
                params = requestbuffer.readUtf8();
            }
            DLog.i(DHttpUtils.class, "请求地址:" + url);
            DLog.i(DHttpUtils.class, "请求参数:" + params);
            // 只输出请求头名称，避免把token写进日志
            String headers = request.headers().names().toString();
            DLog.i(DHttpUtils.class, "请求头:" + headers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
