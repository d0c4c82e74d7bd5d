/** Stand-in for the TopOn SDK's ATSDK: records the start-up settings; init marks the SDK initialised. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public final class ATSDK {

    private static boolean networkLogDebug;
    private static boolean initialised;
    private static String channel;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * Stub ignores context, app id and key; TopOn's SDK initialises with them.
     */
    public static void init(Context context, String appId, String appKey) {
        initialised = true;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void integrationChecking(Context context) {
        Log.d("anythink", "integration check: initialised=" + initialised + ", channel=" + channel
                + ", networkLogDebug=" + networkLogDebug);
    }
}
