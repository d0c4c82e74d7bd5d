/** Stand-in for the AppLovin SDK's AppLovinAdLoadListener: ad received or failed with an error code. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
