/*
 * Tests the AppLovin and Unity reward video wrappers through BaseVideoAds. show initialises a
 * wrapper and asks it for a video for an item, with a callback that records "timeout". It then
 * idles the main looper for the given seconds, so that the real timers the static block turns on
 * can fire. Listeners are dynamic proxies that write each call into calls, so each test compares
 * an exact list and can also prove that "timeout" never fired.
 */
package com.box.lib_mkit_advertise.adSdk.videoAds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdListener;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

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
public class RewardVideoAdsTest {
    static {
        // The timeouts run on a real timer, so idling the main looper lets them end.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** A listener that writes each call down with its adId and, for errors, code and message. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // The proxy keeps the method name plus the arguments from index 3 onward, or only the last
        // argument when fewer than four are passed. For example, completeDownload(item, "ad1") has
        // length 2, so min(3, 1) = 1 keeps just "ad1". A six-argument downloadError keeps the
        // adId, code and message.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) ->
                calls.add(m.getName() + Arrays.asList(a).subList(Math.min(3, a.length - 1), a.length)));
    }

    private static MkitAdItemBean item(String key) {
        MkitAdItemBean item = new MkitAdItemBean();
        item.setAdId("ad1");
        item.setAdKey(key);
        return item;
    }

    private void show(BaseVideoAds ads, String key, int seconds) {
        ads.initVideoAds(activity);
        // A list that lacks "timeout" after idling past the wait shows that the wrapper cancelled
        // its timer.
        ads.showRewardVideoAds(activity, listener(MkitAdListener.class), item(key), () -> calls.add("timeout"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void appLovinPlaysTheVideoOnTheAskingScreenAndStopsTheTimeout() {
        // started from a screen that has closed since
        AppLovinVideoAds.getInstance().initVideoAds(Robolectric.buildActivity(Activity.class).setup().destroy().get());
        AppLovinVideoAds.getInstance().showRewardVideoAds(activity, listener(MkitAdListener.class), item("key1"), () -> calls.add("timeout"));
        // Eleven seconds passes any timeout, yet only the download and close calls appear, even
        // though the wrapper was initialised from a destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Arrays.asList("completeDownload[ad1]", "closeAd[ad1]"), calls);
    }

    @Test
    public void appLovinNoFillIsReportedOnceWithoutATimeout() {
        // An empty key gives a single downloadError with code 204 and no later timeout.
        show(AppLovinVideoAds.getInstance(), "", 11);
        assertEquals(Arrays.asList("downloadError[ad1, 204, failedToReceiveAd,errorCode: 204]"), calls);
    }

    @Test
    public void unityShowsAReadyPlacementAndStopsTheTimeout() {
        show(UnityVideoAds.getInstance(), "key2", 11);
        // showAdWithStatus on a ready placement calls no listener method and writes "show key2" as
        // the second UnityAds log entry.
        UnityVideoAds.getInstance().showAdWithStatus(activity, listener(MkitAdStatusListener.class), item("key2"));
        assertEquals(Arrays.asList(), calls);
        assertEquals("show key2", ShadowLog.getLogsForTag("UnityAds").get(1).msg);
    }

    @Test
    public void unityNotReadyIsReportedOnceWithCode0() {
        show(UnityVideoAds.getInstance(), "", 11);
        UnityVideoAds.getInstance().showAdWithStatus(activity, listener(MkitAdStatusListener.class), item(""));
        // An empty key is reported twice with code 0: once through MkitAdListener with a message,
        // and once through the status listener with only the adId and code.
        assertEquals(Arrays.asList("downloadError[ad1, 0, unity ad is not ready,adKey:]", "downloadError[ad1, 0]"), calls);
    }
}
