package com.box.lib_common.report;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the pages: the time from a page's start to its end goes to the event log under the page's
 * name. isActivity tells a whole screen from a page inside one; both are timed alike.
 */
public class PageTracker {
    private static final Map<String, Long> sStarts = new HashMap<>();

    public static void trackStart(Context context, String page, boolean isActivity) {
        sStarts.put(page, SystemClock.elapsedRealtime());
    }

    /** Sends the page's time, if it was started. */
    public static void trackEnd(Context context, String page, boolean isActivity) {
        Long start = sStarts.remove(page);
        if (start != null) {
            new EventReporter.ReportBuilder().with(context)
                    .logDuration(page, SystemClock.elapsedRealtime() - start);
        }
    }

    public static void onPageStart(Activity activity, String page, boolean isActivity) {
        trackStart(activity, page, isActivity);
    }

    public static void onPageEnd(Activity activity, String page, boolean isActivity) {
        trackEnd(activity, page, isActivity);
    }
}
