/*
 * Requests a TopOn rewarded video for a placement and plays it as soon as it has loaded. It
 * forwards request, load, show, failure and close events to a TopOnVideoListener, each tagged
 * "RewardVideo". A timeout timer from AdTimeoutTimers is created alongside the request and
 * cancelled when playback starts or when loading or playback fails. Load and show times are
 * reported as milliseconds since the request began.
 */
package com.box.lib_mkit_advertise.topon.reward;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;
import com.box.lib_mkit_advertise.timer.video.topon.AdTimeoutTimers;

import java.util.HashMap;
import java.util.Map;

public class TopOnRewardVideoLoader {

    public static String TAG = "VideoAds-topon";

    /**
     * Nothing is returned; playback is driven from the load callback, so one call both loads and
     * shows the ad.
     */
    public static void loadRewardVideo(final Activity activity, final TopOnVideoListener listener, final String placementId) {
        final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        CountDownTimer countDownTimer = AdTimeoutTimers.createTimeoutTimer(activity, placementId);
        // Taken before the request so that the durations reported on load and on play start cover
        // the whole wait. For example, loading at 1200 ms after this point reports 1200.
        final long startTime = System.currentTimeMillis();
        listener.onAdRequest(activity, placementId, "RewardVideo");
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d(TAG, "onRewardedVideoAdLoaded");
                // If the ad is not ready yet, a further load is issued. onAdLoaded is still
                // reported either way.
                if (rewardVideoAd.isAdReady()) {
                    rewardVideoAd.show(activity);
                } else {
                    rewardVideoAd.load();
                }
                listener.onAdLoaded(activity, placementId, "RewardVideo", System.currentTimeMillis() - startTime);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.d(TAG, "onRewardedVideoAdFailed " + adError);
                if(countDownTimer != null) countDownTimer.cancel();
                listener.onAdLoadedFailed(activity, placementId, adError, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayStart " + entity.getAdsourceId());
                if(countDownTimer != null) countDownTimer.cancel();
                listener.onAdShow(activity, placementId, entity, "RewardVideo", System.currentTimeMillis() - startTime);

                try{
                    // The map is kept in a field of this listener and cleared on each play start,
                    // so it holds only the latest impression's details.
                    if(params != null) {
                        params.clear();
                    } else {
                        params = new HashMap<>();
                    }

                    params.put("adNetworkType", entity.getAdNetworkType());
                    params.put("currency", entity.getCurrency());
                    params.put("publisherRevenue", entity.getPublisherRevenue());
                    params.put("placementId", entity.getTopOnPlacementId());
                    params.put("adUnitId", entity.getAdsourceId());
                    params.put("impressionId", entity.getShowId());
                    params.put("adUnitName", entity.getScenarioRewardName());
                    params.put("adType", entity.getTopOnAdFormat());
                    params.put("is_revenue_event", true);

                    // Gets the currency and revenue again as separate arguments next to the map.
                    // If anything here throws, such as a null revenue at doubleValue(), the error
                    // is printed and playback continues.
                    com.singular.sdk.a_2.a("android_topon_show", entity.getCurrency(), entity.getPublisherRevenue().doubleValue(), params);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            private Map<String, Object> params = null;

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayEnd");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                Log.d(TAG, "onRewardedVideoAdPlayFailed " + adError);
                if(countDownTimer != null) countDownTimer.cancel();
                listener.onAdShowFailed(activity, placementId, adError, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdClosed");
                // Closing does not touch the timer, which was already cancelled when playback
                // started.
                listener.onAdClose(activity, placementId, entity, "RewardVideo");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.d(TAG, "onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.d(TAG, "onReward" + atAdInfo.getPublisherRevenue());
            }
        });
        // Starts the first load; every later event arrives through the listener set above.
        rewardVideoAd.load();
    }
}
