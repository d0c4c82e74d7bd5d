package com.box.lib_common.report;

import com.box.lib_common.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events with their parameters, sent to the server's event log.
 */
public class StatReporter {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class StatBuilder {
        private String event;
        private final Map<String, Object> params = new HashMap<>();

        public void setEvent(String event) {
            this.event = event;
        }

        public void addParam(String key, long value) {
            params.put(key, value);
        }

        public void addParam(String key, String value) {
            params.put(key, value);
        }

        public void commit() {
            EventReporter.send(BaseApplication.getApplication(), event, params);
        }

        public void send() {
            commit();
        }
    }

    /** The same builder, under the name the launcher uses. */
    public static class Builder extends StatBuilder {
    }
}
