/*
 * Drives SdkInitHelper.initAll on a real activity, then checks which ad and survey SDKs started by
 * reading their log lines, the toasts shown and public static flags. The logs helper idles the
 * main looper before counting, so every assertion reads state after posted callbacks have run.
 * SdkInitHelper and InBrainSurveyHelper keep static state across tests, so the tests put back the
 * static fields they change.
 */
package com.box.lib_mkit_advertise.sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.box.lib_mkit_advertise.R;
import com.ironsource.mediationsdk.IronSource;
import com.spin.ok.gp.OkSpin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkInitHelperTest {
    /**
     * A fresh activity for each test instance. setup() takes it through its full lifecycle,
     * because the initialisers and the show calls are given an Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** How often tag logged msg, once the main looper has run what was posted. */
    private static long logs(String tag, String msg) {
        // Idling first runs the callbacks posted to the main thread. Without it, a line logged
        // from such a callback would not be counted yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Only exact message matches count, so a line with extra text adds nothing.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    @Test
    public void startUpLetsTheOfferwallAndSurveysOpen() {
        SdkInitHelper.initAll(activity);
        assertTrue(OkSpin.isInit());
        assertEquals(1, logs("anythink", "integration check: initialised=true, channel=none, networkLogDebug=false"));
        IronSourceHelper.showOfferwall(activity);
        InBrainSurveyHelper.getInstance().showSurveys(activity);
        assertEquals(1, logs("box_ads_ironsource", "onOfferwallOpened"));
        assertEquals(1, logs("Inbrain", "onSuccess"));
        // Zero toasts means neither show call fell back to telling the user the feature is
        // unavailable, which the next test triggers.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutOfferwallOrSurveysTheUserIsTold() {
        String clientId = InBrainSurveyHelper.inbrainAppId;
        // Blanking the app id only around initAll makes the survey start fail. Restoring it
        // straight after keeps the shared static field intact, and showSurveys then logs onFail
        // and toasts no_survey_message.
        InBrainSurveyHelper.inbrainAppId = "";
        SdkInitHelper.initAll(activity);
        InBrainSurveyHelper.inbrainAppId = clientId;
        InBrainSurveyHelper.getInstance().showSurveys(activity);
        assertEquals(1, logs("Inbrain", "onFail"));
        assertEquals(activity.getString(R.string.no_survey_message), ShadowToast.getTextOfLatestToast());

        // Re-initialising the offerwall with an empty key leaves it unusable, so showOfferwall
        // adds a second toast and the count goes from 1 to 2.
        IronSource.init(activity, "", IronSource.AD_UNIT.OFFERWALL);
        IronSourceHelper.showOfferwall(activity);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void flaggedSdksStartOnceButVideoAdsOnEveryCall() {
        // Four flags are queued before two initAll calls. The counts below show that the inBrain
        // and AppLovin starts run on both calls while the Unity start runs only once; the Unity
        // and source19 flags end cleared and videoAdsInitPending stays set.
        SdkInitHelper.setPendingFlag(21);
        SdkInitHelper.setPendingFlag(17);
        SdkInitHelper.setPendingFlag(19);
        SdkInitHelper.setPendingFlag(99);
        SdkInitHelper.initAll(activity);
        SdkInitHelper.initAll(activity);
        assertEquals(2, logs("AdSdkInitHelper", "initInBrain"));
        assertEquals(1, logs("a", "initUnity"));
        assertEquals(2, logs("VideoAds-AppLovin", "initAppLovin"));
        assertFalse(SdkInitHelper.unityInitPending || SdkInitHelper.source19InitPending);
        assertTrue(SdkInitHelper.videoAdsInitPending);
        // Reset by hand because the flag is static and would otherwise carry into other tests in
        // the same JVM.
        SdkInitHelper.videoAdsInitPending = false;
    }
}
