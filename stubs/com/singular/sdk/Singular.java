/** Stand-in for the Singular SDK's Singular: an analytics event goes to the Android log. */
package com.singular.sdk;

import android.util.Log;

import java.util.Arrays;

public final class Singular {

    private Singular() {
    }

    public static void event(String name, Object... args) {
        Log.d("Singular", "event " + name + " " + Arrays.toString(args));
    }
}
