/*
 * Supplies a per-install device id that persists in SharedPrefUtil's file.
 */
package com.box.lib_apidata.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class CheckUtils {

    /**
     * The device id: made once and kept under "did".
     */
    public static String getDID(Context context) {
        String did = SharedPrefUtil.getString(context, "did", null);
        // isEmpty covers both a missing key, which reads as the null default, and a stored empty
        // string. Either one yields a fresh random UUID that later calls reuse.
        if (TextUtils.isEmpty(did)) {
            did = UUID.randomUUID().toString();
            SharedPrefUtil.saveString(context, "did", did);
        }
        return did;
    }
}
