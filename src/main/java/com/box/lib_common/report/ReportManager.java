package com.box.lib_common.report;

/**
 * Named events with parameters, sent to the server's event log.
 */
public class ReportManager {

    public static ReportEvent createEvent() {
        return new ReportEvent();
    }

    public static class ReportEvent extends AnalyticsReporter.Event {

        public void setParams(String key, String value) {
            params.put(key, value);
        }
    }
}
