/*
 * Reads the query of the data URI the activity was started with. It calls the listener only when
 * an inviteCode parameter is present; source and linkPath may then be null.
 */
package com.box.lib_common.deeplink;

import android.app.Activity;
import android.net.Uri;

/**
 * Reads the invite link the app was opened with: ...?inviteCode=...&source=...&linkPath=...
 */
public class DeepLinkUtils {

    public interface OnDeepLinkListener {
        void onDeepLink(String inviteCode, String source, String linkPath);
    }

    public static void parse(Activity activity, OnDeepLinkListener listener) {
        Uri uri = activity.getIntent().getData();
        // getQueryParameter throws on an opaque URI, hence the hierarchy check before it.
        if (uri != null && uri.isHierarchical() && uri.getQueryParameter("inviteCode") != null) {
            listener.onDeepLink(uri.getQueryParameter("inviteCode"), uri.getQueryParameter("source"),
                    uri.getQueryParameter("linkPath"));
        }
    }
}
