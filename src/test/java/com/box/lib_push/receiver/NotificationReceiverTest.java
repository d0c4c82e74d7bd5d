/*
 * Tests NotificationReceiver, the broadcast receiver behind each push notification's tap. show()
 * posts a push through PushSender and returns the notification's content PendingIntent. tap()
 * sends that intent, idles the main looper so the receiver runs, and returns the next activity it
 * started. ServerRule stands in for the backend and records the event a tap logs. The receiver
 * drops taps that come within a second of the last accepted one, so @Before moves the static
 * lastReceiveTime one second back.
 */
package com.box.lib_push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_common.popup.PopUpUtilsTest;
import com.box.lib_common.push.PushData2;
import com.box.lib_common.view.WebPageActivity;
import com.box.lib_push.sender.PushSender;
import com.box.lib_push.views.PushHistoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    /**
     * A local server that records requests, such as the log/event call a tap sends.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** The last accepted tap is a second old: the window is real time and shared by all tests. */
    @Before
    public void aSecondPassed() {
        // lastReceiveTime is static and compared with the wall clock. Without this reset, a tap
        // could be dropped for following a tap made in an earlier test.
        ReflectionHelpers.setStaticField(NotificationReceiver.class, "lastReceiveTime", System.currentTimeMillis() - 1000);
    }

    /** Shows a push from the push service and returns what its notification sends on a tap. */
    private PendingIntent show(int order, String url) {
        // order is used both as the notification id and as the tids suffix, so show(4, ...) posts
        // notification 4 with tid t4.
        PushSender.show(app, JSON.parseObject("{\"atype\":\"17\",\"tids\":\"t" + order + "\",\"order\":\""
                + order + "\",\"url\":\"" + url + "\"}", PushData2.class));
        return shadowOf(manager).getNotification(order).contentIntent;
    }

    private Intent tap(PendingIntent notification) throws Exception {
        notification.send();
        // The idle lets the broadcast reach the receiver before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the receiver started nothing, which is how a dropped tap appears.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensItsRouteAndClearsItsNotification() throws Exception {
        PopUpUtilsTest.logIn();
        Intent opened = tap(show(4, "app://history"));
        assertEquals(PushHistoryActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(shadowOf(manager).getNotification(4));
        // The event is sent in the background, so the test waits until exactly one has been
        // recorded. Its value holds the atype 17 and the tid t4.
        ServerRule.await(() -> rule.server.recorded("log/event").size() == 1);
        assertEquals("[\"17\",\"t4\"]", rule.server.recorded("log/event").get(0).getString("value"));
    }

    @Test
    public void tapsWithinASecondOfTheLastAreDropped() throws Exception {
        PendingIntent first = show(1, "https://example.org/1");
        PendingIntent second = show(2, "https://example.org/2");
        assertEquals("https://example.org/1", tap(first).getStringExtra("url"));
        // The second tap comes within a second of the first accepted one, so it starts nothing and
        // notification 2 stays posted.
        assertNull(tap(second));
        assertNotNull(shadowOf(manager).getNotification(2));
        // Moving lastReceiveTime back again lets the retried tap through.
        aSecondPassed();
        assertEquals("https://example.org/2", tap(second).getStringExtra("url"));
    }

    @Test
    public void quickReadAndFullScreenPushesKeepTheirNotification() throws Exception {
        // The saved intent is the tap broadcast itself, so it can be sent again with a different
        // pushFrom extra.
        Intent tap = shadowOf(show(3, "https://example.org/3")).getSavedIntent();
        // The notification survives the quick-read and full-screen taps, since it is checked at
        // the start of each pass. After the FCM tap, the origin PushSender sets, it is gone.
        for (int from : new int[]{Constants.PUSH_FROM_QUICK_READ, Constants.PUSH_FROM_FULLSCREEN, Constants.PUSH_FROM_FCM}) {
            assertNotNull(shadowOf(manager).getNotification(3));
            // The window is reset on each pass because the broadcasts follow each other at once.
            aSecondPassed();
            app.sendBroadcast(new Intent(tap).putExtra("pushFrom", from));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WebPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shadowOf(manager).getNotification(3));
    }

    @Test
    public void inTheBackgroundTheAppComesToTheFrontBeforeThePushOpens() throws Exception {
        // A cached-importance process under the app's package name makes the app look backgrounded
        // to the receiver.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(Constants.APP_PACKAGENAME, 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // A launcher activity registered for the package gives the receiver an activity to start
        // when it brings the app to the front.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = app.getPackageName();
        launcher.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), launcher);

        PendingIntent notification = show(5, "https://example.org/5");
        // The newest start first: the push's page over the app brought back to the front.
        assertEquals("https://example.org/5", tap(notification).getStringExtra("url"));
        // The launcher start comes next, because it was started before the page.
        assertEquals("Launcher", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
