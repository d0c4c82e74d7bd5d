package com.box.lib_mkit_advertise.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;

/**
 * What a shown ad tells its caller: loaded, shown, clicked or failed.
 */
public interface MkitAdStatusListener {

    void completeDownload(MkitAdItemBean item, String adId);

    void completeShow(MkitAdItemBean item, String adId);

    void clickView(MkitAdItemBean item, String adId);

    void downloadError(ViewGroup container, Activity activity, MkitAdItemBean item, String adId, int code);
}
