/*
 * Provides typed get and save helpers over one private SharedPreferences file. LangUtils,
 * RedDotHelper and CheckUtils all store through it, so they share one key space and a key name
 * used twice collides.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private static final String SP_NAME = "box_config";

    /**
     * Each call looks the file up by name again. Android caches the SharedPreferences instance per
     * name, so repeated lookups return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously. A read
        // right after sees the new value, but a process death before the write can lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        // Like every save here, this commits one key per edit, so several saves are several
        // separate apply calls.
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
