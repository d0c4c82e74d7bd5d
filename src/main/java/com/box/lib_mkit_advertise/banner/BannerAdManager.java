/*
 * Shows a banner ad inside a caller-supplied container, choosing the ad network from the item's
 * source id and reporting load, show, click and error events to an optional status listener. Each
 * provider method first re-attaches any banner kept from an earlier call for the same ad key and
 * location, then always requests a fresh one. When the fresh ad arrives, it is attached only if no
 * cached entry was waiting. Either way it becomes the new cache entry, so from the second call on
 * a placement shows the ad fetched on the previous call. The cache is a static map shared by every
 * instance of the class.
 */
package com.box.lib_mkit_advertise.banner;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdBannerView;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerAdManager {

    /**
     * Keyed by "adKey-locationId" with one entry per key. Every load callback overwrites the
     * entry; findCachedAd with remove=true takes it out just before the newer ad is put back.
     */
    private static Map < String, CachedAd > adCache = new HashMap < > ();
    /**
     * Every load callback in this class builds a fresh instance and sets exactly one provider
     * field, leaving the others null. That is why each show method checks only its own field.
     */
    public static class CachedAd {
        private String key;
        private AdView admobBanner;
        private PublisherAdView adxBanner;
        private ATBannerView topOnBanner;
        private RozAdBean rozAd;
        private com.facebook.ads.AdView facebookBanner;

        /**
         * The key must match the format built in findCachedAd; for example, ad key "abc" and
         * location 7 give "abc-7".
         */
        CachedAd(String adKey, int locationId) {
            key = adKey + "-" + locationId;
        }
    }

    /**
     * The container and listener may be null. For the handled providers the ad is still requested,
     * but nothing is attached without a container and nothing is reported without a listener.
     */
    public void showAd(Activity activity, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        showBannerBySource(activity, adViewGroup, adItemWrapper, listener);
    }

    private void showBannerBySource(Activity activity, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {

        // Source ids: 1 Facebook, 2 AdMob, 4 in-house, 5 Ad Manager, 12 no banner, 22 TopOn
        switch (adItemWrapper.getSource()) {
            case 5:
                showAdxBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
            case 22:
                showTopOnBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
            case 4:
                showRozBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
            case 9: case 10:

                break;
            case 2:
                showAdMobBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
            case 12:
                skipBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
            case 13: case 15:
                break;
            case 1:
                showFacebookBanner(activity, adViewGroup, adItemWrapper, listener);
                break;
        }
    }

    /**
     * Uses the same cache cycle as the other providers. It sizes the TopOn banner to the full
     * screen width, with a height taken from the show type's aspect ratio.
     */
    private void showTopOnBanner(Activity activity, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        if(adViewGroup != null) {
            // Only peeks and does not remove. The entry must stay so that onBannerLoaded finds it
            // and keeps the fresh banner off screen for now.
            CachedAd cachedAd = findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), false);
            if(cachedAd != null) {
                if(cachedAd.topOnBanner != null)
                    attachBannerView(cachedAd.topOnBanner, adViewGroup);
            }
        }
        ATBannerView banner = new ATBannerView(activity);
        banner.setPlacementId(adItemWrapper.getAdKey());

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float ratio;
        if (adItemWrapper.getShowType() == 1) {
            ratio = 1.28f;
        } else if (adItemWrapper.getShowType() == 2) {
            ratio = 3.2f;
        } else {
            ratio = 6.4f;
        }
        int width = displayMetrics.widthPixels;
        // Height is width divided by the ratio, truncated. On a 1080 px wide screen, show type 1
        // gives 843, type 2 gives 337 and any other type gives 168.
        int height = (int) (width / ratio);
        banner.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        banner.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                if (listener != null) {
                    listener.completeDownload(adItemWrapper, adItemWrapper.getAdId());
                }
                // Removing here consumes the waiting entry. If one existed, the cached banner is
                // already showing and the new one is only stored. On a first call nothing is
                // cached, so the new banner is attached at once.
                if(findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), true) == null) {
                    if(adViewGroup != null)
                        attachBannerView(banner, adViewGroup);
                }
                CachedAd cachedAd = new CachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId());
                cachedAd.topOnBanner = banner;
                adCache.put(cachedAd.key, cachedAd);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                DebugUtils.Logd("box_ads", "onBannerFailed, placement is " + adItemWrapper.getAdKey() + ","
                        + "code is " + adError.getCode() + ","
                        + "error is " + adError.getFullErrorInfo());
                if (listener != null) {
                    try {
                        // Any exception from the code conversion or from the listener is
                        // swallowed, and in that case the failure goes unreported.
                        listener.downloadError(adViewGroup, activity, adItemWrapper, adItemWrapper.getAdId(), Integer.valueOf(adError.getCode()));
                    } catch (Exception ignored) {}
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                DebugUtils.Logd("box_ads", "onBannerShow, placement is " + adItemWrapper.getAdKey());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Detaches the banner from whichever container holds it. A cache entry that still
                // references the banner keeps it, so a later call can attach it again.
                if (banner != null) {
                    if (banner.getParent() != null) {
                        ViewGroup parent = (ViewGroup) banner.getParent();
                        parent.removeView(banner);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e("box_ads", "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }
        });

        // Events arrive through the listener set above; this call returns before the load
        // finishes.
        banner.loadAd();
    }

    private void skipBanner(Activity activity, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
    }

    /**
     * Same cache cycle as the TopOn path, using an AdMob AdView whose fixed size comes from the
     * show type.
     */
    private void showAdMobBanner(Activity activity, ViewGroup radLayout, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        if(radLayout != null) {
            CachedAd cachedAd = findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), false);
            if(cachedAd != null) {
                if(cachedAd.admobBanner != null)
                    attachAdViews(cachedAd.admobBanner, null, radLayout, adItemWrapper, listener);
            }
        }
        AdView adView = new AdView(activity);
        // Show type 1 maps to the 300x250 medium rectangle, 3 to the 320x50 banner and anything
        // else to the 320x100 large banner.
        if (adItemWrapper.getShowType() == 1) {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        } else if (adItemWrapper.getShowType() == 3) {
            adView.setAdSize(AdSize.BANNER);
        } else {
            adView.setAdSize(AdSize.LARGE_BANNER);
        }
        adView.setAdUnitId(adItemWrapper.getAdKey());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null)
                    listener.downloadError(radLayout, activity, adItemWrapper, adItemWrapper.getAdId(), errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (listener != null)
                    listener.completeShow(adItemWrapper, adItemWrapper.getAdId());
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (listener != null)
                    listener.clickView(adItemWrapper, adItemWrapper.getAdId());
            }

            @Override
            public void onAdLoaded() {
                if (listener != null)
                    listener.completeDownload(adItemWrapper, adItemWrapper.getAdId());
                // A hit means a cached AdMob view is already on screen; the new one is kept only
                // for the next call.
                if(findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), true) == null) {
                    if(radLayout != null)
                        attachAdViews(adView, null, radLayout, adItemWrapper, listener);
                }
                CachedAd cachedAd = new CachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId());
                cachedAd.admobBanner = adView;
                adCache.put(cachedAd.key, cachedAd);
            }
        });
    }

    /**
     * Mirrors the AdMob path with an Ad Manager PublisherAdView. The view is passed as the second
     * argument so that attachAdViews takes its Ad Manager branch.
     */
    private void showAdxBanner(Activity activity, ViewGroup radLayout, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        if(radLayout != null) {
            CachedAd cachedAd = findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), false);
            if(cachedAd != null) {
                if(cachedAd.adxBanner != null)
                    attachAdViews(null, cachedAd.adxBanner, radLayout, adItemWrapper, listener);
            }
        }
        PublisherAdView publisherAdView = new PublisherAdView(activity);
        if (adItemWrapper.getShowType() == 1) {
            publisherAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        } else if (adItemWrapper.getShowType() == 3) {
            publisherAdView.setAdSizes(AdSize.BANNER);
        } else {
            publisherAdView.setAdSizes(AdSize.LARGE_BANNER);
        }
        publisherAdView.setAdUnitId(adItemWrapper.getAdKey());
        Log.d("ADX", "Adkey : " + adItemWrapper.getAdKey());
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdView.loadAd(adRequest);
        publisherAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("ADX", "errorCode : " + errorCode);
                if (listener != null)
                    listener.downloadError(radLayout, activity, adItemWrapper, adItemWrapper.getAdId(), errorCode);
            }

            @Override
            public void onAdImpression() {
                Log.d("ADX", "onAdImpression");
                super.onAdImpression();
                if (listener != null)
                    listener.completeShow(adItemWrapper, adItemWrapper.getAdId());
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("ADX", "onAdLeftApplication");
                super.onAdLeftApplication();
                if (listener != null)
                    listener.clickView(adItemWrapper, adItemWrapper.getAdId());
            }

            @Override
            public void onAdLoaded() {
                Log.d("ADX", "onAdLoaded");
                if (listener != null)
                    listener.completeDownload(adItemWrapper, adItemWrapper.getAdId());

                if(findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), true) == null) {
                    if(radLayout != null)
                        attachAdViews(null, publisherAdView, radLayout, adItemWrapper, listener);
                }
                CachedAd cachedAd = new CachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId());
                cachedAd.adxBanner = publisherAdView;
                adCache.put(cachedAd.key, cachedAd);
            }
        });
    }

    /**
     * Same cache cycle for Facebook. Show type 1 maps to the 250-high rectangle, 3 to the 50-high
     * banner and any other type to the 90-high banner.
     */
    private void showFacebookBanner(Activity activity, ViewGroup radLayout, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        if(radLayout != null) {
            CachedAd cachedAd = findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), false);
            if(cachedAd != null) {
                if(cachedAd.facebookBanner != null)
                    attachFacebookView(cachedAd.facebookBanner, radLayout);
            }
        }
        com.facebook.ads.AdSize adSize;
        if (adItemWrapper.getShowType() == 1) {
            adSize = com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        } else if (adItemWrapper.getShowType() == 3) {
            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        } else {
            adSize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        }
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, adItemWrapper.getAdKey(), adSize);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                if (listener != null)
                    listener.downloadError(radLayout, activity, adItemWrapper, adItemWrapper.getAdId(), adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null)
                    listener.completeDownload(adItemWrapper, adItemWrapper.getAdId());
                // Taking the entry out here decides whether this fresh view is shown now or only
                // stored for the next call.
                if(findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), true) == null) {
                    if(radLayout != null)
                        attachFacebookView(adView, radLayout);
                }
                CachedAd cachedAd = new CachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId());
                cachedAd.facebookBanner = adView;
                adCache.put(cachedAd.key, cachedAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null)
                    listener.clickView(adItemWrapper, adItemWrapper.getAdId());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (listener != null)
                    listener.completeShow(adItemWrapper, adItemWrapper.getAdId());
            }
        };

        // Build the loadAdConfig with the listener
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();

        // load the ad by passing the config to the loadAd method
        adView.loadAd(loadAdConfig);

    }

    /**
     * Same cache cycle for the in-house ad. The ad data is fetched from the repository rather than
     * from an SDK, and a new RozAdBannerView is built from it each time.
     */
    private void showRozBanner(Activity activity, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {

        if(adViewGroup != null) {
            CachedAd cachedAd = findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), false);
            if(cachedAd != null) {
                if(cachedAd.rozAd != null)
                    showRozAdView(activity, cachedAd.rozAd, adViewGroup, adItemWrapper, listener);
            }
        }

        AdRepository adRepository = new AdRepository(activity.getApplicationContext());
        // The query runs on the io scheduler, and its result is delivered on the Android main
        // thread because the callbacks touch views.
        adRepository.queryRozAdByAdKey(adItemWrapper.getAdKey(), adItemWrapper.getLocationId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MkitSubscriber<BaseEntity<List<RozAdBean>>>() {
                @Override
                protected void onResponse(BaseEntity<List<RozAdBean>> baseResponse) {
                    // A null response or an empty list makes no listener call at all: neither
                    // completeDownload nor downloadError.
                    if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                        if (listener != null) {
                            listener.completeDownload(adItemWrapper, adItemWrapper.getAdId());
                        }

                        // Only the first ad in the list is used and cached.
                        RozAdBean rozAd = baseResponse.getData().get(0);
                        if(findCachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId(), true) == null) {
                            if(adViewGroup != null)
                                showRozAdView(activity, rozAd, adViewGroup, adItemWrapper, listener);
                        }
                        CachedAd cachedAd = new CachedAd(adItemWrapper.getAdKey(), adItemWrapper.getLocationId());
                        cachedAd.rozAd = rozAd;
                        adCache.put(cachedAd.key, cachedAd);
                    }
                }

                @Override
                protected void onFailure(Exception e) {
                    // Every failure is reported with the fixed error code 5 rather than a value
                    // taken from the exception.
                    if (listener != null)
                        listener.downloadError(adViewGroup, activity, adItemWrapper, adItemWrapper.getAdId(), 5);

                }
            });
    }

    /**
     * Replaces the container's contents with a new view bound to the bean. Because the view is
     * built and shown in one step, completeShow is reported here rather than from an impression
     * callback.
     */
    private void showRozAdView(Activity activity, RozAdBean adBean, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        adViewGroup.removeAllViews();
        RozAdBannerView adView = new RozAdBannerView(activity);
        adView.setShowType(adItemWrapper.getShowType());

        adView.bindAd(activity, adBean, adItemWrapper);
        adViewGroup.addView(adView);
        adViewGroup.setVisibility(View.VISIBLE);
        // Reports the bean's own ad id as a string, not the item's ad id used by the other
        // callbacks.
        if (listener != null)
            listener.completeShow(adItemWrapper, String.valueOf(adBean.getAdId()));
    }

    /**
     * A cached banner may still sit in the container of an earlier call, so it is detached first.
     */
    private void attachBannerView(ATBannerView view, ViewGroup adViewGroup) {
        adViewGroup.setVisibility(View.VISIBLE);
        // Clearing the container first leaves the banner as its only child.
        adViewGroup.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adViewGroup.addView(view);
    }

    private void attachFacebookView(com.facebook.ads.AdView view, ViewGroup adViewGroup) {
        adViewGroup.setVisibility(View.VISIBLE);
        adViewGroup.removeAllViews();
        // Clears the whole previous parent, not just this view, so any other children of that
        // parent are dropped too.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null) {
            parent.removeAllViews();
        }
        adViewGroup.addView(view);
    }

    private void attachAdViews(AdView admob, PublisherAdView adManagerAdView, ViewGroup adViewGroup, MkitAdItemBean adItemWrapper, MkitAdStatusListener listener) {
        adViewGroup.setVisibility(View.VISIBLE);
        adViewGroup.removeAllViews();
        // The AdMob view wins when both are given. When both are null, the container is only
        // cleared and made visible.
        if(admob != null) {
            ViewGroup parent = (ViewGroup) admob.getParent();
            if(parent != null) {
                parent.removeAllViews();
            }
            adViewGroup.addView(admob);
        } else {
            if(adManagerAdView != null) {
                ViewGroup parent = (ViewGroup) adManagerAdView.getParent();
                if(parent != null) {
                    parent.removeAllViews();
                }
                adViewGroup.addView(adManagerAdView);
            }
        }
    }

    /**
     * With remove=false it only peeks. With remove=true a hit is also taken out of the shared
     * cache, and the removed entry is still returned.
     */
    private CachedAd findCachedAd(String adKey, int locationId, boolean remove) {
        CachedAd cachedAd = null;
        // Short-circuits on an empty cache. Otherwise builds the same "adKey-locationId" key as
        // the CachedAd constructor, so ad key "abc" and location 7 look up "abc-7".
        if(adCache.size() > 0) {
            String key = adKey + "-" + locationId;
            cachedAd = adCache.get(key);
            if(cachedAd != null) {
                if(remove) {
                    adCache.remove(key);
                }
            }
        }
        return cachedAd;
    }
}
