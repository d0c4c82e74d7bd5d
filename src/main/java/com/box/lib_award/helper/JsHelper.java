package com.box.lib_award.helper;

import android.content.Context;

/**
 * The award pages' scripts. They run inside the web page screen as each page loads, so there is
 * no script to run ahead at start-up.
 */
public class JsHelper {

    public static void execute(Context context) {
    }
}
