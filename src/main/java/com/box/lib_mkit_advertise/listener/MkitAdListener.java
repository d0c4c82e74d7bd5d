/*
 * Callbacks a reward video gives its caller: loaded, closed, or failed with a code and message,
 * each with the ad item and id.
 */
package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What a reward video tells its caller.
 */
public interface MkitAdListener {

    void completeDownload(MkitAdItemBean item, String adId);

    void closeAd(MkitAdItemBean item, String adId);

    void downloadError(ViewGroup container, Activity activity, MkitAdItemBean item, String adId, int code, String msg);
}
