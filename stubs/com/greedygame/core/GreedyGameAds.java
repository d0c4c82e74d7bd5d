/**
 * Stand-in for the GreedyGame SDK's GreedyGameAds (minified init a): a config with a non-empty app
 * id initialises the SDK and reports success; an empty or null one reports the init failure.
 */
package com.greedygame.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;
import com.greedygame.core.models.a_2;

public final class GreedyGameAds {

    private static boolean initialised;

    private GreedyGameAds() {
    }

    public static void a(AppConfig config, final GreedyGameAdsEventsListener listener) {
        final boolean ok = !TextUtils.isEmpty(config.appId);
        initialised = initialised || ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(a_2.MISSING_APP_ID);
            }
        });
    }
}
