package com.box.lib_apidata.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The app's languages: the skin language is the one its screens are shown in.
 */
public class LangUtils {
    private static final String KEY_SKIN_LANG = "skin_lang";
    private static final String KEY_CONTENT_LANG = "content_lang";
    private static final String KEY_LANG_INIT = "lang_init";

    /** The code of the skin language the user chose, else the device's language. */
    public static String getSkinLangCode(Context context) {
        return SharedPrefUtil.getString(context, KEY_SKIN_LANG, Locale.getDefault().getLanguage());
    }

    /** The code of a language: its part before any region, "pt" of "pt-BR". */
    public static String getLangCode(String lang) {
        return lang.split("[-_]")[0];
    }

    /** Whether the screens are in English, the app's own language. */
    public static boolean isEnglishSkinMode(Context context) {
        return "en".equals(getLangCode(getSkinLangCode(context)));
    }

    public static String getSkinLang(Context context) {
        return getSkinLangCode(context);
    }

    public static void saveSkinLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, KEY_SKIN_LANG, lang);
    }

    /** The language of the news and the server's settings; the skin language until one is chosen. */
    public static String getContentLang(Context context) {
        return SharedPrefUtil.getString(context, KEY_CONTENT_LANG, getSkinLang(context));
    }

    public static String getContentLangCode(Context context) {
        return getLangCode(getContentLang(context));
    }

    public static void saveContentLang(Context context, String lang) {
        SharedPrefUtil.saveString(context, KEY_CONTENT_LANG, lang);
    }

    /** Whether the content language was applied once, on the first start. */
    public static boolean getLangInit(Context context) {
        return SharedPrefUtil.getBoolean(context, KEY_LANG_INIT, false);
    }

    public static void saveLangInit(Context context, boolean init) {
        SharedPrefUtil.saveBoolean(context, KEY_LANG_INIT, init);
    }
}
