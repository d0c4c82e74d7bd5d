/*
 * Its only method has an empty body, so calls do nothing.
 */
package com.box.lib_common.utils;

import android.content.Context;

public class PlaceholderUtils {

    public static void placeholder(Context context,  int coins, int placeholder) {
    }

}
