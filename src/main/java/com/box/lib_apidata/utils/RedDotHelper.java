package com.box.lib_apidata.utils;

import android.content.Context;

/**
 * Red dots: a dot at a position shows while any reason (type) for it is set. Types and positions
 * are one range of numbers, so a position can stand as the reason of another's dot.
 */
public class RedDotHelper {
    public static final int TYPE_UPDATE = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int POSITION_SETTING = 2;
    public static final int POSITION_TAB_ME = 3;
    public static final int POSITION_TAB_AWARD = 4;
    public static final int POSITION_FEEDBACK = 5;

    private static final String KEY = "red_dot_";

    public static void setRedDotState(Context context, int type, boolean show, int position) {
        int reasons = SharedPrefUtil.getInt(context, KEY + position, 0);
        reasons = show ? reasons | 1 << type : reasons & ~(1 << type);
        SharedPrefUtil.saveInt(context, KEY + position, reasons);
    }

    public static boolean getRedDotState(Context context, int position) {
        return SharedPrefUtil.getInt(context, KEY + position, 0) != 0;
    }
}
