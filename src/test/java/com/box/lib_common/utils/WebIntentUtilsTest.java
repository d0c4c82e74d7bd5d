/*
 * Checks how WebIntentUtils.handleUrlLoading treats links that a WebView is about to load. Market
 * links go to the store app. intent: links open a matching app, or else load their
 * browser_fallback_url in the WebView. Plain web links are left to the WebView. The boolean result
 * says whether the link was taken over, and shadows record the started intents and the last URL
 * loaded.
 */
package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebIntentUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WebView web = new WebView(activity);

    @Test
    public void marketLinksGoToTheStore() {
        // A market link is reported handled, and the started intent targets com.android.vending
        // with the market URI as its data.
        assertTrue(WebIntentUtils.handleUrlLoading(activity, web, "market://details?id=com.example"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.example"), store.getData());
    }

    @Test
    public void intentLinksOpenTheAppOrTheFallback() {
        // The fallback URL is percent-encoded inside the S.browser_fallback_url extra, and it must
        // be decoded before it is loaded.
        String url = "intent://scan/#Intent;scheme=zxing;package=com.example.scan;"
                + "S.browser_fallback_url=https%3A%2F%2Fexample.org%2Fscan;end";
        assertTrue(WebIntentUtils.handleUrlLoading(activity, web, url));
        // No app handles the zxing scheme yet, so nothing starts and the decoded fallback loads in
        // the WebView instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("https://example.org/scan", shadowOf(web).getLastLoadedUrl());
        // Without a fallback the link is still reported handled, but nothing new is loaded.
        assertTrue(WebIntentUtils.handleUrlLoading(activity, web, "intent://scan/#Intent;scheme=zxing;end"));
        assertEquals("no fallback, nothing loaded", "https://example.org/scan", shadowOf(web).getLastLoadedUrl());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("zxing");
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName scanner = new ComponentName("com.example.scan", "com.example.scan.Scan");
        // Registers a browsable, default activity for the zxing scheme, so the same link now
        // resolves to an app.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(scanner, filter);
        assertTrue(WebIntentUtils.handleUrlLoading(activity, web, url));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(null, opened.getComponent());
        assertEquals("zxing://scan/", opened.getDataString());

        // A plain https link returns false so the WebView loads it itself; an intent: link that
        // cannot be parsed returns false as well.
        assertFalse(WebIntentUtils.handleUrlLoading(activity, web, "https://example.org"));
        assertFalse(WebIntentUtils.handleUrlLoading(activity, web, "intent://bad#Intent;S.x;end"));
    }
}
