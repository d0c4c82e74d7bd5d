package com.box.module_casual.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.box.ServerRule;
import com.box.lib_keeplive.DaemonService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSyncKeepsTheAppAliveWhenSwitchedOn() {
        app.getSharedPreferences("box_config", Context.MODE_PRIVATE).edit().putBoolean("liveswitch", true).apply();
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        assertNotNull(service.onBind(new Intent()));

        new SyncAdapter(app, true).onPerformSync(null, null, null, null, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DaemonService.class.getName(), started.getComponent().getClassName());
        ServerRule.await(() -> !rule.server.recorded("log/event").isEmpty());
        assertEquals("ka-syn", rule.server.recorded("log/event").get(0).getString("key"));

        new SyncAdapter(app, true).onSyncCanceled();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void switchedOffASyncDoesNothing() throws InterruptedException {
        new SyncAdapter(app, true).onPerformSync(null, null, null, null, null);
        new SyncAdapter(app, true).onSyncCanceled();
        assertNull(shadowOf(app).getNextStartedService());
        Thread.sleep(200);
        assertEquals(0, rule.server.recorded("log/event").size());
    }
}
