/*
 * Starts DaemonService by an explicit intent; each call sends another start command.
 */
package com.box.lib_keeplive;

import android.content.Context;
import android.content.Intent;

public class DaemonEnv {

    public static void startService(Context context) {
        context.startService(new Intent(context, DaemonService.class));
    }
}
