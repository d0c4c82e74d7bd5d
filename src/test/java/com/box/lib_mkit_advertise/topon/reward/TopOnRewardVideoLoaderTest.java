/*
 * Loads a rewarded video through TopOnRewardVideoLoader and records, in order, every callback it
 * makes. The listener is a dynamic proxy that turns each call into a string: the method name, the
 * second argument and, when the third argument is an AdError, that error. load() idles the main
 * looper for 11 seconds and asserts that no "load timeout" line was logged, so each test also
 * checks that a success or failure callback cancelled the timer.
 */
package com.box.lib_mkit_advertise.topon.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.box.lib_mkit_advertise.listener.TopOnVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnRewardVideoLoaderTest {
    static {
        // The timeouts run on a real timer, so idling the main looper lets them end.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    /**
     * Filled by the proxy. It is a new list in each test because JUnit creates a new instance per
     * test method.
     */
    private final List<String> calls = new ArrayList<>();

    private void load(String placementId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler reads a[1] and a[2] for every listener method, and a[1] is the placement id,
        // as "onAdRequest p1" shows.
        TopOnVideoListener listener = (TopOnVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TopOnVideoListener.class}, (p, m, a) ->
                        calls.add(m.getName() + " " + a[1] + (a[2] instanceof AdError ? " " + a[2] : "")));
        TopOnRewardVideoLoader.loadRewardVideo(activity, listener, placementId);
        // Eleven seconds of idle gives any timeout still pending the chance to fire and log before
        // the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("the timer was cancelled", 0, ShadowLog.getLogsForTag("VideoAds-topon").stream()
                .filter(log -> log.msg.startsWith("load timeout")).count());
    }

    @Test
    public void aLoadedVideoPlaysAndSendsTheRevenueEvent() {
        load("p1");
        assertEquals(Arrays.asList("onAdRequest p1", "onAdLoaded p1", "onAdShow p1", "onAdClose p1"), calls);
        // Only the text before the first " {" is compared, so the attributes after it may vary.
        // The show event is reported as 0.0 USD.
        assertEquals("revenue android_topon_show 0.0 USD", ShadowLog.getLogsForTag("Singular").get(0).msg.split(" \\{")[0]);
    }

    @Test
    public void noFillIsReported() {
        load("");
        // With an empty placement id the placement part of each string is empty, hence the double
        // space. The failure carries code 4001 "no fill", and no onAdLoaded follows.
        assertEquals(Arrays.asList("onAdRequest ", "onAdLoadedFailed  code: 4001, desc: no fill"), calls);
    }
}
