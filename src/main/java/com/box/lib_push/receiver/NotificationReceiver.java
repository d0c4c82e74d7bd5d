/*
 * Handles a push notification broadcast. Broadcasts arriving within a second of the last accepted
 * one are ignored. The notification shade is collapsed and the posted notification is cancelled
 * unless it came from the quick-read or fullscreen sources. The intent extras are then copied into
 * a PushData2 and passed to PushClickHandler.handle, with AppUtils.setTopApp called first only
 * when AppUtils.getAppStatus returns 2.
 */
package com.box.lib_push.receiver;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.AppUtils;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.push.PushData2;
import com.box.lib_push.handler.PushClickHandler;

import java.lang.reflect.Method;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static, so the one-second debounce is shared by every receiver instance in the process; only
     * accepted broadcasts update it.
     */
    private static long lastReceiveTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: accepted at 5000 ms, a broadcast at 5800 ms is dropped (800 < 1000) without
        // touching lastReceiveTime, so one at 6000 ms passes.
        if (currentTimeMillis - lastReceiveTime < 1000) {
            return;
        }
        lastReceiveTime = currentTimeMillis;
        collapseStatusBar(context);
        String type = intent.getStringExtra("atype");
        String topicId = intent.getStringExtra("tid");
        String title = intent.getStringExtra("title");
        String order = intent.getStringExtra("order");
        String pushType = intent.getStringExtra("ptype");
        String url = intent.getStringExtra("url");
        String sourceId = intent.getStringExtra("sourceId");
        int pushFrom = intent.getIntExtra("pushFrom", 0);
        String adKey = intent.getStringExtra("adKey");

        DebugUtils.Logd("roz_other", "ptype is " + pushType);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // The order extra is used as the notification id to cancel; broadcasts from the quick-read
        // and fullscreen sources skip this.
        if (notificationManager != null && pushFrom != Constants.PUSH_FROM_QUICK_READ && pushFrom != Constants
                .PUSH_FROM_FULLSCREEN) {
            notificationManager.cancel(Integer.parseInt(order));
        }

        PushData2 data = new PushData2();
        data.setPtype(pushType);
        data.setAtype(type);
        data.setPushFrom(pushFrom);
        data.setTid(topicId);
        data.setUrl(url);
        data.setAdKey(adKey);
        data.setTitle(title);
        data.setSourceId(sourceId);

        int status = AppUtils.getAppStatus(context, Constants.APP_PACKAGENAME);
        DebugUtils.Logd("roz_other", "status is " + status);
        DebugUtils.Logd("roz_other", "onReceive data is " + JSON.toJSONString(data));

        // Every branch ends in PushClickHandler.handle with the same data; status 2 alone calls
        // AppUtils.setTopApp first.
        switch (status) {
            case 0:
                PushClickHandler.handle(context, data);
                break;
            case 1:
                PushClickHandler.handle(context, data);
                break;
            case 2:
                AppUtils.setTopApp(context);
                PushClickHandler.handle(context, data);
                break;
            default:
                PushClickHandler.handle(context, data);
                break;
        }
    }

    //关闭系统的通知栏窗口
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        // Looks up the method by reflection: collapse up to API 16 (Jelly Bean), collapsePanels
        // after. Any exception, including a missing method or a null service, is printed and
        // swallowed, so onReceive carries on.
        try {
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
