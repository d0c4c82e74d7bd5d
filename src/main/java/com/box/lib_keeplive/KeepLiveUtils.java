package com.box.lib_keeplive;

import android.content.Context;

import com.box.lib_common.report.EventReporter;

public class KeepLiveUtils {

    /**
     * Reports a keep-alive event to the server's event log.
     */
    public static void sendM2S(Context context, String key, String value) {
        new EventReporter.ReportBuilder().with(context).report(key, value);
    }
}
