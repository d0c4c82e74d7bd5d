/*
 * Entry point that makes a new GuideController for the activity on each call.
 */
package com.box.lib_common.guideutil;

import android.app.Activity;

import com.box.lib_common.guide.core.GuideController;

public class GuideUtils {

    public static GuideController with(Activity activity) {
        return new GuideController(activity);
    }
}
