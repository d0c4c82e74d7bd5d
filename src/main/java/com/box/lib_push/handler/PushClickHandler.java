package com.box.lib_push.handler;

import android.content.Context;

import com.box.lib_common.push.PushData2;
import com.box.lib_common.utils.PushUtils;

/**
 * Acts on a tapped push: opens what it points to.
 */
public class PushClickHandler {

    /**
     * Opens the push's link by its scheme, with its type, topic and source. A push without a link
     * only counts as read.
     */
    public static void handle(Context context, PushData2 data) {
        String url = data.getUrl() == null ? "" : data.getUrl();
        PushUtils.handlePushScheme(context, data.getAtype(), data.getTids(), url, data.getPushFrom());
    }
}
