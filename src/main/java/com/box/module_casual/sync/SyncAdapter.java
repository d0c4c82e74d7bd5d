/*
 * Sync adapter that syncs no data. Performing a sync and both cancel variants all run keepLive.
 * Only when the stored "liveswitch" flag is true (default false) does keepLive send a "ka-syn"
 * message through KeepLiveUtils and start the DaemonEnv service.
 */
package com.box.module_casual.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_keeplive.DaemonEnv;
import com.box.lib_keeplive.KeepLiveUtils;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
    /**
     * Kept from construction because the cancel callbacks receive no context of their own.
     */
    private Context context;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
    }

    private void keepLive(Context context) {
        if (SharedPrefUtil.getBoolean(context, "liveswitch", false)) {
            KeepLiveUtils.sendM2S(context, "ka-syn", "ka-syn");
            DaemonEnv.startService(context);
        }
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        keepLive(context);
    }

    @Override
    public void onSyncCanceled(Thread thread) {
        keepLive(context);
    }

    @Override
    public void onSyncCanceled() {
        keepLive(context);
    }
}
