package com.box.lib_keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service: running, it keeps the app's process up.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
