/*
 * Both methods take an activity, an ad item and a status listener, and return at once without
 * doing anything or calling the listener.
 */
package com.box.lib_mkit_advertise.sdkinit;

import android.app.Activity;

import com.box.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.box.lib_mkit_advertise.listener.MkitAdStatusListener;

public class AdLaunchHelper {


    public static void loadAd(Activity activity, MkitAdItemBean adItem, MkitAdStatusListener listener) {
    }

    public static void showAd(Activity activity, MkitAdItemBean adItem, MkitAdStatusListener listener) {
    }
}
