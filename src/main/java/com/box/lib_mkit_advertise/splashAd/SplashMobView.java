package com.box.lib_mkit_advertise.splashAd;

import android.app.Activity;

import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;

/**
 * The splash ad. Its state is the seconds it shows for.
 */
public class SplashMobView extends RozAdBannerView {
    private final int state;

    public SplashMobView(Activity activity, int state) {
        super(activity);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
