package com.box.lib_apidata;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /**
     * The app's back end. Not final: the start and the tests point it at the server they run.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    public static final String APK_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/casual/apk/";

    public static List<String> sMediaList = new ArrayList<>();

    public static final String APP_VER = "1.0.0";

    public static final String ADMOB_ID = "YOUR_ADMOB_APP_ID";

    public static final String CASUALEARN_UNITY_GAMEID = "YOUR_UNITY_GAME_ID";

    /** The app's name, also the scheme of its own links. */
    public static final String APP_NAME = "casual";

    /** The H5 hosts the global settings give; ConfigInitializer derives the H5 pages from them. */
    public static String H5_HOST_BASE = "http://127.0.0.1:8080/h5/";
    public static String H5_HOST_GAME = H5_HOST_BASE + "game";

    /** Where the H5 pages are served. */
    public static String H5_HOST = H5_HOST_BASE;

    public static String ME_INVITEFRIEND = H5_HOST + "invite";

    /** Hosts the web pages fall back to before the global settings answer. */
    public static final String[] H5_BACKUP_HOST = {"http://127.0.0.1:8080/h5/"};

    public static String WITHDRAW = H5_HOST + "withdraw";

    /** The income page; with "?nav=2" the balance. */
    public static String MAIN_ACCOUNT = H5_HOST + "account";

    public static String ME_RANKING_LIST = H5_HOST + "ranking";

    public static String ME_FAQ = H5_HOST + "faq";

    /** The ad key of the me page's banner of in-house ads. */
    public static final String ME_PAGE_BANNER_ADKEY = "house_me";

    /** The action of the reward for opening a push that shows no popup. */
    public static final String PUSH_NON_POPUP = "push_non_popup";

    /** The app's package name. */
    public static final String APP_PACKAGENAME = "com.box.module_casual";

    /** Where a push came from: the push service, the quick-read bar, a full-screen push. */
    public static final int PUSH_FROM_FCM = 1;
    public static final int PUSH_FROM_QUICK_READ = 2;
    public static final int PUSH_FROM_FULLSCREEN = 3;

    /** Floating-entry scopes, one per main tab. */
    public static final int HOME_PAGE_FLYER = 1;
    public static final int EARN_MONEY_FLYER = 2;
    public static final int GAME_CENTRE_FLYER = 3;
    public static final int INVITE_PAGE_FLYER = 4;
    public static final int ME_PAGE_FLYER = 5;
    /** Retry the floating entry on a tab click while it has not loaded. */
    public static boolean FLOATING_BUTTON_TRY_AGAIN = false;

    /** Main screen state across its instances. */
    public static boolean CHANGE_LAN = false;
    public static boolean MAIN_LANG_CHANGE = false;
    public static boolean WEBSITE_AD_LOADED = false;
    public static boolean GUIDE_ME_DIALOG_SHOW = true;
    public static boolean GUIDE_EARN_DIALOG_SHOW = true;
    public static boolean ISSHOWACTIVITYPOPU = false;

    /** The search the server configured: a URL (type 1) or a code (type 2). */
    public static String BASE_BROWSER_URL;
    public static String BASE_BROWSER_CODE;

    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** An invite bound after a login by its saved code. */
    public static final String INVITE_FROM_AUTO = "auto";
}
