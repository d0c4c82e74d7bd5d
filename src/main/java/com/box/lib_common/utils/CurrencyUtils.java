/*
 * Formats coin counts and money amounts as plain strings; formatInt gives the decimal digits and
 * formatPeso puts one currency sign before Float's default text.
 */
package com.box.lib_common.utils;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtils {

    public static NumberFormat currencyFormat =
            NumberFormat.getCurrencyInstance(new Locale("id", "ID"));

    static {
        currencyFormat.setMaximumFractionDigits(2);
    }

    public static String formatInt(int coins) {
        return coins + "";
    }

    public static String formatPeso(float money) {
        return "\u20b1" + money;
    }
}
