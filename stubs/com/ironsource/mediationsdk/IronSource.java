/**
 * Stand-in for the ironSource SDK's IronSource: the offerwall is available once init was called
 * with a non-empty app key and the OFFERWALL unit; showOfferwall then reports it opened, otherwise
 * it reports a show failure.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.Arrays;

public final class IronSource {

    private static boolean offerwallInitialised;
    private static OfferwallListener offerwallListener;

    private IronSource() {
    }

    public enum AD_UNIT {
        OFFERWALL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        offerwallInitialised = !TextUtils.isEmpty(appKey)
                && Arrays.asList(adUnits).contains(AD_UNIT.OFFERWALL);
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return offerwallInitialised;
    }

    public static void showOfferwall() {
        final boolean available = isOfferwallAvailable();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (offerwallListener == null) {
                return;
            }
            if (available) {
                offerwallListener.onOfferwallOpened();
            } else {
                offerwallListener.onOfferwallShowFailed(new IronSourceError());
            }
        });
    }
}
