package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.http.ApiClient;

import org.json.JSONArray;

import rx.Observable;

public class AdRepository {
    private final Context mContext;

    public AdRepository(Context context) {
        mContext = context;
    }

    public Observable<String> sendLog(String did, String adId, JSONArray json, int logType, String channelId, String tid) {
        return ApiClient.getService(mContext).sendLog(did, adId, json.toString(), logType, channelId, tid);
    }
}
