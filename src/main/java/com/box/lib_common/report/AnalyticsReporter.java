/*
 * Builds an event with a name and integer parameters and sends it through EventReporter with the
 * application context, the parameters serialized as a JSON object.
 */
package com.box.lib_common.report;

import com.box.lib_common.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsReporter {

    public static Event newEvent() {
        return new Event();
    }

    public static class Event {
        private String name;
        final Map<String, Object> params = new HashMap<>();

        public void setName(String name) {
            this.name = name;
        }

        public void put(String key, int value) {
            params.put(key, value);
        }

        /**
         * BaseApplication.onCreate must have run first, since the context comes from it.
         */
        public void send() {
            EventReporter.send(BaseApplication.getApplication(), name, params);
        }
    }
}
