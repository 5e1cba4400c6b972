/*
 * Rewrites each outgoing request to carry common parameters and an Authorization header built from
 * the stored login token. GET requests get their query rebuilt from the original parameters plus
 * the common ones, multipart bodies get the common parameters appended as form fields, and any
 * other body is parsed as JSON with the common parameters merged in. After each rewrite, dLog logs
 * the request and stores the bare token back into LoginInfo. BA and BP values persist across
 * requests in CommonApp's static fields.
 */
package com.galbenex.cp_common.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.CommonApp;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.LoginInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 为请求添加公共参数和header
 */
public class HttpCommonInterceptor implements Interceptor {
    String urlPathStr;

    public HttpCommonInterceptor() {
        this.urlPathStr = null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        urlPathStr = chain.request().url().url().toString();
        //设置通用的参数以及我们的header头文件信息
        Map<String, Object> params = getParamsMap(chain.request().url().url().toString());
        // params starts with the common parameters and heads with the Authorization entry; both
        // are built anew for every request.
        Map<String, Object> heads = getHeadersMap();

        Request request = chain.request();
        Request newRequest = null;

        // GET: original query parameters are added to params, replacing common ones with the same
        // name, and the URL's query is rebuilt from the merged map.
        if (request.method().equals("GET")) {
            HttpUrl httpUrl = request.url();
            Set<String> paramNames = httpUrl.queryParameterNames();
            // The checks run inside the loop, so only a URL with at least one query parameter gets
            // BA handling: a non-empty BA is remembered in CommonApp.ba, otherwise the stored
            // value is added; when BA is app-subject, BP is set from CommonApp.bp.
            for (String name : paramNames) {
                params.put(name, httpUrl.queryParameter(name));
                String ba = (String) params.get("BA");
                String bp = (String) params.get("BP");
                if (!TextUtils.isEmpty(ba)) {
                    CommonApp.ba = ba;
                } else {
                    params.put("BA", CommonApp.ba);
                }

                if (TextUtils.equals(CommonApp.ba, "app-subject")) {
                    params.put("BP", CommonApp.bp);
                }
            }
            String url = httpUrl.toString();
            if (url.indexOf("?") > 0) {
                url = url.substring(0, url.indexOf("?"));
            }
            int count = 0;
            StringBuffer finalUrl = new StringBuffer();

            // Keys are appended as given and only values are URL-encoded as UTF-8, in HashMap
            // order; for example q with value "a b" is written as q=a+b.
            for (Map.Entry<String, Object> par : params.entrySet()) {
                if (count > 0) {
                    finalUrl.append("&");
                }
                finalUrl.append(par.getKey());
                finalUrl.append("=");
                finalUrl.append(URLEncoder.encode(String.valueOf(par.getValue()), "UTF-8"));
                count++;
            }
            //整合请求Url地址
            String newUrl = url + "?" + finalUrl.toString();
            Request.Builder builder = request.newBuilder();
            builder.method(request.method(), request.body());
            //添加header信息
            if (heads.size() > 0) {
                // Headers are added rather than set, so an Authorization header already on the
                // request stays and a second one follows it.
                Headers.Builder headerbuild = request.headers().newBuilder();
                for (Map.Entry<String, Object> head : heads.entrySet()) {
                    headerbuild.add(head.getKey(), (String) head.getValue());
                }
                builder.headers(headerbuild.build());
            } else {
                DLog.i(HttpCommonInterceptor.class, "HttpCommonInterceptor.headersMap length:" + heads.size());
            }
            newRequest = builder.url(newUrl).build();
            dLog(newRequest, finalUrl.toString());
        } else if (request.body() instanceof MultipartBody) {
            // Multipart: the body is rebuilt as multipart/form-data with the original parts first
            // and the common parameters after; the URL and method stay.
            MultipartBody originalRequestBody = (MultipartBody) request.body();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            //还有传递过来的图片数据
            for (int i = 0, length = originalRequestBody.size(); i < length; i++) {
                builder.addPart(originalRequestBody.part(i));
            }
            //添加公共参数
            if (params.size() > 0) {
                // Each value is cast to String, so params may hold only strings here.
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    builder.addFormDataPart(param.getKey(), (String) param.getValue());
                }
            }
            //添加header信息
            Request.Builder headerBuilder = request.newBuilder();
            if (heads.size() > 0) {
                Headers.Builder headerbuild = request.headers().newBuilder();
                for (Map.Entry<String, Object> head : heads.entrySet()) {
                    headerbuild.add(head.getKey(), (String) head.getValue());
                }
                headerBuilder.headers(headerbuild.build());
            }
            //其余的参数构建
            newRequest = headerBuilder
                    .url(request.url())
                    .method(request.method(), builder.build())
                    .build();
            dLog(newRequest, builder.toString());
        } else {
            // Other bodies are read as UTF-8 and must be empty or a JSON object. Common parameters
            // overwrite keys with the same name. The request keeps its original method.
            Request.Builder builder = request.newBuilder();
            String bodyOri = null;
            //设置带有BODY的请求
            builder.method(request.method(), request.body());
            //添加header信息
            if (heads.size() > 0) {
                Headers.Builder headerbuild = request.headers().newBuilder();
                for (Map.Entry<String, Object> head : heads.entrySet()) {
                    headerbuild.add(head.getKey(), (String) head.getValue());
                }
                builder.headers(headerbuild.build());
            }
            RequestBody body = request.body();
            com.alibaba.fastjson.JSONObject jsonObject = null;
            if (body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                bodyOri = buffer.readUtf8();
            }
            if (params.size() > 0) {
                // Example: a body {"a":1} with params {OS=2} becomes {"a":1,"OS":"2"}, and an
                // empty body becomes {"OS":"2"}; key order may differ.
                if (TextUtils.isEmpty(bodyOri)) {
                    jsonObject = new com.alibaba.fastjson.JSONObject();
                } else {
                    jsonObject = JSON.parseObject(bodyOri);
                }
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    jsonObject.put(param.getKey(), param.getValue());
                }
                // The rebuilt body is sent as UTF-8 JSON whatever the original content type was.
                RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
                builder.method(request.method(), jsonBody);
            }

            newRequest = builder.build();
            dLog(newRequest, jsonObject.toJSONString());
        }
        return chain.proceed(newRequest);
    }

    /**
     * Uses the stored token as-is if it already contains Bearer, otherwise prefixes it with
     * "Bearer: "; for example abc becomes "Bearer: abc".
     */
    public Map<String, Object> getHeadersMap() {
        Map<String, Object> heads = new HashMap();
        if (LoginInfo.getLoginToken().contains("Bearer")) {
            heads.put("Authorization", LoginInfo.getLoginToken());
        } else {
            heads.put("Authorization", "Bearer: " + LoginInfo.getLoginToken());
        }

        return heads;
    }

    /**
     * The common parameters consist of OS with the string value 2.
     */
    public Map<String, Object> getParamsMap(String url) {
        Map<String, Object> params = new HashMap();
        DLog.i(HttpCommonInterceptor.class, "掌店郎");
        params.put("OS", "2");
        return params;
    }

    /**
     * Besides logging, this strips "Bearer:" from the Authorization value and saves the rest as
     * the login token: "Bearer: abc" is saved as abc, so the next getHeadersMap adds the prefix
     * once again instead of doubling it.
     */
    public void dLog(Request request, String params) {
        try {
            // 请求地址
            String url = request.url().toString();
            DLog.i(DHttpUtils.class, "请求地址:" + url);
            // 请求参数
            DLog.i(DHttpUtils.class, "请求参数:" + params);
            // 只输出请求头名称，避免把token写进日志
            String headers = JSON.toJSONString(getHeadersMap().keySet());
            DLog.i(DHttpUtils.class, "请求头:" + headers);
            org.json.JSONObject jsonObject = new org.json.JSONObject(JSON.toJSONString(getHeadersMap()));
            String token = jsonObject.optString("Authorization");
            token = token.replace("Bearer:", "").trim();
            LoginInfo.setLoginToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
