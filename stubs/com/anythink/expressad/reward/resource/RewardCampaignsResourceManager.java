/**
 * Stand-in for the TopOn SDK's RewardCampaignsResourceManager (the app's PlayTemplatePreloadTask
 * lives in this package): loadPlayTemplate loads a campaign's play template into its web view,
 * from the cached page when there is one, else from the template URL.
 */
package com.anythink.expressad.reward.resource;

import android.text.TextUtils;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.videocommon.listener.TemplateCallback;

import java.util.List;

public class RewardCampaignsResourceManager {

    /** Read by PlayTemplatePreloadTask when it runs. */
    Object resourceListener;

    static void loadPlayTemplate(boolean flag, WindVaneWebView webView, String url, Campaign campaign,
            List<?> campaigns, String cachedHtml, String unitId, TemplateCallback callback,
            String templateKey, Object resourceListener) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (cachedHtml != null) {
            webView.loadDataWithBaseURL(url, cachedHtml, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}
