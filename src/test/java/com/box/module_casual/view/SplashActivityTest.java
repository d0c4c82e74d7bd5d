/*
 * Covers the splash screen's start paths: a first install goes through the guide once and then to
 * main, a returning user gets the global settings, saved push data and a three-second splash ad
 * before main, and settings the server's reply leaves out stay as saved. Tests prepare the ad
 * config with RozAdManager.init and AdViewBinder.adLoadCount, advance the main looper with wait
 * and read started screens with opened. posted collects RxMessageEvent keys from when the test
 * instance is built until tearDown.
 */
package com.box.module_casual.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.box.ServerRule;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxMessageEvent;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.rozAd.RozAdManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> posted = new ArrayList<>();
    /**
     * The subscription is made while the test instance is built, before the test body, and dropped
     * in tearDown so it does not stay on the shared bus.
     */
    private final Subscription events =
            RxBus.getInstance().toObservable(RxMessageEvent.class).subscribe(e -> posted.add(e.getKey()));

    @After
    public void tearDown() {
        events.unsubscribe();
    }

    private static void wait(int millis) {
        // Moves the paused main looper's clock forward and runs what falls due, so splash timers
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The class of the screen the app opened last, or null. */
    private String opened() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next queued
        // screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aFirstInstallGoesThroughTheGuideOnceToMain() {
        RozAdManager.init(app);
        // The splash needs the cached config for location 5, channel "0", so the test waits until
        // it is stored.
        ServerRule.await(() -> MkitAdCache.getInstance(app).queryAdChannelConfigByLocationAndChannel(5, "0") != null);
        // The returning-user test expects this counter to read 0 right after the splash is set up.
        AdViewBinder.adLoadCount = 4;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ServerRule.await(() -> splash.mSplashMobView != null);
        wait(500);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // One more second after the guide opens, the splash must be finishing.
        wait(1000);
        assertTrue(splash.isFinishing());
        wait(2000);
        // Two more seconds pass without another screen, so the splash ad did not also open main.
        assertNull("the splash ad does not open main too", opened());

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ArrayList<View> start = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing "Start" without regard to case; the first
        // match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(start, "Start", View.FIND_VIEWS_WITH_TEXT);
        start.get(0).performClick();
        assertEquals("com.box.module_casual.view.MainActivity", opened());
        assertTrue(activity.isFinishing());

        // once: the next start does not open the guide (it opens main, after any splash ad)
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Three seconds cover a splash ad's full hold before main would open.
        wait(3000);
        assertNotEquals(GuideActivity.class.getName(), opened());
    }

    @Test
    public void aReturningUserGetsTheSettingsThePushAndTheSplashAdThenMain() {
        // first_install false makes this a returning user, so the guide is skipped.
        SharedPrefUtil.saveBoolean(app, "first_install", false);
        RozAdManager.init(app);
        ServerRule.await(() -> MkitAdCache.getInstance(app).queryAdChannelConfigByLocationAndChannel(5, "0") != null);
        AdViewBinder.adLoadCount = 4;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("pushData", "{\"title\":\"Daily bonus\",\"tids\":\"7\"}")).setup().get();
        assertEquals(0, AdViewBinder.adLoadCount);
        assertTrue(SharedPrefUtil.getString(app, "push_data", "").contains("Daily bonus"));

        ServerRule.await(() -> posted.contains("show_main_tabs") && splash.mSplashMobView != null);
        // These values are expected from the test server's global settings reply.
        assertEquals("tab_invite", SharedPrefUtil.getString(app, "sp_main_tabs_to_hide", null));
        assertEquals("https://search.example.org/?hl=en&q=", SharedPrefUtil.getString(app, "sp_search_url", null));
        assertTrue(SharedPrefUtil.getBoolean(app, "sp_google_login_switch", false));
        assertFalse(SharedPrefUtil.getBoolean(app, "sp_fb_login_switch", true));
        assertEquals(1, SharedPrefUtil.getInt(app, "sp_show_faq", 0));
        assertEquals(0, SharedPrefUtil.getInt(app, "sp_tenjin_switch", 1));
        // Exactly two "fh" events must be recorded.
        ServerRule.await(() -> rule.server.recorded("log/event").stream()
                .filter(p -> "fh".equals(p.getString("key"))).count() == 2);

        // the ad holds the start for its 3 seconds
        wait(2900);
        // At 2.9 seconds nothing has opened yet; the next 100 ms reach the ad's three seconds and
        // main opens.
        assertNull(opened());
        wait(100);
        assertEquals("com.box.module_casual.view.MainActivity", opened());
        wait(1000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsTheServerLeavesOutAreKept() {
        LangUtils.saveContentLang(app, "id");
        SharedPrefUtil.saveString(app, "sp_main_tabs_to_hide", "tab_news");
        SharedPrefUtil.saveInt(app, "sp_show_faq", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // An empty search URL marks the reply as handled; idling then runs the main-thread work
        // that follows it.
        ServerRule.await(() -> "".equals(SharedPrefUtil.getString(app, "sp_search_url", null)));
        shadowOf(Looper.getMainLooper()).idle();
        // The first global settings request must carry the saved content language "id".
        assertEquals("id", rule.server.recorded("config/global").get(0).getString("lang"));
        assertEquals("tab_news", SharedPrefUtil.getString(app, "sp_main_tabs_to_hide", null));
        // A reply without tab settings posts no show_main_tabs and leaves the saved tabs
        // unchanged.
        assertFalse(posted.contains("show_main_tabs"));
        assertEquals(1, SharedPrefUtil.getInt(app, "sp_show_faq", 0));
        assertTrue(SharedPrefUtil.getBoolean(app, "sp_google_login_switch", false));
    }
}
