/*
 * Posts an event name and its values, turned into JSON by fastjson, to the API on an IO thread,
 * ignoring the result and any failure. ReportBuilder keeps a context and a name through several
 * alias setters. Every report method ends in send: report() uses the stored name and an empty
 * array, and the others take a name argument and send the values as a list.
 */
package com.box.lib_common.report;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;

import java.util.Arrays;

import rx.schedulers.Schedulers;

/**
 * Sends named events, with their values, to the server's event log.
 */
public class EventReporter {

    static void send(Context context, String name, Object values) {
        ApiClient.getService(context).sendEvent(name, JSON.toJSONString(values))
                .subscribeOn(Schedulers.io())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void data) {
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public static class ReportBuilder {
        private Context context;
        private String name;

        public ReportBuilder with(Context context) {
            this.context = context;
            return this;
        }

        public ReportBuilder setContext(Context context) {
            return with(context);
        }

        public ReportBuilder from(Context context) {
            return with(context);
        }

        public ReportBuilder setEventName(String name) {
            return setActionCode(name);
        }

        public ReportBuilder setActionCode(String name) {
            this.name = name;
            return this;
        }

        public void report() {
            // Sends the name from setActionCode or setEventName, with the values serialized as an
            // empty JSON array, using the context that with, setContext or from last set.
            EventReporter.send(context, name, new String[0]);
        }

        public void report(String name, String... values) {
            EventReporter.send(context, name, Arrays.asList(values));
        }

        public void reportAction(String name, String... values) {
            report(name, values);
        }

        public void send() {
            report();
        }

        public void record(String name) {
            report(name);
        }

        public void recordEvent(String name, String... values) {
            report(name, values);
        }

        public void logEvent(String name) {
            report(name);
        }

        public void logValues(String name, String... values) {
            report(name, values);
        }

        public void logParams(String name, String... values) {
            report(name, values);
        }

        public void logDuration(String name, long millis) {
            // The duration goes as a one-element list holding its decimal string; for example,
            // 1500 ms is sent as ["1500"].
            report(name, String.valueOf(millis));
        }
    }
}
