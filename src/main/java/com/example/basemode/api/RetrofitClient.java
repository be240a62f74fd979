/*
 * Builds the OkHttp and Retrofit stack for GameApi and runs its Observables off the main thread.
 * getApi rebuilds the client, the Retrofit instance and the GameApi proxy on every call, binding
 * the given ApiConfig into the auth and decrypt interceptors. A caller therefore gets an api for
 * one request's config and then hands the Observable to request. The static fields hold only the
 * most recent build.
 */
package com.example.basemode.api;

import com.example.netkreport.http.AuthLoggingInterceptor;
import com.example.netkreport.http.PreferIpv4Dns;
import com.example.netkreport.http.ResponseDecryptInterceptor;
import com.example.netkreport.http.ResultCallback;
import com.example.netkreport.http.ServerConfig;
import com.example.netkreport.http.crypto.ApiConfig;
import com.mirenor.mclibrary.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The type parameter is the reply type handed to ResultCallback; the shared instance is raw, so it
 * accepts any Observable.
 */
public class RetrofitClient<T> {
    private static GameApi api;
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static RetrofitClient instance;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * Application interceptors run in the order added, so a request passes the auth interceptor,
     * then the logger, then the decrypt interceptor, and a reply comes back the other way. As a
     * result the log shows the request after auth handling and the reply after the decrypt
     * interceptor has processed it.
     */
    private static OkHttpClient buildClient(ApiConfig apiConfig) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(s -> Logger.logLong("OkHttp", s));
        // 开启请求内容日志
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        okHttpClient = null;
        synchronized (RetrofitClient.class) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new AuthLoggingInterceptor(apiConfig));
            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.readTimeout(5, TimeUnit.SECONDS);
            builder.writeTimeout(5, TimeUnit.SECONDS);
            // Keeps up to 5 idle connections, each for at most 5 seconds.
            builder.connectionPool(new ConnectionPool(5, 5, TimeUnit.SECONDS));
            builder.addInterceptor(interceptor);
            builder.addInterceptor(new ResponseDecryptInterceptor(apiConfig));
            builder.dns(new PreferIpv4Dns());
            okHttpClient = builder.build();
            // 同一时间只允许执行一个请求
            Dispatcher dispatcher = okHttpClient.dispatcher();
            if (dispatcher != null) {
                dispatcher.setMaxRequestsPerHost(1);
                dispatcher.setMaxRequests(1);
            }
        }
        return okHttpClient;
    }

    private static void initRetrofit(String url, ApiConfig apiConfig) {
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildClient(apiConfig))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(GameApi.class);
    }

    /**
     * Synchronized so two callers cannot interleave resetting and rebuilding the static api field
     * before it is returned.
     */
    public static synchronized GameApi getApi(ApiConfig apiConfig) {
        api = null;
        initRetrofit(ServerConfig.baseUrl, apiConfig);
        return api;
    }


    /**
     * Subscribes on the io scheduler and delivers on the main thread. A non-null value reaches the
     * callback with success true, and an error reaches it as null with success false; both carry
     * requestTag.
     */
    public void request(Observable<T> observable, ResultCallback<T> callback, int requestTag) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // Exceptions thrown by the callback are caught here and logged with the
                        // tag, and no failure result is sent for them.
                        try {
                            if (callback != null && t != null) {
                                callback.onResult(t, true, requestTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logError("服务器报错", "aaa" + e.getMessage() + requestTag);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onResult(null, false, requestTag);
                        }
                        Logger.logError("服务器报错", "ssss" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
