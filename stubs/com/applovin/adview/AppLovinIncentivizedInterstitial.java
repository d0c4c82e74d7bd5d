/**
 * Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: preload receives a placeholder
 * ad for a non-empty ad key (an empty or null key fails with 204, no fill); show plays a received
 * ad through: displayed, playback began, reward verified, playback ended (fully watched), hidden.
 * Show without a received ad, or on a destroyed Activity, does nothing.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    private final String adKey;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String adKey) {
        this.adKey = adKey;
    }

    public static AppLovinIncentivizedInterstitial create(String adKey, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(adKey);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adKey)) {
                if (listener != null) {
                    listener.failedToReceiveAd(204);
                }
                return;
            }
            ad = new AppLovinAd();
            if (listener != null) {
                listener.adReceived(ad);
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
            final AppLovinAdVideoPlaybackListener playbackListener,
            final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        if (shown == null || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        ad = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(shown);
            }
            if (playbackListener != null) {
                playbackListener.videoPlaybackBegan(shown);
            }
            if (rewardListener != null) {
                rewardListener.userRewardVerified(shown, new HashMap<String, String>());
            }
            if (playbackListener != null) {
                playbackListener.videoPlaybackEnded(shown, 100.0, true);
            }
            if (displayListener != null) {
                displayListener.adHidden(shown);
            }
        });
    }
}
