/*
 * Defers a play-template preload until a thread runs it, capturing all arguments at construction.
 * When run, it looks up the campaign's template URL in TemplateCache and passes everything to
 * RewardCampaignsResourceManager.loadPlayTemplate, along with the manager's resourceListener.
 */
package com.anythink.expressad.reward.resource;

import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.entity.Campaign;
import com.anythink.expressad.foundation.util.LogUtil;
import com.anythink.expressad.videocommon.cache.TemplateCache;
import com.anythink.expressad.videocommon.listener.TemplateCallback;

import java.util.List;

final class PlayTemplatePreloadTask implements Runnable {
    final RewardCampaignsResourceManager outer;
    final List campaigns;
    final String unitId;
    final TemplateCallback callback;
    final String templateKey;
    final WindVaneWebView webView;
    final Campaign campaign;
    /**
     * Passed unchanged as the first argument to loadPlayTemplate.
     */
    final boolean flag;

    PlayTemplatePreloadTask(RewardCampaignsResourceManager outer, boolean flag, WindVaneWebView webView, Campaign campaign, List campaigns, String unitId, TemplateCallback callback, String templateKey) {
        this.outer = outer;
        this.flag = flag;
        this.webView = webView;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.unitId = unitId;
        this.callback = callback;
        this.templateKey = templateKey;
    }

    @Override
    public final void run() {
        LogUtil.debug("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // The cache lookup and the outer resourceListener read happen when run executes, not at
        // construction, so they reflect state at that time; campaign and its template must be
        // non-null or this throws NullPointerException.
        RewardCampaignsResourceManager.loadPlayTemplate(this.flag, this.webView, this.campaign.getTemplate().getUrl(), this.campaign, this.campaigns, TemplateCache.getInstance().get(this.campaign.getTemplate().getUrl()), this.unitId, this.callback, this.templateKey, this.outer.resourceListener);
    }
}
