/*
 * Broadcast receiver whose onReceive ignores every intent; peekService only forwards to the base
 * class, so neither override adds behaviour.
 */
package com.box.module_casual.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public IBinder peekService(Context context, Intent intent) {
        return super.peekService(context, intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
