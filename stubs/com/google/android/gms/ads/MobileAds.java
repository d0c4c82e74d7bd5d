/** Stand-in for the Google Mobile Ads SDK's MobileAds: initialize logs that the SDK started. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize");
    }
}
