/** Stand-in for the AppLovin SDK's AppLovinSdk: initializeSdk marks the SDK initialised. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private static boolean initialised;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        initialised = true;
    }

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }
}
