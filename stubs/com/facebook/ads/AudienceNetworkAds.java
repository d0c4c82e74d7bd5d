/** Stand-in for Facebook Audience Network's AudienceNetworkAds: initialize marks the SDK initialised. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private static boolean initialised;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialised = true;
    }
}
