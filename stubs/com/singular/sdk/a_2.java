/** Stand-in for the Singular SDK's revenue event (minified class a_2, method a): goes to the Android log. */
package com.singular.sdk;

import android.util.Log;

import java.util.Map;

public final class a_2 {

    private a_2() {
    }

    public static void a(String eventName, String currency, double amount, Map<String, Object> attributes) {
        Log.d("Singular", "revenue " + eventName + " " + amount + " " + currency + " " + attributes);
    }
}
