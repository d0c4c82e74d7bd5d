/**
 * Stand-in for the Unity Ads SDK's UnityAds: after initialize with a non-empty game id every
 * non-empty placement is ready; show plays the placeholder ad (no listener is attached here).
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class UnityAds {

    private static boolean initialised;
    private static boolean testMode;

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean test) {
        initialised = !TextUtils.isEmpty(gameId);
        testMode = test;
    }

    public static boolean isReady(String placementId) {
        return initialised && !TextUtils.isEmpty(placementId);
    }

    public static void show(Activity activity, String placementId) {
        Log.d("UnityAds", "show " + placementId + (testMode ? " (test mode)" : ""));
    }
}
