/*
 * Hosts the earn tab's H5 page in a WebView created in code. onCreateView reads the optional
 * qrParameter argument, builds the URL and loads it. lazyLoad reloads the page when the URL built
 * from mQRParameter no longer matches the loaded one, and an RxBus event whose key is refreshKey
 * forces a reload. Subclasses can override pageUrl and refreshKey to reuse this flow for another
 * page.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.utils.WebIntentUtils;

/**
 * The earn tab: its H5 page, with the page's parameters, reloaded when its tab is tapped again.
 */
@Route(path = "/award/awardwebfragment")
public class AwardWebFragment extends BaseFragment {
    /**
     * Public and read on each load. The argument fills it in onCreateView only while it is still
     * null, so a value set earlier wins.
     */
    public String mQRParameter;
    private WebView webView;

    protected String pageUrl() {
        return Constants.H5_HOST + "earn";
    }

    /** The event that reloads the page. */
    protected String refreshKey() {
        return "bottom_award_refresh";
    }

    private String url() {
        // For example, a parameter of code=7 gives pageUrl() + "?code=7", while null or empty
        // gives the bare pageUrl().
        return TextUtils.isEmpty(mQRParameter) ? pageUrl() : pageUrl() + "?" + mQRParameter;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mQRParameter == null && getArguments() != null) {
            mQRParameter = getArguments().getString("qrParameter");
        }
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result is returned as is: true keeps the WebView from loading the link
                // itself.
                return WebIntentUtils.handleUrlLoading(requireActivity(), view, url);
            }
        });
        webView.loadUrl(url());
        return webView;
    }

    /** A page whose parameters changed loads again when it shows. */
    @Override
    protected void lazyLoad() {
        // Any difference between getUrl and url() triggers a reload, including one left by a
        // redirect. A null webView before onCreateView skips it.
        if (webView != null && !url().equals(webView.getUrl())) {
            webView.loadUrl(url());
        }
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // The webView null check drops events that arrive before onCreateView has built the page.
        if (refreshKey().equals(event.getKey()) && webView != null) {
            webView.loadUrl(url());
        }
    }
}
