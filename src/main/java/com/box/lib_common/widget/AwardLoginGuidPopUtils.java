package com.box.lib_common.widget;

import android.content.Context;

/**
 * The login guide popup. PopUpUtils loads its config and counts its days when it is due, so
 * nothing needs preparing at start-up.
 */
public class AwardLoginGuidPopUtils {

    public static void init(Context context) {
    }
}
