package com.box.lib_apidata.entities;

/**
 * The app's settings from the server, for the content language. A setting the server leaves out
 * stays null, and the app keeps what it had.
 */
public class GlobalConfig {
    /** The tags of the main tabs to hide, as "tab_invite,tab_news". */
    public String mainTabsToHide;
    public String searchUrl;
    public Integer googleLoginSwitch;
    public Integer fbLoginSwitch;
    public Integer showFaq;
    public Integer tenjinSwitch;
    public Integer mePageFlagSwitch;
    public String h5Host;
    public String h5HostGame;
    /** The backup hosts of the web pages, a JSON array of strings. */
    public String h5HostBackUpArrayV280;
    /** 0 when none is set. */
    public int videoAdsTimeOutSec;

    public int getVideoAdsTimeOutSec() {
        return videoAdsTimeOutSec;
    }
}
