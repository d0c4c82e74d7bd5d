/**
 * Stand-in for the TopOn SDK's ATBannerView: for a non-empty placement id it fills itself with a
 * placeholder "Ad" view and reports loaded, then shown once on screen, then clicked on each click;
 * an empty or null id fails with "no fill".
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo adInfo;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = placementId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(id)) {
                if (listener != null) {
                    listener.onBannerFailed(new AdError("4001", "no fill"));
                }
                return;
            }
            adInfo = new ATAdInfo(id, "Banner");
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClicked(adInfo);
                }
            });
            if (listener != null) {
                listener.onBannerLoaded();
            }
            reportShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    /** The show is reported once, when a loaded banner is on screen. */
    private void reportShown() {
        if (adInfo == null || shown || !isAttachedToWindow()) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerShow(adInfo);
            }
        });
    }
}
