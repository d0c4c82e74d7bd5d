/*
 * Shows Unity rewarded video ads through the BaseVideoAds interface, keeping one lazily created
 * instance. initVideoAds must run first to initialize UnityAds with the game id. The show methods
 * play the ad only if Unity reports the item's adKey ready; otherwise they report downloadError at
 * once instead of waiting.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAds extends BaseVideoAds {

    private boolean testMode;
    private static UnityVideoAds instance;
    private String adKey = "";
    private Activity activity;

    public UnityVideoAds() {
        testMode = false;
    }

    public static UnityVideoAds getInstance() {
        if (instance == null) {
            instance = new UnityVideoAds();
        }
        return instance;
    }

    /**
     * 初期化广告
     */
    @Override
    public void initVideoAds(Activity activity) {
        Log.d("VideoAds-Unity", "initUnityVideoAds");
        /*Unity初期化*/
        testMode = Constants.APP_VER.endsWith(".111");
        this.activity = activity;
        UnityAds.initialize(activity.getApplicationContext(), Constants.CASUALEARN_UNITY_GAMEID, testMode);
    }

    /**
     * 展示激励广告
     */
    @Override
    public void showRewardVideoAds(Activity activity, final MkitAdListener listener, final MkitAdItemBean item, final MkitTimeOutListener timeOutListener) {
        super.showRewardVideoAds(activity, listener, item, new MkitTimeOutListener() {
            @Override
            public void loadingTimeOut() {
                timeOutListener.loadingTimeOut();
            }
        });
        this.activity = activity;
        adKey = item.getAdKey();

        // Only ready ads are shown, and in this branch the timeout is cancelled right after show.
        if (UnityAds.isReady(adKey)) {
            UnityAds.show(activity, adKey);
            cancelTimeOut();
        } else if (listener != null && this.activity != null) {
            cancelTimeOut();
            // Not ready is reported with code 0 and a message naming the adKey.
            listener.downloadError(null, this.activity,item,item.getAdId(),0,"unity ad is not ready,adKey:"+item.getAdKey());
        }
    }

    /**
     * 展示广告，未就绪时通过状态监听回调错误
     */
    public void showAdWithStatus(Activity activity, final MkitAdStatusListener listener, MkitAdItemBean item) {
        this.activity = activity;
        adKey = item.getAdKey();
        if (UnityAds.isReady(adKey)) {
            // When the ad is not ready, this variant reports through MkitAdStatusListener with no
            // message.
            UnityAds.show(activity, adKey);
        } else if (listener != null && this.activity != null) {
            Log.d("VideoAds-Unity", "unity as is not ready " + item.getAdKey());
            listener.downloadError(null,this.activity,item,item.getAdId(),0);
        }
    }
}
