/*
 * Stores the day's use-time task durations, in seconds, as one JSON integer array under a single
 * preferences key. getInstance returns a fresh object on each call, bound to the application
 * context.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

/**
 * The use-time tasks of the day: the seconds of use each one needs.
 */
public class UseTimeTaskCache {
    private static final String KEY_TASKS = "use_time_tasks";
    private final Context mContext;

    private UseTimeTaskCache(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UseTimeTaskCache getInstance(Context context) {
        return new UseTimeTaskCache(context);
    }

    public void deleteAll() {
        // Writes an empty array instead of removing the key, so getUseTimeTasks then parses to an
        // empty list.
        SharedPrefUtil.saveString(mContext, KEY_TASKS, "[]");
    }

    public void saveUseTimeTask(List<Integer> seconds) {
        SharedPrefUtil.saveString(mContext, KEY_TASKS, JSON.toJSONString(seconds));
    }

    public List<Integer> getUseTimeTasks() {
        return JSON.parseArray(SharedPrefUtil.getString(mContext, KEY_TASKS, "[]"), Integer.class);
    }
}
