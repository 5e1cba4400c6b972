package com.galbenex.cp_network.service;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every call carries a "tag" header: the interceptors read it (RecruitTokenInterceptor lets
 * "CheckVersionDialog" through untouched).
 */
public interface ApiService {

    @GET
    Observable<ResponseBody> get(@Url String url, @Header("tag") String tag);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap HashMap<String, Object> map, @Header("tag") String tag);

    /**
     * Sent with an empty body, which HttpCommonInterceptor turns into a JSON object holding the
     * common parameters.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Header("tag") String tag);

    /**
     * Parameters go in the query, not as form fields: HttpCommonInterceptor parses a non-multipart
     * body as JSON.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @QueryMap HashMap<String, Object> map, @Header("tag") String tag);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @Header("tag") String tag);

    /**
     * The body stays a MultipartBody, so HttpCommonInterceptor adds its parameters as form parts.
     */
    @POST
    Observable<ResponseBody> upLoadFile(@Url String url, @Body MultipartBody body, @Header("tag") String tag);
}
