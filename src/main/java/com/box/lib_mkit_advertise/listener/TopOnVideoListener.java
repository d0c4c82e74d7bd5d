/*
 * Callbacks for each step of a TopOn reward video: request, load or load failure, show or show
 * failure, and close. Loads and shows carry elapsed milliseconds, failures carry the SDK's
 * AdError, and shows and closes carry its ATAdInfo.
 */
package com.box.lib_mkit_advertise.listener;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * The steps of a TopOn reward video, each with its placement and ad format.
 */
public interface TopOnVideoListener {

    void onAdRequest(Activity activity, String placementId, String format);

    void onAdLoaded(Activity activity, String placementId, String format, long elapsedMs);

    void onAdLoadedFailed(Activity activity, String placementId, AdError error, String format);

    void onAdShow(Activity activity, String placementId, ATAdInfo info, String format, long elapsedMs);

    void onAdShowFailed(Activity activity, String placementId, AdError error, String format);

    void onAdClose(Activity activity, String placementId, ATAdInfo info, String format);
}
