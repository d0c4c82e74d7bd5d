package com.box.lib_mkit_advertise.adSdk.videoAds;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitTimeOutListener;

/**
 * Each show starts a timeout. The seconds come from "video_ad_time_out", which the main screen
 * saves from the global config; without a saved value the timeout is 10 seconds.
 */
public class BaseVideoAds {

    private CountDownTimer timeOutTimer;

    public void initVideoAds(Activity activity) {
    }

    /**
     * Starts the timeout of this show. A timer still running from an earlier show is cancelled
     * first. If the subclass has not called cancelTimeOut when it ends, timeOutListener is told.
     */
    public void showRewardVideoAds(Activity activity, MkitAdListener listener, MkitAdItemBean item, final MkitTimeOutListener timeOutListener) {
        cancelTimeOut();
        int seconds = SharedPrefUtil.getInt(activity, "video_ad_time_out", 10);
        timeOutTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d("VideoAds", "loadingTimeOut");
                timeOutTimer = null;
                timeOutListener.loadingTimeOut();
            }
        }.start();
    }

    /**
     * Called by the subclass once the ad is on screen or its failure reported.
     */
    protected void cancelTimeOut() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }
}
