/*
 * Service that gives the system the binder of one process-wide SyncAdapter, built lazily in
 * onCreate under a class lock.
 */
package com.box.module_casual.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class SyncService extends Service {
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SyncService.class) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having already created the static adapter.
        return syncAdapter.getSyncAdapterBinder();
    }
}
