package com.box.lib_apidata.utils;

import android.util.Log;

import com.box.lib_apidata.Constants;

public class DebugUtils {

    /** Whether this is a test build, whose version ends in .111 or .222. */
    public static boolean is111And222() {
        return Constants.APP_VER.endsWith(".111") || Constants.APP_VER.endsWith(".222");
    }

    public static void Logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
