/** Stand-in for the Google Mobile Ads SDK's MobileAds: initialize marks the SDK initialised. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static boolean initialised;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        initialised = true;
    }
}
