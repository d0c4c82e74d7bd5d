/*
 * Stores a list of strings as a single fastjson array string under the key, for example a list of
 * a and b becomes ["a","b"].
 */
package com.box.lib_apidata.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class SharedPrefStrListUtil {

    public static void putStrListValue(Context context, String key, List<String> values) {
        SharedPrefUtil.saveString(context, key, JSON.toJSONString(values));
    }
}
