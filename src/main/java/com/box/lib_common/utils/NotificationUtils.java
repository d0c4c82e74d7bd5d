/*
 * Reports whether the user allows this app to post notifications, through the compat library.
 */
package com.box.lib_common.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
