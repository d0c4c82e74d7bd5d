/*
 * Takes a context and does nothing with it.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.content.Context;

public class NoopSdkHelper {
    public static void initNoopSdk(Context context) {
    }
}
