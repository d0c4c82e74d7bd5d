package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;

public class RozAdManager {

    /** Warms the in-house ad cache at start-up, for the next splash ad and the screens' ads. */
    public static void init(Context context) {
        RozAdHelper.loadAds(context);
    }
}
