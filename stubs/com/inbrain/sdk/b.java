/**
 * Stand-in for the inBrain SDK's main class (minified name b): surveys are available once it was
 * initialised with a non-empty client id; starting surveys then succeeds, otherwise it fails.
 */
package com.inbrain.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inbrain.sdk.callback.StartSurveysCallback;
import com.inbrain.sdk.callback.SurveysAvailableCallback;

public final class b {

    private static final b INSTANCE = new b();
    private String language;
    private boolean initialised;

    private b() {
    }

    public static b d() {
        return INSTANCE;
    }

    /** Sets the survey language, e.g. "en-in". */
    public void a(String language) {
        this.language = language;
    }

    /** Initialises the SDK for a client and user. */
    public void a(Context context, String clientId, String clientSecret, boolean isS2S, String userId) {
        initialised = !TextUtils.isEmpty(clientId);
    }

    /** Answers whether surveys are available. */
    public void a(Context context, final SurveysAvailableCallback callback) {
        final boolean available = initialised;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSurveysAvailable(available));
    }

    /** Opens the surveys. */
    public void a(Context context, final StartSurveysCallback callback) {
        final boolean available = initialised;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available) {
                callback.onSuccess();
            } else {
                callback.onFail("no surveys available: SDK not initialised");
            }
        });
    }
}
