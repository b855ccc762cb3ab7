/*
 * Builds and caches Retrofit instances that share one OkHttpClient. Callers take the process-wide
 * singleton from getInstance, then ask for the main host or any base URL. realUrl first swaps the
 * URL for the nndj.server system property when that is set, then adds a trailing slash, and the
 * result is the cache key. So while the property is set, every base URL maps to one shared
 * Retrofit. getCustomRetrofit is synchronized because the cache is a plain HashMap.
 */
package com.zalrezo.nndj.tools.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例管理：主域名一个，自定义域名各一个，共用一个 OkHttpClient。
 * 设置了系统属性 nndj.server 时，所有域名（包括自定义域名）都换成它。
 */
public class RetrofitUtils {

    /**
     * 指向本机服务器的设置，例如 http://127.0.0.1:8080/
     */
    private static final String SERVER_PROPERTY = "nndj.server";

    /**
     * Seconds; used for connect, read and write alike.
     */
    private static final int TIME_OUT = 20;

    private OkHttpClient mOkHttpClient;

    /**
     * 按实际地址缓存的 Retrofit
     */
    private Map<String, Retrofit> mRetrofits = new HashMap<String, Retrofit>();

    private RetrofitUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation runs only once.
     */
    private static class LazyHolder {
        private static final RetrofitUtils INSTANCE = new RetrofitUtils();
    }

    public static RetrofitUtils getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 主域名服务器
     */
    public Retrofit getBaseRetrofit() {
        return getCustomRetrofit(ApiService.API_BASE_URL);
    }

    /**
     * 自定义域名服务器
     */
    public synchronized Retrofit getCustomRetrofit(String baseUrl) {
        String url = realUrl(baseUrl);
        Retrofit retrofit = mRetrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(url, retrofit);
        }
        return retrofit;
    }

    /**
     * 设置了 nndj.server 时用它代替代码里的域名；Retrofit 要求地址以 / 结尾
     */
    private static String realUrl(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        String url = TextUtils.isEmpty(server) ? baseUrl : server;
        return url.endsWith("/") ? url : url + "/";
    }
}
