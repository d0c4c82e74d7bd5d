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
}
