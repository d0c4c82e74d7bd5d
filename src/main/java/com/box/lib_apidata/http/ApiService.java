package com.box.lib_apidata.http;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.RozAdBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {

    @GET("ad/config")
    Observable<BaseEntity<List<MkitAdChannelConfig>>> getAdConfigs();

    @GET("ad/roz")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAd(@Query("adKey") String adKey, @Query("locationId") int locationId);

    @GET("popup/config")
    Observable<BaseEntity<List<PopUp>>> getPopUpConfig();

    @FormUrlEncoded
    @POST("ad/log")
    Observable<String> sendLog(@Field("did") String did, @Field("adId") String adId, @Field("log") String log,
                               @Field("logType") int logType, @Field("channelId") String channelId,
                               @Field("tid") String tid);

    @FormUrlEncoded
    @POST("log/event")
    Observable<Void> sendEvent(@Field("key") String key, @Field("value") String value);

    @GET("message/count")
    Observable<BaseEntity<Message>> getMessageCount();

    /** The newer version than the given one, or no data when there is none. */
    @GET("app/update")
    Observable<BaseEntity<UpdateResult>> checkUpdate(@Query("version") String version);
}
