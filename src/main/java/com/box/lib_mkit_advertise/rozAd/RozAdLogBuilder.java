package com.box.lib_mkit_advertise.rozAd;

import com.box.lib_mkit_advertise.AdLogUtil;

import org.json.JSONArray;

/**
 * The log entry of a tap on an in-house ad.
 */
public class RozAdLogBuilder {
    /** The source number of in-house ads in the ad logs. */
    private static final String SOURCE_IN_HOUSE = "4";

    public static JSONArray build(String adId) {
        return AdLogUtil.getJsonUtil().buildAdJson(SOURCE_IN_HOUSE, adId, null, null, "click");
    }
}
