package com.box.lib_keeplive;

import android.content.Context;

import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;

import rx.schedulers.Schedulers;

public class KeepLiveUtils {

    /**
     * Reports a keep-alive event to the server's event log.
     */
    public static void sendM2S(Context context, String key, String value) {
        ApiClient.getService(context).sendEvent(key, value)
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
