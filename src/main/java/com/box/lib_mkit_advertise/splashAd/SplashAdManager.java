/*
 * Holds the listener that AdViewBinder.loadSplashAd calls to show and click splash ads.
 */
package com.box.lib_mkit_advertise.splashAd;

public class SplashAdManager {

    public interface SplashAdListener {

        void showSplashAdView(SplashMobView splashView, int state);

        void onAdClick();
    }
}
