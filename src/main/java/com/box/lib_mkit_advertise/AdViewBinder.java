package com.box.lib_mkit_advertise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_common.router.Router;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_mkit_advertise.banner.BannerAdManager;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;
import com.box.lib_mkit_advertise.rozAd.RozAdHelper;
import com.box.lib_mkit_advertise.sdkinit.SdkInitHelper;
import com.box.lib_mkit_advertise.splashAd.SplashAdManager;
import com.box.lib_mkit_advertise.splashAd.SplashMobView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The screens' way to ads: the ad configured for a location goes into a container, and what it
 * does is logged.
 */
public class AdViewBinder {
    /** The location of the splash ad. */
    private static final int LOCATION_SPLASH = 5;
    /** The seconds the splash ad shows for. */
    private static final int SPLASH_SECONDS = 3;

    /** Ads loaded since the app started. */
    public static int adLoadCount;

    /** Starts the ad SDKs, with those of the cached ad configs' sources; callable off the main thread. */
    public static void initAdSdk(Activity activity) {
        for (MkitAdChannelConfig config : MkitAdCache.getInstance(activity).queryAdChannelConfigs()) {
            for (MkitAdItemBean item : config.getItems()) {
                SdkInitHelper.setPendingFlag(item.getSource());
            }
        }
        activity.runOnUiThread(() -> SdkInitHelper.initAll(activity));
    }

    /** Loads the ad configs of every location into the cache. */
    public static void preloadAds(Activity activity) {
        RozAdHelper.loadAds(activity.getApplicationContext());
    }

    /** Shows in the container the ad configured for the location, a different one per position. */
    public static void bind(LinearLayout container, Activity activity, int locationId, String channelId, String ext, int position) {
        MkitAdItemBean item = itemOf(activity, locationId, channelId, position);
        if (item != null) {
            new BannerAdManager().showAd(activity, container, item, new LogListener(activity, locationId));
        }
    }

    public static void showNativeAd(LinearLayout container, Activity activity, int locationId, int position) {
        bind(container, activity, locationId, "0", "", position);
    }

    /** The location's ad in a dialog over the screen. */
    public static void showInterstitial(Object from, Activity activity, int locationId, String adKey, String ext, int position) {
        LinearLayout container = new LinearLayout(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        bind(container, activity, locationId, "0", ext, position);
        dialog.show();
    }

    /** The in-house ad the splash screen handed on, full screen until it is tapped. */
    public static void showSplashAd(Activity activity, RozAdBean ad, String adKey, int position) {
        if (ad == null) {
            return;
        }
        SplashMobView view = new SplashMobView(activity, SPLASH_SECONDS);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        view.bindAd(activity, ad, new MkitAdItemBean());
        view.setOnClickListener(v -> {
            dialog.dismiss();
            sendClick(activity, ad, adKey, LOCATION_SPLASH);
        });
        dialog.show();
    }

    /**
     * Shows the configured splash ad over the screen and hands it to the listener, or does nothing
     * when there is none.
     */
    public static void loadSplashAd(Activity activity, boolean hotStart, SplashAdManager.SplashAdListener listener) {
        MkitAdItemBean item = itemOf(activity, LOCATION_SPLASH, "0", 0);
        if (item == null) {
            return;
        }
        request(new AdRepository(activity.getApplicationContext()).queryRozAdByAdKey(item.getAdKey(), LOCATION_SPLASH), ads -> {
            if (ads.isEmpty()) {
                return;
            }
            SplashMobView view = new SplashMobView(activity, SPLASH_SECONDS);
            view.bindAd(activity, ads.get(0), item);
            view.setOnClickListener(v -> {
                listener.onAdClick();
                sendClick(activity, ads.get(0), item.getAdKey(), LOCATION_SPLASH);
            });
            activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.showSplashAdView(view, view.getState());
        });
    }

    /** Logs the click on an in-house ad and opens its landing page. */
    public static void sendClick(Context context, RozAdBean ad, String adKey, int locationId) {
        String adId = String.valueOf(ad.getAdId());
        AdLogUtil.sendAdLogType2(context, adId,
                AdLogUtil.getJsonUtil().buildAdJson("4", adId, adKey, String.valueOf(locationId), "click"), "-1", "");
        Router.toWebView(ad.getLandingUrl(), ad.getTitle());
    }

    private static MkitAdItemBean itemOf(Context context, int locationId, String channelId, int position) {
        MkitAdChannelConfig config = MkitAdCache.getInstance(context).queryAdChannelConfigByLocationAndChannel(locationId, channelId);
        if (config == null || config.getItems() == null || config.getItems().isEmpty()) {
            return null;
        }
        return config.getItems().get(position % config.getItems().size());
    }

    private interface OnData<T> {
        void onData(T data);
    }

    private static <T> void request(Observable<BaseEntity<List<T>>> call, OnData<List<T>> onData) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<List<T>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<T>> entity) {
                        if (entity.isSucc() && entity.getData() != null) {
                            onData.onData(entity.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    /** Sends the ad logs of a bound ad and tells the screens of its impression. */
    private static class LogListener implements MkitAdStatusListener {
        private final Activity activity;
        private final int locationId;

        LogListener(Activity activity, int locationId) {
            this.activity = activity;
            this.locationId = locationId;
        }

        private org.json.JSONArray log(MkitAdItemBean item, String adId, String rcode) {
            return AdLogUtil.getJsonUtil().buildAdJson(String.valueOf(item.getSource()), adId, item.getAdKey(),
                    String.valueOf(locationId), rcode);
        }

        @Override
        public void completeDownload(MkitAdItemBean item, String adId) {
            adLoadCount++;
            AdLogUtil.sendAdLogType1(activity, log(item, adId, "load"), item.getAdKey(), String.valueOf(locationId), item);
        }

        @Override
        public void completeShow(MkitAdItemBean item, String adId) {
            AdLogUtil.sendAdLogType3(activity, log(item, adId, "show"), item.getAdKey(), String.valueOf(locationId), item);
            RxBus.getInstance().post(new RxEvent("ad_impression", locationId, adId));
        }

        @Override
        public void clickView(MkitAdItemBean item, String adId) {
            AdLogUtil.sendAdLogType2(activity, adId, log(item, adId, "click"), item.getChannelId(), item.getTid());
        }

        @Override
        public void downloadError(ViewGroup container, Activity activity, MkitAdItemBean item, String adId, int code) {
            AdLogUtil.sendErrorLog(activity, log(item, adId, String.valueOf(code)), String.valueOf(code), "no ad");
        }
    }
}
