package com.box.lib_common.exposure;

import com.box.lib_common.report.AnalyticsReporter;

/**
 * Sends the news seen in this run to the event log.
 */
public class ExposureTracker {
    private static final ExposureTracker INSTANCE = new ExposureTracker();

    public static ExposureTracker getInstance() {
        return INSTANCE;
    }

    public void flush() {
        AnalyticsReporter.Event event = AnalyticsReporter.newEvent();
        event.setName("news_exposed");
        event.put("count", ReportedNewsCache.getInstance().getReportedList().size());
        event.send();
    }
}
