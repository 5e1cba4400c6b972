/*
 * An OkHttp interceptor that logs each request's "tag" header and passes requests tagged
 * CheckVersionDialog through untouched. For every other request it records the HTTP status code
 * through RoleInfo, then reads the whole response body into a string. Because reading the body
 * consumes it, the response is returned with a new body rebuilt from that string. The static dLog
 * helper separately logs a request's URL, body text and headers.
 */
package com.galbenex.cp_common.net;

import android.text.TextUtils;
import android.util.Log;

import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.RoleInfo;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class RecruitTokenInterceptor implements Interceptor {
    IHttpResult iHttpResult;

    @Override
    public Response intercept(Chain chain) throws IOException {
        DLog.i(getClass(), "网络请求TAG:"+ chain.request().header("tag"));

        // Requests tagged CheckVersionDialog skip status recording and body rebuilding, so their
        // body stream reaches the caller unread.
        if (TextUtils.equals(chain.request().header("tag"), "CheckVersionDialog")) {

            return chain.proceed(chain.request());
        }
        Response response = chain.proceed(chain.request().newBuilder().build());
        Log.e("TokenInteceptor","response.code="+response.code());
        // Saves the status code on every other request, so RoleInfo.getRequestCode returns the
        // code of the latest intercepted response; the save is a synchronous commit.
        RoleInfo.setRequestCode(response.code());
        // string() loads the full body into memory, and the rebuilt body is always labelled as
        // UTF-8 JSON, whatever content type the server sent.
        String responseBody = response.body().string();
        DLog.i(getClass(), "走拦截器");
        // The body has been consumed above, so it is rebuilt from the read string
        return response
                .newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), responseBody))
                .build();
    }

    /**
     * Writes the request body into an okio Buffer so it can be read as UTF-8 text; any exception
     * is printed and swallowed, so logging never fails the caller.
     */
    public static void dLog(final Request request) {
        try {
            String url = request.url().toString();
            String param = "";
            RequestBody requestBody = request.body();
            if(null != requestBody){
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                param = buffer.readUtf8();
            }
            DLog.i(DHttpUtils.class,"请求地址:"+ url);
            DLog.i(DHttpUtils.class,"请求参数:"+ param);
            Headers headers = request.headers();
            DLog.i(DHttpUtils.class,"请求头:"+ headers.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
