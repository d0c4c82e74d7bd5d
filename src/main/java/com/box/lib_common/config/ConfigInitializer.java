/*
 * Copies the base H5 host into Constants and builds each page URL from it by appending a path,
 * such as the host plus "invite". It has to run before pages read those fields.
 */
package com.box.lib_common.config;

import android.content.Context;

import com.box.lib_apidata.Constants;

/**
 * Derives the H5 pages from the hosts the global settings gave.
 */
public class ConfigInitializer {

    public static void init(Context context) {
        Constants.H5_HOST = Constants.H5_HOST_BASE;
        Constants.ME_INVITEFRIEND = Constants.H5_HOST + "invite";
        Constants.WITHDRAW = Constants.H5_HOST + "withdraw";
        Constants.MAIN_ACCOUNT = Constants.H5_HOST + "account";
        Constants.ME_RANKING_LIST = Constants.H5_HOST + "ranking";
        Constants.ME_FAQ = Constants.H5_HOST + "faq";
    }
}
