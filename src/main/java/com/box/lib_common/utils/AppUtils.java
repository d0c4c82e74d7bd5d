package com.box.lib_common.utils;

import android.app.Activity;

import com.box.lib_common.base.BaseActivity;

public class AppUtils {

    /** Whether the newest open screen is the main screen. */
    public static boolean isMainActivityOnTop(Activity activity) {
        return !BaseActivity.activityLinkedList.isEmpty()
                && "MainActivity".equals(BaseActivity.activityLinkedList.getLast().getClass().getSimpleName());
    }
}
