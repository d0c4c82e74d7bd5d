/*
 * Forwards award calls to the AwardService from ApiClient.getAwardService, using the stored
 * context. The Observables come back unsubscribed, so nothing is sent until the caller subscribes.
 */
package com.box.lib_apidata.repository;

import android.content.Context;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.award.TaskDone;
import com.box.lib_apidata.http.ApiClient;

import okhttp3.RequestBody;
import rx.Observable;

public class AwardRepository {
    private final Context mContext;

    public AwardRepository(Context context) {
        mContext = context;
    }

    public Observable<BaseEntity<String>> sendWebSiteLog() {
        return ApiClient.getAwardService(mContext).sendWebSiteLog();
    }

    /**
     * The tid argument becomes the taskId form field of task/done.
     */
    public Observable<BaseEntity<TaskDone>> getTaskDone(String tid, String ext, int pc) {
        return ApiClient.getAwardService(mContext).taskDone(tid, ext, pc);
    }

    public Observable<Void> quickReadclick(RequestBody body) {
        return ApiClient.getAwardService(mContext).quickReadclick(body);
    }
}
