/** Stand-in for the TopOn SDK's LogUtil: debug lines go to the Android log. */
package com.anythink.expressad.foundation.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
