/*
 * Builds ApiService proxies from Retrofit instances obtained from the RetrofitUtils singleton,
 * using either the base instance or one for a given base URL.
 */
package com.zalrezo.nndj.tools.http;

import retrofit2.Retrofit;

public class LoadApiServiceHelp {
    public static ApiService loadApiService() {
        Retrofit retrofit = RetrofitUtils.getInstance().getBaseRetrofit();
        return retrofit.create(ApiService.class);
    }

    public static ApiService loadApiService(String baseurl){
        Retrofit customRetrofit = RetrofitUtils.getInstance().getCustomRetrofit(baseurl);
        return customRetrofit.create(ApiService.class);
    }
}
