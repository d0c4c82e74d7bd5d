/*
 * Tests AdViewBinder against the fake server: preloading channel configs, binding a native ad into
 * a container, the loaded splash ad flow, and the dialogs for a handed-on splash ad and an
 * interstitial. @Before preloads and waits for the config of location 12 channel "0", so every
 * test starts with the cache filled. Idling the main looper runs posted view work, and
 * ServerRule.await covers the steps that wait on the network.
 */
package com.box.lib_mkit_advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.box.ServerRule;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.view.WebPageActivity;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashMobView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdViewBinderTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void preload() {
        AdViewBinder.preloadAds(activity);
        // The preload runs asynchronously, so waiting on one known cache entry makes sure the
        // configs are there before any bind.
        ServerRule.await(() -> MkitAdCache.getInstance(activity).queryAdChannelConfigByLocationAndChannel(12, "0") != null);
    }

    @Test
    public void boundAdsAreLoggedAndTheirImpressionAnnounced() {
        List<RxEvent> impressions = new ArrayList<>();
        RxBus.getInstance().toObservable(RxEvent.class).subscribe(impressions::add);
        // adLoadCount is static and kept between tests, so it is reset before this test counts
        // loads.
        AdViewBinder.adLoadCount = 0;
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        // Binds location 13 channel "0"; idling the looper attaches the ad view, so getChildAt(0)
        // exists to be clicked.
        AdViewBinder.bind(container, activity, 13, "0", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        container.getChildAt(0).performClick();
        // Location 99 is expected to add nothing, because the totals must stay at one load and
        // exactly three ad logs.
        AdViewBinder.showNativeAd(new LinearLayout(activity), activity, 99, 0);
        ServerRule.await(() -> rule.server.recorded("ad/log").size() == 3);
        assertEquals(1, AdViewBinder.adLoadCount);
        assertEquals("ad_impression", impressions.get(0).getKey());
        // The impression event carries the location, 13, as its int value.
        assertEquals(13, impressions.get(0).getInt());
        // The logTypes are sorted before comparing, because the three requests may arrive in any
        // order.
        assertEquals("load, show and click", "[1, 2, 3]", rule.server.recorded("ad/log").stream()
                .map(log -> log.getIntValue("logType")).sorted().collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void theSplashAdShowsForItsSecondsAndATapOpensItsPage() {
        List<String> told = new ArrayList<>();
        // The listener clicks the splash view as soon as it is shown, so exactly two calls are
        // expected: shown with state 3, then clicked.
        AdViewBinder.loadSplashAd(activity, false, new SplashAdManager.SplashAdListener() {
            @Override
            public void showSplashAdView(SplashMobView splashView, int state) {
                told.add("shown " + state);
                splashView.performClick();
            }

            @Override
            public void onAdClick() {
                told.add("clicked");
            }
        });
        ServerRule.await(() -> told.size() == 2);
        assertEquals("[shown 3, clicked]", told.toString());
        // The landing page is started from the application context, not from the activity.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.org/spin", page.getStringExtra("url"));
        ServerRule.await(() -> rule.server.recorded("ad/log").size() == 1);
        // The single splash log carries adId 302, the id of the ad the server returned.
        assertEquals("302", rule.server.recorded("ad/log").get(0).getString("adId"));
    }

    @Test
    public void handedOnSplashAdAndInterstitialShowInDialogs() {
        RozAdBean ad = new RozAdBean();
        ad.setLandingUrl("https://example.org/open");
        // A null bean shows no dialog; a bean with a landing URL shows one straight away.
        AdViewBinder.showSplashAd(activity, null, "k", 0);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        AdViewBinder.showSplashAd(activity, ad, "k", 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The interstitial for location 12 is built on the main looper, so the test idles it
        // before counting two shown dialogs.
        AdViewBinder.showInterstitial(null, activity, 12, "", "", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        android.view.ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's content view must hold a LinearLayout that contains exactly one banner for
        // the location.
        assertEquals("the location's banner", 1, ((LinearLayout) content.getChildAt(0)).getChildCount());
    }
}
