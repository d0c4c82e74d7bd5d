package com.box.lib_common.theme;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.box.lib_common.R;

public class ThemeHelper {

    /** The app's colour on the status bar. */
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.main_bar));
    }
}
