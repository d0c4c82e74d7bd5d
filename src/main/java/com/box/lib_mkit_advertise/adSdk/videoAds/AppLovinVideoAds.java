/*
 * Plays AppLovin rewarded video ads behind the BaseVideoAds interface and turns AppLovin callbacks
 * into MkitAdListener events. The four AppLovin listeners are built once in the constructor and
 * reused for every show. They read the adListener and adItem fields, which each showRewardVideoAds
 * call overwrites, so callbacks report to the most recent request. A show call creates an
 * interstitial for the item's adKey, preloads it and shows it once loaded. Display cancels the
 * timeout and reports completeDownload, a load failure reports downloadError, and the end of
 * playback reports closeAd.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;

import java.util.Map;

/**
 * AppLovin视频广告
 * 目前只支持播放激励广告
 */
public class AppLovinVideoAds extends BaseVideoAds {

    private AppLovinAdRewardListener rewardListener;
    private AppLovinAdVideoPlaybackListener playbackListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private static AppLovinVideoAds instance;
    private MkitAdListener adListener;
    private MkitAdItemBean adItem;

    public AppLovinVideoAds() {
        // Reward outcomes, including a declined view or failed validation, are only logged and
        // never forwarded to adListener.
        rewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
                Log.d("VideoAds-AppLovin", "userRewardVerified");
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> response) {
                Log.d("VideoAds-AppLovin", "userOverQuota");
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> response) {
                Log.d("VideoAds-AppLovin", "userRewardRejected");
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                Log.d("VideoAds-AppLovin", "validationRequestFailed");
            }

            @Override
            public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "userDeclinedToViewAd");
            }
        };

        playbackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "videoPlaybackBegan");

            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double playedPercent, boolean fullyWatched) {
                Log.d("VideoAds-AppLovin", "videoPlaybackEnded");
                // Reports closeAd whatever playedPercent and fullyWatched are, so a video stopped
                // part way closes the same as one watched to the end. It relies on adListener and
                // adItem having been set by showRewardVideoAds.
                adListener.closeAd(adItem, adItem.getAdId());

            }
        };
        displayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "adDisplayed");
                // Reaching display means loading finished, so the timeout is cancelled before
                // completeDownload is reported.
                cancelTimeOut();
                adListener.completeDownload(adItem, adItem.getAdId());
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "adHidden");
            }
        };
        clickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "adClicked");
            }
        };
    }

    public static AppLovinVideoAds getInstance() {
        if (instance == null) {
            instance = new AppLovinVideoAds();
        }
        return instance;
    }


    /**
     * 初始化AppLovin SDK
     */
    @Override
    public void initVideoAds(Activity activity) {
        Log.d("VideoAds-AppLovin", "initAppLovin");
        AppLovinSdk.initializeSdk(activity);
    }

    /**
     * 展示激励视频广告
     */
    @Override
    public void showRewardVideoAds(Activity activity, final MkitAdListener listener, final MkitAdItemBean item, final MkitTimeOutListener timeOutListener) {
        // A new interstitial is made per call, keyed by the item's adKey. item must not be null,
        // because getAdKey is called before anything else.
        final AppLovinIncentivizedInterstitial incentivized = AppLovinIncentivizedInterstitial.create(item.getAdKey(), AppLovinSdk.getInstance(activity));
        // Set before preloading so the shared callbacks use this request's listener and item.
        adListener = listener;
        adItem = item;
        // The wrapper only forwards loadingTimeOut to the caller's timeOutListener.
        super.showRewardVideoAds(activity, listener, item, new MkitTimeOutListener() {
            @Override
            public void loadingTimeOut() {
                timeOutListener.loadingTimeOut();
            }
        });
        //预加载广告，加载成功后展示
        incentivized.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("VideoAds-AppLovin", "adReceived" + ",appLovinAd " + JSON.toJSONString(appLovinAd));
                // Showing from inside adReceived means the ad is shown only after it has loaded;
                // this is where the constructor's four listeners are attached.
                incentivized.show(activity, rewardListener, playbackListener, displayListener, clickListener);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d("VideoAds-AppLovin", "failedToReceiveAd" + ",errorCode " + errorCode);
                // Cancels the timeout before reporting downloadError. AppLovin's errorCode goes in
                // both as the code and inside the message; e.g. code 5 gives
                // "failedToReceiveAd,errorCode: 5".
                cancelTimeOut();
                listener.downloadError(null, activity, item, item.getAdId(),
                        errorCode, "failedToReceiveAd" + ",errorCode: " + errorCode);
            }
        });
    }
}
