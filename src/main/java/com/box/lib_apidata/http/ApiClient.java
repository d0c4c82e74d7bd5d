/*
 * Builds one Retrofit instance for Constants.BASE_URL with fastjson conversion and RxJava call
 * adapters, caches it, and creates three service interfaces from it on each request.
 */
package com.box.lib_apidata.http;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.box.lib_apidata.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit services of the app's back end at {@link Constants#BASE_URL}.
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Synchronized so two threads cannot build at once or read a half-set field.
     */
    private static synchronized Retrofit retrofit() {
        // Rebuilds when BASE_URL differs from the built base, so changing that field repoints
        // later services. Retrofit rejects a base without a trailing slash, and a value that
        // Retrofit normalizes differently would force a rebuild on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(new Retrofit2ConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ApiService getService(Context context) {
        return retrofit().create(ApiService.class);
    }

    public static AwardService getAwardService(Context context) {
        return retrofit().create(AwardService.class);
    }

    public static ConfigService getConfigService(Context context) {
        return retrofit().create(ConfigService.class);
    }
}
