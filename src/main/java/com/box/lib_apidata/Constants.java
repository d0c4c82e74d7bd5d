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

    /** Where the H5 pages are served. */
    public static String H5_HOST = "http://127.0.0.1:8080/h5/";

    public static final String ME_INVITEFRIEND = H5_HOST + "invite";

    /** The action of the reward for opening a push that shows no popup. */
    public static final String PUSH_NON_POPUP = "push_non_popup";

    /** The app's package name. */
    public static final String APP_PACKAGENAME = "com.box.module_casual";

    /** Where a push came from: the push service, the quick-read bar, a full-screen push. */
    public static final int PUSH_FROM_FCM = 1;
    public static final int PUSH_FROM_QUICK_READ = 2;
    public static final int PUSH_FROM_FULLSCREEN = 3;

    /** In-house ads already loaded in this process. */
    public static boolean WEBSITE_AD_LOADED;
}
