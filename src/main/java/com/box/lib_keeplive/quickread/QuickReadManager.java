/*
 * Posts an ongoing, low-importance notification titled with the quick-read string. A tap
 * broadcasts an explicit intent to the push module's notification receiver, carrying the news
 * link. Calling it again reuses the same channel and id, so the notice is replaced rather than
 * added.
 */
package com.box.lib_keeplive.quickread;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_common.R;

/**
 * The quick-read notification: always there, a tap opens the news.
 */
public class QuickReadManager {
    private static final String CHANNEL = "quick_read";
    /**
     * Serves as both the notification id and the PendingIntent request code.
     */
    private static final int NOTICE_ID = 7001;

    public static void initNotice(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String title = context.getString(R.string.quick_read);
        // Creating a channel with an existing id does not add a second one; the platform updates
        // its name instead, so a new title shows after a language change.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_LOW));
        Intent tap = new Intent().setClassName(context, "com.box.lib_push.receiver.NotificationReceiver")
                .putExtra("atype", "3").putExtra("url", "app://news").putExtra("title", title)
                .putExtra("pushFrom", Constants.PUSH_FROM_QUICK_READ);
        manager.notify(NOTICE_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_menu_info_details)
                .setContentTitle(title)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(context, NOTICE_ID, tap, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /** The notice again, in the new language. */
    public static void changLanguage(Context context) {
        initNotice(context.getApplicationContext());
    }
}
