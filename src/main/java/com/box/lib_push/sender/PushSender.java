/*
 * Turns an incoming PushData2 into a posted notification and a saved history entry. show creates
 * the channel on Android O and later, packs the push's fields into a broadcast PendingIntent, and
 * posts the notification under an id parsed from the order. It then writes a PushHistory entry
 * keyed by the skin language.
 */
package com.box.lib_push.sender;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.PushHistoryCache;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.push.PushData2;
import com.box.lib_push.R;
import com.box.lib_push.receiver.NotificationReceiver;

/**
 * Shows a push from the push service as a notification.
 */
public class PushSender {
    private static final String CHANNEL_ID = "push";

    /**
     * Posts the push with its order as the notification id. A tap is a broadcast to
     * NotificationReceiver carrying the extras it reads. The push also goes first in the history
     * of the current skin language.
     */
    public static void show(Context context, PushData2 data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the same channel id again does not add a
        // second channel, so doing it on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The order must be an integer string, or parseInt throws here before anything is posted
        // or saved. A push with the same order as an earlier one replaces that notification,
        // because both notify and the PendingIntent use this id.
        int id = Integer.parseInt(data.getOrder());
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("atype", data.getAtype());
        intent.putExtra("tid", data.getTids());
        intent.putExtra("title", data.getTitle());
        intent.putExtra("order", data.getOrder());
        intent.putExtra("ptype", data.getPtype());
        intent.putExtra("url", data.getUrl());
        intent.putExtra("sourceId", data.getSourceId());
        // Every push shown here is marked as coming from FCM, whatever the data says.
        intent.putExtra("pushFrom", Constants.PUSH_FROM_FCM);
        intent.putExtra("adKey", data.getAdKey());
        // Using the id as request code gives pushes with different orders distinct PendingIntents;
        // FLAG_UPDATE_CURRENT swaps in the new extras when the same order comes again.
        PendingIntent tap = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.getTitle())
                .setContentText(data.getDescription())
                .setContentIntent(tap)
                .build();
        manager.notify(id, notification);

        // Only the title and description go into the history entry.
        PushHistory history = new PushHistory();
        history.setTitle(data.getTitle());
        history.setText(data.getDescription());
        new PushHistoryCache(context).addPushHistory(LangUtils.getSkinLangCode(context), history);
    }
}
