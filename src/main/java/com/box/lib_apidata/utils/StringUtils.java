/*
 * Null, empty and whitespace-only input all count as blank.
 */
package com.box.lib_apidata.utils;

public class StringUtils {

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
