/*
 * Checks that a PlayTemplatePreloadTask posted to the main looper loads the campaign template's
 * URL into the given WindVaneWebView. Robolectric's shadow looper runs the queued task, and the
 * shadow web view reports the last URL it loaded.
 */
package com.anythink.expressad.reward.resource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayTemplatePreloadTaskTest {

    @Test
    public void theQueuedTaskLoadsTheCampaignTemplate() {
        WindVaneWebView webView = new WindVaneWebView(RuntimeEnvironment.getApplication());
        Campaign campaign = new Campaign(new Campaign.Template("https://example.org/play.html"));
        new Handler(Looper.getMainLooper()).post(new PlayTemplatePreloadTask(new RewardCampaignsResourceManager(),
                true, webView, campaign, new ArrayList<>(), "unit1", null, "key1"));
        // Posting only queues the task, so the main looper is idled to run it before the assertion
        // reads the web view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/play.html", shadowOf(webView).getLastLoadedUrl());
    }
}
