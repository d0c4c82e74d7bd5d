/*
 * Starts the app's ad SDKs from one activity. initAll always runs TopOn, OkSpin, an empty stub,
 * IronSource and InBrain in that order. It then runs the deferred steps whose pending flags were
 * set beforehand through setPendingFlag, which maps numeric source ids to those flags. The flags
 * are shared static state, so setPendingFlag must run before initAll for a step to happen in that
 * pass. Some flags are cleared without any SDK call, and the Vungle flag is cleared only when the
 * abort_vungle preference is false.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_mkit_advertise.adSdk.videoAds.AppLovinVideoAds;
import com.box.lib_mkit_advertise.adSdk.videoAds.UnityVideoAds;
import com.box.lib_mkit_advertise.interactiveAd.MkitAdInteractiveHelper;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interfaces.GreedyGameAdsEventsListener;
import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.utils.Error;

public class SdkInitHelper {

    private static final String TAG = "a";

    public static String secondarySdkKey;
    public static String primarySdkKey;
    public static boolean unityInitPending = false;
    private static boolean admobInitPending = false;
    private static boolean audienceNetworkInitPending = false;
    private static boolean source9InitPending = false;
    private static boolean vungleInitPending = false;
    private static boolean source11InitPending = false;
    private static boolean inbrainInitPending = false;
    private static boolean source13InitPending = false;

    private static boolean greedyGameInitPending = false;

    public static boolean tappxInitPending = false;
    public static boolean videoAdsInitPending = false;
    public static boolean source19InitPending = false;
    public static boolean extraFlag = false;

    public static MkitAdInteractiveHelper.MkitInteractiveListener interactiveListener;

    public static String userPid;

    public static void initAll(Activity activity) {
        initTopOn(activity);
        initOkSpin();
        initPendingStub(activity);
        IronSourceHelper.init(activity);
        initInBrain(activity);
        // Only the AdMob, Audience Network and Unity flags are reset after their init. The flags
        // for the InBrain deferred step, GreedyGame, Tappx, video ads and source13InitPending stay
        // set, so those steps repeat on every initAll.
        if (admobInitPending) {
            MobileAds.initialize(activity.getApplicationContext(), Constants.ADMOB_ID);
            admobInitPending = false;
        }
        if (audienceNetworkInitPending) {
            AudienceNetworkAds.initialize(activity.getApplicationContext());
            audienceNetworkInitPending = false;
        }
        // Flags 9 and 19 are only cleared; no SDK call is made for them.
        if (source9InitPending) {
            source9InitPending = false;
        }
        // abort_vungle defaults to false; when it is true, vungleInitPending stays set and is
        // tested again on the next initAll.
        boolean abortVungle = SharedPrefUtil.getBoolean(activity.getApplication(), "abort_vungle", false);
        if (vungleInitPending && !abortVungle) {
            vungleInitPending = false;
        }
        if (inbrainInitPending) {
            initInbrainDeferred();
        }
        if (source13InitPending) {
            initPendingThirdParty(activity);
        }
        if (greedyGameInitPending){
            initGreedyGame(activity);
        }
        if (tappxInitPending){
            initTappx(activity);
        }
        if (videoAdsInitPending) {
            initVideoAdsSdk(activity);
        }
        if (source19InitPending) {
            source19InitPending = false;
        }
        // Unity is started last in the pass, after the AppLovin video step, and its flag is
        // cleared afterwards.
        if (unityInitPending) {
            initUnity(activity);
            unityInitPending = false;
        }


    }

    public static void initTopOn(Activity activity) {
        // Network debug logging is set from DebugUtils.is111And222 before init. The channel set
        // after init is the utm_source preference, or none when that preference is missing.
        if (DebugUtils.is111And222()) {
            Log.d("VideoAds-topon", "DebugUtils true");
            ATSDK.setNetworkLogDebug(true);
        } else {
            Log.d("VideoAds-topon", "DebugUtils false");
            ATSDK.setNetworkLogDebug(false);
        }
        DebugUtils.Logd("VideoAds-topon", "init topon");
        ATSDK.init(activity, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        ATSDK.setChannel(SharedPrefUtil.getString(activity, "utm_source", "none"));

        ATSDK.integrationChecking(activity);
    }

    public static void initOkSpin() {
        Log.d("AdSdkInitHelper", "initOkSpin");
        // The listener is set on every call, ahead of the init check, so each initAll installs a
        // new one. When an icon becomes ready, the listener posts rx_to_okspin_ready on RxBus with
        // 0 and the placement.
        OkSpin.setListener(new OkSpin.SpinListener() {
            @Override
            public void onIconReady(String placement) {
                RxBus.getInstance().post(new RxEvent("rx_to_okspin_ready", 0, placement));
            }

            @Override
            public void onIconShowFailed(String placement, Error error) {

            }

            @Override
            public void onIconClick(String placement) {

            }

            @Override
            public void onOfferWallOpen(String placement) {

            }

            @Override
            public void onOfferWallOpenFailed(String placement, Error error) {
                Log.d(TAG, "okspin onOfferWallOpenFailed");
            }

            @Override
            public void onOfferWallClose(String placement) {

            }

            @Override
            public void onInteractiveOpen(String placement) {

            }

            @Override
            public void onInteractiveClose(String placement) {

            }

            @Override
            public void onInteractiveOpenFailed(String placement, Error error) {

            }

            @Override
            public void onIconLoadFailed(String placement, Error error) {
                Log.d(TAG, "okspin onIconLoadFailed");
            }

            @Override
            public void onInitSuccess() {
                Log.d(TAG, "okspin onInitSuccess");

            }

            @Override
            public void onInitFailed(Error error) {
                Log.d(TAG, "okspin onInitFailed" + error.getMsg());

            }
        });

        // initSDK runs only when the SDK reports it is not yet initialised, so repeated initAll
        // calls do not init it again, while the user id below is set every time from the current
        // user's pid.
        if (!OkSpin.isInit()) {
            OkSpin.initSDK("YOUR_OKSPIN_APP_KEY");
            OkSpin.debug(false);
        }
        OkSpin.setUserId(UserAccountManager.getInstance().getUser().getPid());
    }

    public static void initReserved(Activity activity) {

    }

    public static void initInBrain(Activity activity) {
        Log.d("AdSdkInitHelper", "initInBrain");
        InBrainSurveyHelper.getInstance().init(activity);
    }

    /**
     * Takes the activity and does nothing, so its place in initAll adds no work.
     */
    public static void initPendingStub(Activity activity) {
    }

    private static void initInbrainDeferred() {
    }

    private static void initPendingThirdParty(Activity activity) {

    }
    /**
     * Called only from initAll when unityInitPending is set; it hands the activity to the
     * UnityVideoAds singleton.
     */
    private static void initUnity(Activity activity) {
        Log.d(TAG, "initUnity");
        UnityVideoAds.getInstance().initVideoAds(activity);
    }

    /**
     * Hands the activity to the AppLovinVideoAds singleton.
     */
    private static void initVideoAdsSdk(Activity activity){
        AppLovinVideoAds.getInstance().initVideoAds(activity);
    }
    private static void initGreedyGame(Activity activity){
        Log.d("versionsdk", "SDK : " + Build.VERSION.SDK_INT);
        // Builds the config from the activity and the app id, then hands it to GreedyGameAds.a
        // together with a listener that only logs init success, init failure and destruction.
        AppConfig config = new AppConfig.Builder(activity)
                .withAppId("YOUR_GREEDYGAME_APP_ID") // Replace with your App Id
                .build();

        GreedyGameAds.a(config, new GreedyGameAdsEventsListener() {
            @Override
            public void onInitSuccess() {
                Log.d("GGADS", "SDK Initialised. Load ads now");
            }

            @Override
            public void onInitFailed(com.greedygame.core.models.a_2 error) {
                Log.d("GGADS", "SDK failed to initialise"+ error);
            }

            @Override
            public void onDestroyed() {
                Log.d("GGADS", "SDK Destroyed");
            }
        });

    }


    private static void initTappx(Activity activity){
        // Only writes a log line; no SDK is started.
        Log.d("Tappx", "Sdk intiallize");
    }

    public static void setPendingFlag(int id) {
        // Maps a source id to its pending flag. For example, setPendingFlag(21) sets
        // unityInitPending, so the next initAll calls initUnity and clears the flag. Ids without a
        // case, such as 3 or 16, change nothing, and setting a flag twice is the same as setting
        // it once.
        switch (id) {
            case 21:
                unityInitPending = true;
                break;
            case 2:
                admobInitPending = true;
                break;
            case 1:
                audienceNetworkInitPending = true;
                break;
            case 9:
                source9InitPending = true;
                break;
            case 10:
                vungleInitPending = true;
                break;
            case 11:
                source11InitPending = true;
                break;
            case 12:
                inbrainInitPending = true;
                break;
            case 13:
                source13InitPending = true;
                break;
            case 14:
                greedyGameInitPending = true;
                break;
            case 15:
                tappxInitPending = true;
                break;
            case 17:
                videoAdsInitPending = true;
                break;
            case 19:
                source19InitPending = true;
                break;
        }
    }
}
