/*
 * Wraps one shared Retrofit instance, built over OkHttp with three interceptors, and turns ReqBean
 * objects or raw addresses into GET or JSON POST calls through ApiService. Each response body is
 * read as a string, parsed with fastjson into a ResultBean and routed to an IHttpResult: code 200
 * goes to the success callback, any other code to the warn and error callbacks. The zipGet helpers
 * run three to five prepared requests together, join their bodies with SPLISTR and split them
 * again, routing each part by the matching entry in a URL list. Uploads hand multipart bodies to a
 * FileUploadObserver, and callbacks run on the Android main thread.
 */
package com.galbenex.cp_common.net;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.BaseUrlConstant;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.cp_network.service.ApiService;
import com.galbenex.cp_network.upload.FileUploadObserver;
import com.galbenex.cp_network.upload.MultipartBuilder;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class DHttpUtils {
    /**
     * Applied in milliseconds to the connect, write and read timeouts, so each of those phases may
     * take up to 10 seconds.
     */
    private static final long DEFAULT_TIME_OUT = 10000;//超时请求时间

    /**
     * Kept after initOk so getBuilder can expose it; Retrofit's client is built from it once in
     * initRetrofit, so later changes made through getBuilder are not seen by that built client.
     */
    private OkHttpClient.Builder builder;
    private Retrofit retrofit;
    private static Converter.Factory scalarConverterFactory = ScalarsConverterFactory.create();
    private static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();

    /**
     * Read when the class is initialised; the singleton's constructor passes whatever value it
     * holds at that moment to Retrofit as the base URL.
     */
    private static String baseUrl = BaseUrlConstant.getAPI_HOST_ZDL();
    /**
     * Separator placed between response bodies in the zipGet helpers and then passed to
     * String.split as a regex; it contains no regex metacharacters, so it splits literally.
     */
    public static String SPLISTR = "%%=%%";

    /**
     * Holds only the subscription from the most recent callBack; each new get or post overwrites
     * it, and cancle disposes whatever it holds at that time.
     */
    private Disposable disposable;

    public Disposable getDisposable() {
        return disposable;
    }

    /**
     * initOk must run before initRetrofit, because the Retrofit client is built from the OkHttp
     * builder that initOk fills.
     */
    private DHttpUtils() {
        initOk();
        initRetrofit();
    }

    /**
     * The JVM initialises this holder class once, on the first access to INSTANCE, so the
     * constructor runs a single time even when several threads call getInstance together.
     */
    private static class Get {
        private static final DHttpUtils INSTANCE = new DHttpUtils();
    }

    // 静态内部类单例
    public static DHttpUtils getInstance() {
        return Get.INSTANCE;
    }

    /**
     * baseUrl is assigned before Get.INSTANCE is read, so a new address affects Retrofit only if
     * this is the first getInstance call; once the holder has loaded, the instance already exists
     * with the earlier base URL.
     */
    public static DHttpUtils getInstance(String baseAddress) {
        baseUrl = baseAddress;
        return Get.INSTANCE;
    }


    /**
     * 初始化ok配置
     */
    private void initOk() {
        //创建OKHTTPClient
        builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS);
        //创建并添加头信息拦截器
        builder.addInterceptor(new HttpCommonInterceptor());
        // OkHttp runs application interceptors in the order added: HttpCommonInterceptor rewrites
        // the request first, and the later two see the rewritten request.
        builder.addInterceptor(new RecruitTokenInterceptor());
        builder.addInterceptor(new CheckTokenInterceptor());
    }

    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    /*
     * 初始化Retrofit
     */
    private void initRetrofit() {
        //配置Retrofit
        retrofit = new Retrofit.Builder()
                .client(builder.build())//设置OKHttpClient,如果不设置会提供一个默认的
                .baseUrl(baseUrl)
                .addConverterFactory(scalarConverterFactory)
                .addCallAdapterFactory(rxJavaCallAdapterFactory)
                .build();
    }

    /**
     * 返回Api对象
     */
    private final <T> T create(Class<T> tClass) {
        // Each request method below obtains a fresh ApiService implementation through this call.
        return retrofit.create(tClass);
    }


    /**
     * Entry point for GET: a null reqBean shows a toast when a context is available and sends
     * nothing; otherwise a null map picks the plain GET and a non-null map the GET with query
     * parameters, both passing the tag through.
     */
    public void get(IHttpResult iHttpResult, ReqBean reqBean) {
        if (reqBean == null) {
            if (iHttpResult.getCurrentContext() == null) return;
            Toast.makeText(iHttpResult.getCurrentContext(), "reqBean is null", Toast.LENGTH_LONG).show();
            return;
        }

        HashMap map = reqBean.getMap();

        if (map == null) {
            get(iHttpResult, reqBean.getUrl(), reqBean.getTag());
        } else {
            get(iHttpResult, reqBean.getUrl(), reqBean.getMap(), reqBean.getTag());
        }
    }

    /**
     * get无参，有tag
     */
    private void get(IHttpResult iHttpResult, String apiAddress, String tag) {
        // No parameters: ApiService receives only the address and the tag.
        callBack(iHttpResult, create(ApiService.class).get(apiAddress, tag), apiAddress, "没有参数");
    }

    /**
     * get有单个/多个无集合图片参数
     */
    private void get(IHttpResult iHttpResult, String apiAddress, HashMap<String, Object> paras, String tag) {
        // ApiService receives the map itself; the fastjson string is passed to callBack as the
        // parameter description.
        callBack(iHttpResult, create(ApiService.class).get(apiAddress, paras, tag), apiAddress, JSON.toJSONString(paras));
    }

    /**
     * result说明基类名
     */
    public void post(IHttpResult iHttpResult, ReqBean reqBean) {
        // Same null handling as get; a null map sends a body-less POST, otherwise the map is sent
        // as a JSON body rather than as form fields.
        if (reqBean == null) {
            if (iHttpResult.getCurrentContext() == null) return;
            Toast.makeText(iHttpResult.getCurrentContext(), "reqBean is null", Toast.LENGTH_LONG).show();
            return;
        }
        HashMap map = reqBean.getMap();
        if (map == null) {
            post(iHttpResult, reqBean.getUrl(), reqBean.getTag());
        } else {
            post(iHttpResult, reqBean.getUrl(), reqBean.getMap(), reqBean.getTag());
        }
    }

    /**
     * post 无参无图，result说明基类型，调用tag
     */
    private void post(IHttpResult iHttpResult, String apiAddress, String tag) {
        callBack(iHttpResult, create(ApiService.class).post(apiAddress, tag), apiAddress, "没有参数");
    }

    /**
     * post 表单提交
     */
    private void postOfForm(IHttpResult iHttpResult, String apiAddress, HashMap<String, Object> paras, String tag) {
        // Passes the map to ApiService's map-taking post overload instead of building a JSON body.
        callBack(iHttpResult, create(ApiService.class).post(apiAddress, paras, tag), apiAddress, JSON.toJSONString(paras));
    }

    /**
     * post 有参无图，result说明基类型,调用tag
     */
    private void post(IHttpResult iHttpResult, String apiAddress, HashMap<String, Object> paras, String tag) {
        // Example: the map {a=1} becomes the body text {"a":1} and goes through the JSON overload
        // below.
        post(iHttpResult, apiAddress, JSON.toJSONString(paras), tag);
    }

    /**
     * application/json;
     * post json
     */
    private void post(IHttpResult iHttpResult, String apiAddress, String json, String tag) {
        // The media type marks the text as UTF-8 JSON; HttpCommonInterceptor later reads this body
        // back and merges the common parameters into it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        callBack(iHttpResult, create(ApiService.class).post(apiAddress, requestBody, tag), apiAddress, json);
    }

    /**
     * 实现FlowableTransformer
     */
    private FlowableTransformer<ResponseBody, ResponseBody> ioMainDownload() {
        return new FlowableTransformer<ResponseBody, ResponseBody>() {
            @Override
            public Publisher<ResponseBody> apply(Flowable<ResponseBody> httpResultFlowable) {
                // Subscription work runs on the io scheduler and results end on the main thread;
                // the map step returns each body unchanged.
                return httpResultFlowable.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(Schedulers.computation())
                        .map(new Function<ResponseBody, ResponseBody>() {
                            @Override
                            public ResponseBody apply(ResponseBody result) throws Exception {
                                //返回数据
                                return result;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * apiAddress 地址
     * paras 参数
     */
    private final void callBack(IHttpResult iHttpResult, Observable<ResponseBody> observable, String apiAddress, String paras) {
        // Subscribes on the io scheduler and runs both consumers on the main thread, so
        // IHttpResult callbacks can touch the UI; the subscription is stored for cancle.
        disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        if (iHttpResult == null) return;
                        // string() reads the whole body into memory, and an OkHttp body can be
                        // read this way only once.
                        String string = responseBody.string();
                        Logger.e("返回数据：" + string);
                        ResultBean resultBean = JSON.parseObject(string, ResultBean.class);
                        // Only code 200 counts as success; any other code, for example 401, calls
                        // httpWarn and then httpError with the same parsed bean.
                        if (resultBean.getCode() == 200) {
                            iHttpResult.httpSuccess(apiAddress, resultBean);
                        } else {
                            iHttpResult.httpWarn(resultBean, apiAddress);
                            iHttpResult.httpError(apiAddress, resultBean);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // RxJava also routes an exception thrown in the success consumer here,
                        // such as a JSON parse failure; callers then get code -1 through
                        // httpErrors and a null bean through httpWarn.
                        Logger.e("返回数据：" + throwable.getMessage());
                        throwable.printStackTrace();
                        if (iHttpResult == null) return;
                        iHttpResult.httpErrors(-1, apiAddress);
                        iHttpResult.httpWarn(null, apiAddress);
                    }
                });
    }

    /**
     * 取消网络请求
     */
    public final void cancle() {
        // Works on the singleton's disposable, so it cancels only the latest callBack request; zip
        // and upload subscriptions are never stored there and keep running.
        if (getInstance().getDisposable() == null) return;
        if (getInstance().getDisposable().isDisposed()) return;
        getInstance().getDisposable().dispose();
    }

    /**
     * 直接返回请求的Observable
     *
     * @param apiAddress
     * @return
     */
    public Observable<ResponseBody> mergePost(String apiAddress, String json, String tag) {
        // Returns the Retrofit Observable without subscribing or choosing schedulers, so nothing
        // is sent until the caller subscribes, for example by passing it to a zipGet overload.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return create(ApiService.class).post(apiAddress, requestBody, tag);
    }

    public Observable<ResponseBody> mergeGet(String apiAddress, HashMap<String, Object> paras, String tag) {
        return create(ApiService.class).get(apiAddress, paras, tag);
    }

    public Observable<ResponseBody> zipGet(String apiAddress, String tag) {
        return create(ApiService.class).get(apiAddress, tag);
    }

    public Observable<ResponseBody> zipGet(String apiAddress, HashMap<String, Object> paras, String tag) {
        return create(ApiService.class).get(apiAddress, paras, tag);
    }

    public Observable<ResponseBody> zipPost(String apiAddress, String json, String tag) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return create(ApiService.class).post(apiAddress, requestBody, tag);
    }

    /**
     * Observable.zip emits once every source has produced a response; an error from any one source
     * fails the whole combination.
     */
    public void zipGet(IHttpResult iHttpResult, List<String> urls,
                       Observable<ResponseBody> zip1,
                       Observable<ResponseBody> zip2,
                       Observable<ResponseBody> zip3,
                       Observable<ResponseBody> zip4,
                       Observable<ResponseBody> zip5,
                       OnCallBack onCallBack
    ) {

        Observable.zip(zip1, zip2, zip3, zip4, zip5, new Function5<ResponseBody, ResponseBody, ResponseBody, ResponseBody, ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody, ResponseBody responseBody2, ResponseBody responseBody3, ResponseBody responseBody4, ResponseBody responseBody5) throws Exception {
                // The bodies are read here on the io scheduler, before observeOn switches to the
                // main thread.
                String response1 = responseBody.string();
                String response2 = responseBody2.string();
                String response3 = responseBody3.string();
                String response4 = responseBody4.string();
                String response5 = responseBody5.string();
                // Example: bodies A to E become A%%=%%B%%=%%C%%=%%D%%=%%E, which split turns back
                // into five parts in order, provided no body itself contains SPLISTR.
                return response1 + SPLISTR
                        + response2 + SPLISTR
                        + response3 + SPLISTR
                        + response4 + SPLISTR
                        + response5;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // onCallBack gets the joined string before the per-address routing below.
                if (onCallBack != null) {
                    onCallBack.success(s);
                }
                // Part i is paired with urls.get(i), so urls must list the addresses in the same
                // order as zip1 to zip5 and have at least as many entries as there are parts.
                String[] split = s.split(SPLISTR);
                for (int i = 0; i < split.length; i++) {
                    analyData(iHttpResult, urls.get(i), split[i]);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // With a null onCallBack the error is dropped and no httpErrors call is made;
                // otherwise every address in urls receives httpErrors with code -1.
                if (onCallBack == null) return;
                onCallBack.error();
                for (int i = 0; i < urls.size(); i++) {
                    iHttpResult.httpErrors(-1, urls.get(i));
                }
            }
        });
    }

    public void zipGet(IHttpResult iHttpResult, List<String> urls,
                       Observable<ResponseBody> zip1,
                       Observable<ResponseBody> zip2,
                       Observable<ResponseBody> zip3,
                       OnCallBack onCallBack
    ) {
        // Same flow as the five-request overload, for three requests.
        Observable.zip(zip1, zip2, zip3, new Function3<ResponseBody, ResponseBody, ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody, ResponseBody responseBody2, ResponseBody responseBody3) throws Exception {
                String response1 = responseBody.string();
                String response2 = responseBody2.string();
                String response3 = responseBody3.string();
                // Example: A, B and C become A%%=%%B%%=%%C%%=%% and String.split drops the
                // trailing empty string, so exactly three parts reach analyData.
                return response1 + SPLISTR +
                        response2 + SPLISTR +
                        response3 + SPLISTR;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (onCallBack != null) {
                    onCallBack.success(s);
                }
                String[] split = s.split(SPLISTR);
                for (int i = 0; i < split.length; i++) {
                    analyData(iHttpResult, urls.get(i), split[i]);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In this overload a failure goes only to onCallBack; IHttpResult is not told.
                if (onCallBack == null) return;
                onCallBack.error();
            }
        });
    }

    public void zipGet(IHttpResult iHttpResult, List<String> urls,
                       Observable<ResponseBody> zip1,
                       Observable<ResponseBody> zip2,
                       Observable<ResponseBody> zip3,
                       Observable<ResponseBody> zip4,
                       OnCallBack onCallBack
    ) {
        // Four-request variant; the joined string has no trailing separator, so split yields four
        // parts.
        Observable.zip(zip1, zip2, zip3, zip4, new Function4<ResponseBody, ResponseBody, ResponseBody, ResponseBody, String>() {
            @Override
            public String apply(ResponseBody responseBody, ResponseBody responseBody2, ResponseBody responseBody3, ResponseBody responseBody4) throws Exception {
                String response1 = responseBody.string();
                String response2 = responseBody2.string();
                String response3 = responseBody3.string();
                String response4 = responseBody4.string();
                return response1 + SPLISTR +
                        response2 + SPLISTR +
                        response3 + SPLISTR +
                        response4;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (onCallBack != null) {
                    onCallBack.success(s);
                }
                String[] split = s.split(SPLISTR);
                for (int i = 0; i < split.length; i++) {
                    analyData(iHttpResult, urls.get(i), split[i]);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (onCallBack == null) return;
                onCallBack.error();
            }
        });
    }

    /**
     * Routes one body: code 200 goes to httpSuccess; otherwise httpErrors receives the server's
     * own code and then httpWarn the bean, a different pair and order from callBack's httpWarn and
     * httpError.
     */
    private void analyData(IHttpResult iHttpResult, String apiAddress, String s) {
        ResultBean resultBean = JSON.parseObject(s, ResultBean.class);
        if (resultBean.getCode() == 200) {
            iHttpResult.httpSuccess(apiAddress, resultBean);
        } else {
            iHttpResult.httpErrors(resultBean.getCode(), apiAddress);
            iHttpResult.httpWarn(resultBean, apiAddress);
        }
    }

    /**
     * Listener for the zipGet helpers: success receives the joined SPLISTR string, and error is
     * called when the zip fails.
     */
    public interface OnCallBack {
        void success(String response);

        void error();
    }

    /**
     * 上传
     *
     * @param url
     * @param file
     * @param observer
     * @param tag
     */
    public void upLoad(String url, File file, FileUploadObserver<ResponseBody> observer, String tag) {
        // MultipartBuilder is given the observer while it wraps the file, and the same observer
        // then receives the response on the main thread.
        create(ApiService.class)
                .upLoadFile(url, MultipartBuilder.fileToMultipartBody(file, observer), tag)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(observer);
    }

    /**
     * 多个文件逐个上传
     *
     * @param url
     * @param files
     * @param observer
     * @param tag
     */
    public void upLoadOf(String url, List<File> files, FileUploadObserver<ResponseBody> observer, String tag) {
        // Builds one request per file, each mapping its response to true after logging the body;
        // nothing is sent until merge subscribes, and an empty list sends nothing and leaves the
        // observer uncalled.
        List<Observable<Boolean>> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            list.add(create(ApiService.class)
                    .upLoadFile(url, MultipartBuilder.fileToMultipartBody(files.get(i), observer), tag)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, Boolean>() {
                        @Override
                        public Boolean apply(ResponseBody responseBody) throws Exception {
                            String string = responseBody.string();
                            DLog.i(DHttpUtils.class, "上传map:" + string);
                            return true;
                        }
                    })
                    .subscribeOn(Schedulers.io()));
        }
        // With merge, the first failure ends the merged stream and disposes the uploads still
        // running. Success is only logged; a failure also goes to the observer.
        Observable.merge(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean uploaded) throws Exception {
                        DLog.i(DHttpUtils.class, "上传成功：" + String.valueOf(uploaded));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DLog.i(DHttpUtils.class, "上传失败：" + throwable.getMessage());
                        if (observer != null) observer.onError(throwable);
                    }
                });
    }

    /**
     * 多个文件一次上传
     *
     * @param url
     * @param files
     * @param observer
     * @param tag
     */
    public void upLoad(String url, List<File> files, FileUploadObserver<ResponseBody> observer, String tag) {
        // All files go into one multipart body, so a single request carries them and the observer
        // receives one response.
        create(ApiService.class)
                .upLoadFile(url, MultipartBuilder.filesToMultipartBody(files, observer), tag)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//最后在主线程中执行
                .subscribe(observer);
    }

}
