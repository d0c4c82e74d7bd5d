package com.box.lib_mkit_advertise.timer.video.topon;

import android.app.Activity;
import android.os.CountDownTimer;

import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;

public class AdTimeoutTimers {

    /**
     * Starts and returns a timer of the "video_ad_time_out" seconds (10 when none is saved). The
     * caller cancels it once the ad plays or fails; if it runs out first, the timeout is logged
     * with the placement.
     */
    public static CountDownTimer createTimeoutTimer(Activity activity, final String placementId) {
        int seconds = SharedPrefUtil.getInt(activity, "video_ad_time_out", 10);
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                DebugUtils.Logd("VideoAds-topon", "load timeout " + placementId);
            }
        }.start();
    }
}
