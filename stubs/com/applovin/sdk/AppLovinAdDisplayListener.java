/** Stand-in for the AppLovin SDK's AppLovinAdDisplayListener: ad displayed and hidden. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
