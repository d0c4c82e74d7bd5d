/*
 * Declares the Retrofit endpoints for rewards: common config, tasks, step conversion and ranks,
 * top bar, invite binding, award switch, guide and search data, floating entries, push topics and
 * user info. Each method returns a cold RxJava 1 Observable. Most answers are wrapped in
 * BaseEntity. AwardRepository, PedometerRepository and AwardHelper obtain it through
 * ApiClient.getAwardService and subscribe to the calls.
 */
package com.box.lib_apidata.http;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.FloatingEntryBean;
import com.box.lib_apidata.entities.SearchBean;
import com.box.lib_apidata.entities.TopBar;
import com.box.lib_apidata.entities.award.AwardConfig;
import com.box.lib_apidata.entities.award.AwardPopBean;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.entities.award.StepRank;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.entities.pedometer.StepConvertResult;

import com.box.lib_apidata.entities.award.TaskConfig;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface AwardService {

    /**
     * The answer's data is a map of string keys to string values. The key query parameter is
     * passed through unchanged.
     */
    @GET("config/common")
    Observable<BaseEntity<Map<String, String>>> getCommonConfig(@Query("key") String key);

    /**
     * A form POST in which the three int fields travel as decimal text next to the ext and aid
     * strings.
     */
    @FormUrlEncoded
    @POST("task/conf")
    Observable<BaseEntity<TaskConfig>> taskConf(@Field("ext") String ext, @Field("aid") String aid,
                                                @Field("type") int type, @Field("taskId") int taskId,
                                                @Field("pc") int pc);

    @FormUrlEncoded
    @POST("task/done")
    Observable<BaseEntity<TaskDone>> taskDone(@Field("taskId") String taskId, @Field("ext") String ext,
                                              @Field("pc") int pc);

    /**
     * A POST with neither fields nor a body, so only the path and the client's headers reach the
     * server.
     */
    @POST("log/website")
    Observable<BaseEntity<String>> sendWebSiteLog();

    /**
     * Body without FormUrlEncoded: the caller's RequestBody is sent as it is, with its own content
     * type.
     */
    @POST("task/quickread/click")
    Observable<Void> quickReadclick(@Body RequestBody body);

    @FormUrlEncoded
    @POST("step/convert")
    Observable<BaseEntity<StepConvertResult>> convertSteps(@Field("ext") String ext, @Field("steps") int steps);

    @GET("step/ranks")
    Observable<BaseEntity<List<StepRank>>> getStepRanks();

    @GET("step/info")
    Observable<BaseEntity<StepConvertInfo>> getConvertInfo();

    @GET("top/details")
    Observable<BaseEntity<TopBar>> getTopDetails(@Query("app") String appName);

    /**
     * AwardHelper.bindInviteCode is the caller shown. It treats BaseEntity.isSucc as the only sign
     * that the binding worked.
     */
    @FormUrlEncoded
    @POST("invite/bind")
    Observable<BaseEntity<String>> bindInviteCode(@Field("code") String code, @Field("holiday") String holiday,
                                                  @Field("linkPath") String linkPath, @Field("from") String from);

    @GET("award/config")
    Observable<BaseEntity<AwardConfig>> getAwardConfig();

    @GET("award/switch")
    Observable<BaseEntity<Boolean>> getAwardSwitch();

    @GET("guide/data")
    Observable<BaseEntity<AwardPopBean>> getGuideData(@Query("tab") String tabId);

    @GET("search/data")
    Observable<BaseEntity<SearchBean>> getSearchData();

    @GET("floating/entries")
    Observable<BaseEntity<List<FloatingEntryBean>>> getFloatingEntries();

    /**
     * Declared Void, so only success or failure of the subscription matters to a caller.
     */
    @FormUrlEncoded
    @POST("push/topics")
    Observable<Void> subscribePushTopics(@Field("did") String did, @Field("lang") String lang);

    @GET("me/user")
    Observable<BaseEntity<AwardMeUserBean>> getMeUser();

    @GET("user/info")
    Observable<BaseEntity<User>> getBasicUserInfo();
}
