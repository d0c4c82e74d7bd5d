/*
 * Passes ad calls straight through to ApiService, obtained from ApiClient.getService with the
 * context kept at construction. It adds no caching or scheduling. Callers choose the threads and
 * subscribe.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.ApiClient;

import org.json.JSONArray;

import java.util.List;

import rx.Observable;

public class AdRepository {
    private final Context mContext;

    public AdRepository(Context context) {
        mContext = context;
    }

    public Observable<String> sendLog(String did, String adId, JSONArray json, int logType, String channelId, String tid) {
        // The JSONArray is serialised with toString before the form post. A null json throws a
        // NullPointerException here, before any request is built.
        return ApiClient.getService(mContext).sendLog(did, adId, json.toString(), logType, channelId, tid);
    }

    public Observable<BaseEntity<List<RozAdBean>>> queryRozAdByAdKey(String adKey, int locationId) {
        return ApiClient.getService(mContext).queryRozAd(adKey, locationId);
    }

    public Observable<BaseEntity<List<MkitAdChannelConfig>>> getAdConfigs() {
        return ApiClient.getService(mContext).getAdConfigs();
    }
}
