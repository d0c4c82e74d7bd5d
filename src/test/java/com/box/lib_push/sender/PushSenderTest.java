/*
 * Posts one push through PushSender.show and checks the resulting notification. The notification
 * must carry the title and text, and its tap must be a broadcast to NotificationReceiver with the
 * push's fields as extras. The push is parsed from JSON with fastjson and its description is set
 * afterwards. Its order "1" is the id used to read the notification back from the shadow
 * NotificationManager.
 */
package com.box.lib_push.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_common.push.PushData2;
import com.box.lib_push.receiver.NotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PushSenderTest {

    @Test
    public void theMainScreensTestPushIsPostedWithATapForTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        PushData2 push = JSON.parseObject("{\"sourceId\":\"\",\"img\":\"http://1.webp\",\"ptype\":\"1\",\"title\":\"To Earn Money\","
                + "\"sroute\":\"-1\",\"url\":\"app://earnMoney?tid=task_407\",\"pushType\":0,\"tids\":\"1182ff\",\"atype\":\"19\","
                + "\"apushon\":\"1\",\"lang\":\"0\",\"pushon\":\"1\",\"order\":\"1\"}", PushData2.class);
        push.setDescription("A push with the default image");
        PushSender.show(app, push);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("To Earn Money", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A push with the default image", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap targets a receiver rather than an activity, which is why the receiver tests can
        // resend the saved intent.
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        // A set comparison: order is ignored, but any missing or extra key fails. tids arrives as
        // tid, and img, sroute, lang and the push-on fields are not carried.
        assertEquals(new HashSet<>(Arrays.asList("atype", "tid", "title", "order", "ptype", "url", "sourceId", "pushFrom", "adKey")),
                tap.getExtras().keySet());
        assertEquals("1182ff", tap.getStringExtra("tid"));
        // 0 is only the fallback if the extra were absent; a push posted by show is marked
        // PUSH_FROM_FCM.
        assertEquals(Constants.PUSH_FROM_FCM, tap.getIntExtra("pushFrom", 0));
    }
}
