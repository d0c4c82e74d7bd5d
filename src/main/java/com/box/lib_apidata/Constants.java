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

    public static final String WITHDRAW = H5_HOST + "withdraw";

    /** The income page; with "?nav=2" the balance. */
    public static final String MAIN_ACCOUNT = H5_HOST + "account";

    public static final String ME_RANKING_LIST = H5_HOST + "ranking";

    public static final String ME_FAQ = H5_HOST + "faq";

    /** The ad key of the me page's banner of in-house ads. */
    public static final String ME_PAGE_BANNER_ADKEY = "house_me";

    /** The action of the reward for opening a push that shows no popup. */
    public static final String PUSH_NON_POPUP = "push_non_popup";
}
