package com.box.lib_common.utils;

import android.app.Activity;

import com.box.lib_apidata.utils.StringUtils;
import com.box.lib_common.router.Router;

public class UrlUtils {

    /** A web link opens in the web page screen, any other link where the system sends it. */
    public static void open(Activity activity, String url) {
        if (!StringUtils.isNotBlank(url)) {
            return;
        }
        if (url.startsWith("http")) {
            Router.toWebView(url, "");
        } else {
            Router.openBrowser(activity, url);
        }
    }
}
