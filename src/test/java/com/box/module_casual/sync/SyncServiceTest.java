/*
 * Checks that the app's account is set up for syncing and that a sync starts the keep-alive daemon
 * service and logs a "ka-syn" event only once the "liveswitch" preference is on. The sync helper
 * binds SyncService, calls its adapter through the binder interface as the system would, and
 * blocks until the finish callback arrives. daemonStarted drains the services the app has started,
 * and the ServerRule server records the event uploads that are checked.
 */
package com.box.module_casual.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.box.ServerRule;
import com.box.lib_keeplive.DaemonService;
import com.box.module_casual.view.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    /**
     * The test expects this authority to be syncable, synced automatically, given one periodic
     * sync and resolved to a content provider.
     */
    private static final String AUTHORITY = "com.box.module_casual.sync";

    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Binds the sync service as Android does and runs one sync to its end. */
    private void sync(Account account) throws Exception {
        // The adapter is static and Robolectric keeps statics between tests: bind this test's app.
        ReflectionHelpers.setStaticField(SyncService.class, "syncAdapter", null);
        // Wrapping the binder returned by onBind with asInterface gives the same ISyncAdapter
        // calls the sync manager would make.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
        CountDownLatch finished = new CountDownLatch(1);
        // Makes the binder call look as if it came from the system uid, as a real sync request
        // does.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, AUTHORITY, account, new Bundle());
        // The latch is counted down once by onFinished; if that does not happen within 5 seconds
        // the test fails.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
    }

    private boolean daemonStarted() {
        Intent started;
        // Each getNextStartedService call removes the intent it returns, so this empties the queue
        // and a later call sees only services started after it.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (DaemonService.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAppsAccountIsSyncedAndASyncKeepsTheAppAliveWhenSwitchedOn() throws Exception {
        // The account and sync settings asserted next are expected to exist once the splash screen
        // has been set up.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Indexing with [0] throws if no account of this type exists.
        Account account = AccountManager.get(app).getAccountsByType("com.box.module_casual")[0];
        assertEquals(1, ContentResolver.getIsSyncable(account, AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, AUTHORITY));
        assertEquals(1, ContentResolver.getPeriodicSyncs(account, AUTHORITY).size());
        assertNotNull(app.getPackageManager().resolveContentProvider(AUTHORITY, 0));

        sync(account);
        assertFalse(daemonStarted());
        // With the switch off nothing should be sent, so a fixed 200 ms pause gives any stray
        // event time to arrive before its absence is asserted.
        Thread.sleep(200);
        assertTrue(rule.server.recorded("log/event").stream().noneMatch(e -> "ka-syn".equals(e.getString("key"))));

        // apply updates the in-memory preferences at once, so the very next sync already sees the
        // switch on.
        app.getSharedPreferences("box_config", Context.MODE_PRIVATE).edit().putBoolean("liveswitch", true).apply();
        sync(account);
        assertTrue(daemonStarted());
        // Unlike the fixed pause above, this waits until the "ka-syn" event has actually been
        // recorded.
        ServerRule.await(() -> rule.server.recorded("log/event").stream().anyMatch(e -> "ka-syn".equals(e.getString("key"))));
    }
}
