/*
 * A single Retrofit endpoint that fetches GlobalConfig for a content language code, returned as is
 * rather than wrapped in BaseEntity.
 */
package com.box.lib_apidata.http;

import com.box.lib_apidata.entities.GlobalConfig;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ConfigService {

    @GET("config/global")
    Observable<GlobalConfig> getGlobalConfig(@Query("lang") String contentLangCode);
}
