/*
 * BaseVideoAds tells this listener when a show's countdown ends before it is cancelled.
 */
package com.box.lib_mkit_advertise.listener;

public interface MkitTimeOutListener {

    void loadingTimeOut();
}
