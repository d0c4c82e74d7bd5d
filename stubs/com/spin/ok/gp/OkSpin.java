/**
 * Stand-in for the OkSpin SDK's OkSpin: initSDK with a non-empty key initialises it (else init
 * fails); once initialised, a non-empty placement's icon loads (else "no fill"), showIcon then
 * gives a placeholder "Ad" icon view whose click opens the interactive page, and openInteractive
 * reports the page opened.
 */
package com.spin.ok.gp;

import android.app.ActivityThread;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.spin.ok.gp.utils.Error;

import java.util.HashMap;
import java.util.Map;

public final class OkSpin {

    private static SpinListener listener;
    private static boolean initialised;
    private static boolean debug;
    private static String userId;
    /** Placements whose icon has loaded, with the icon view once it was asked for. */
    private static final Map<String, View> icons = new HashMap<>();

    private OkSpin() {
    }

    public interface SpinListener {

        void onInitSuccess();

        void onInitFailed(Error error);

        void onIconReady(String placement);

        void onIconLoadFailed(String placement, Error error);

        void onIconClick(String placement);

        void onIconShowFailed(String placement, Error error);

        void onInteractiveOpen(String placement);

        void onInteractiveOpenFailed(String placement, Error error);

        void onInteractiveClose(String placement);

        void onOfferWallOpen(String placement);

        void onOfferWallOpenFailed(String placement, Error error);

        void onOfferWallClose(String placement);
    }

    public static void setListener(SpinListener spinListener) {
        listener = spinListener;
    }

    public static boolean isInit() {
        return initialised;
    }

    public static void initSDK(String appKey) {
        final boolean ok = !TextUtils.isEmpty(appKey);
        initialised = initialised || ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(new Error("empty app key"));
            }
        });
    }

    public static void debug(boolean enabled) {
        debug = enabled;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void loadIcon(final String placement) {
        // Any non-empty placement succeeds once initialised, with no request made, whereas the SDK
        // fills a placement only when an ad is served.
        final boolean ok = initialised && !TextUtils.isEmpty(placement);
        final String why = initialised ? "no fill" : "not initialised";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok && !icons.containsKey(placement)) {
                icons.put(placement, null);
            }
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onIconReady(placement);
            } else {
                listener.onIconLoadFailed(placement, new Error(why));
            }
        });
    }

    /** Returns the icon of a loaded placement, the same view on every call, or null. */
    public static View showIcon(final String placement) {
        if (!icons.containsKey(placement)) {
            if (listener != null) {
                listener.onIconShowFailed(placement, new Error("icon not loaded"));
            }
            return null;
        }
        View icon = icons.get(placement);
        if (icon == null) {
            // The SDK's icon is its own ad creative; this stub builds a grey placeholder TextView
            // reading "Ad".
            TextView view = new TextView(ActivityThread.currentApplication());
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onIconClick(placement);
                }
                openInteractive(placement);
            });
            icons.put(placement, view);
            icon = view;
        }
        return icon;
    }

    public static void openInteractive(final String placement) {
        final boolean ok = initialised && !TextUtils.isEmpty(placement);
        final String why = initialised ? "no fill" : "not initialised";
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (ok) {
                // Only the callback is posted here: no interactive page appears and
                // onInteractiveClose never follows, whereas the SDK opens its page.
                listener.onInteractiveOpen(placement);
            } else {
                listener.onInteractiveOpenFailed(placement, new Error(why));
            }
        });
    }
}
