/*
 * Declares the Retrofit endpoints for ads, pop-ups, ad and event logs, comments, cities, language
 * mode, message counts and update checks. Retrofit builds the implementation. Each method returns
 * an RxJava 1 Observable that makes its HTTP call only when subscribed. Most answers come wrapped
 * in BaseEntity, while the two log calls return a raw String or Void. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates the service. AdRepository
 * reaches it through ApiClient.getService.
 */
package com.box.lib_apidata.http;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.PopUp;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentListResult;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface ApiService {

    /**
     * Takes no arguments: a plain GET whose list comes back inside BaseEntity.
     */
    @GET("ad/config")
    Observable<BaseEntity<List<MkitAdChannelConfig>>> getAdConfigs();

    /**
     * Both values go into the query string, for example ad/roz?adKey=k&locationId=3, with the int
     * written as decimal text.
     */
    @GET("ad/roz")
    Observable<BaseEntity<List<RozAdBean>>> queryRozAd(@Query("adKey") String adKey, @Query("locationId") int locationId);

    @GET("popup/config")
    Observable<BaseEntity<List<PopUp>>> getPopUpConfig();

    /**
     * FormUrlEncoded sends every Field as a form body. The log arrives already flattened to one
     * string, and AdRepository passes a JSONArray's toString here.
     */
    @FormUrlEncoded
    @POST("ad/log")
    Observable<String> sendLog(@Field("did") String did, @Field("adId") String adId, @Field("log") String log,
                               @Field("logType") int logType, @Field("channelId") String channelId,
                               @Field("tid") String tid);

    /**
     * The answer is declared Void, so no answer body is expected and a caller learns only whether
     * the call succeeded or failed.
     */
    @FormUrlEncoded
    @POST("log/event")
    Observable<Void> sendEvent(@Field("key") String key, @Field("value") String value);

    /** A page of a source's comments; order 0 is newest first, 1 oldest first. */
    @GET("comment/list")
    Observable<CommentListResult> getCommentList(@Query("sourceId") String sourceId, @Query("page") int page,
                                                 @Query("type") int type, @Query("order") int order);

    /** Posts as the user pid; the answer holds the new comment. */
    @FormUrlEncoded
    @POST("comment/post")
    Observable<BaseEntity<CommentList>> postComment(@Field("sourceId") String sourceId, @Field("type") int type,
                                                    @Field("content") String content, @Field("pid") String pid,
                                                    @Field("title") String title, @Field("imageUrl") String imageUrl,
                                                    @Field("recoid") String recoid);

    /** Deletes a comment of the user pid. */
    @FormUrlEncoded
    @POST("comment/delete")
    Observable<BaseEntity<String>> deleteComment(@Field("sourceId") String sourceId, @Field("type") int type,
                                                 @Field("id") String id, @Field("pid") String pid);

    @GET("city/list")
    Observable<BaseEntity<List<CityBean>>> getCityList(@Query("lang") String lang);

    /**
     * The form field names skin, origin and target differ from the Java parameter names, so
     * renaming a parameter changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("lang/mode")
    Observable<Void> langmode(@Field("skin") String skinLangCode, @Field("origin") String originLang,
                              @Field("target") String targetLang);

    /**
     * A GET with no parameters, so every user-specific part must come from the client's headers or
     * session.
     */
    @GET("message/count")
    Observable<BaseEntity<Message>> getMessageCount();

    /** The newer version than the given one, or no data when there is none. */
    @GET("app/update")
    Observable<BaseEntity<UpdateResult>> checkUpdate(@Query("version") String version);
}
