package com.box.lib_apidata.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The app's languages: the skin language is the one its screens are shown in.
 */
public class LangUtils {
    private static final String KEY_SKIN_LANG = "skin_lang";

    /** The code of the skin language the user chose, else the device's language. */
    public static String getSkinLangCode(Context context) {
        return SharedPrefUtil.getString(context, KEY_SKIN_LANG, Locale.getDefault().getLanguage());
    }
}
