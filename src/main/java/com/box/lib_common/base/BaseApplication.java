package com.box.lib_common.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.R;

public class BaseApplication extends Application {

    private static final String SYNC_ACCOUNT_TYPE = "com.box.module_casual";
    private static final String SYNC_AUTHORITY = "com.box.module_casual.sync";

    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ARouter.init(this);
        addSyncAccount();
    }

    /**
     * Android runs the keep-alive sync adapter only for a syncable account of its type, so the
     * app's one account is added on the first start and synced automatically and every hour.
     */
    private void addSyncAccount() {
        Account account = new Account(getString(R.string.app_name), SYNC_ACCOUNT_TYPE);
        if (AccountManager.get(this).addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, SYNC_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, SYNC_AUTHORITY, true);
            ContentResolver.addPeriodicSync(account, SYNC_AUTHORITY, Bundle.EMPTY, 60 * 60);
        }
    }

    public static Application getApplication() {
        return application;
    }
}
