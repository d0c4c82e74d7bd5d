package com.box.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.box.lib_common.router.Router;

import java.net.URISyntaxException;

public class WebIntentUtils {

    private static void handleIntentUrl(Activity activity, WebView webView, String url) throws URISyntaxException {
        Context context = webView.getContext();
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        if (intent == null) {
            return;
        }
        // The page-supplied intent is narrowed to browsable activities matched implicitly:
        // component and selector are cleared, and every URI-permission grant flag is removed
        // before launch.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // Stops the current page load before an app or the fallback page takes over.
        webView.stopLoading();

        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the check to activities that accept implicit intents, which is
        // how startActivity will resolve this intent.
        ResolveInfo info = packageManager.resolveActivity(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            activity.startActivity(intent);
        } else {
            // With no handler, the page's browser_fallback_url extra is loaded instead, when it is
            // an http or https address.
            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
            if (URLUtil.isNetworkUrl(fallbackUrl)) {
                webView.loadUrl(fallbackUrl);
            }
        }
    }

    //在点击后，处理url
    public static boolean handleUrlLoading(Activity activity, WebView web,String url) {
        if (url.startsWith("market://details?")) {
            openMarket(activity, url);
            return true;
        }

        if (url.startsWith("intent://")) {
            try {
                handleIntentUrl(activity,web,url);
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private static void openMarket(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Targets the store app's browser activity directly; if that fails for any reason,
            // such as the app being absent, the same market URL goes to Router.openBrowser.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Router.openBrowser(activity, url);
        }
    }



}
