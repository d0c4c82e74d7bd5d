package com.box.lib_apidata.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.pedometer.StepConvertInfo;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The step counts the sensor recorded on this device, oldest first, kept in preferences.
 */
public class SensorStepCache {
    private static final String KEY_HISTORY = "sensor_step_history";

    public static List<String> getHistoryData(Context context) {
        List<String> history = JSON.parseArray(SharedPrefUtil.getString(context, KEY_HISTORY, "[]"), String.class);
        return history == null ? new ArrayList<>() : history;
    }

    /**
     * Drops from the local history the records the server now holds, so they are not kept twice,
     * and returns what stays local.
     */
    public static List<String> syncStepData(Context context, List<StepConvertInfo.StepRecord> serverRecords) {
        List<String> history = getHistoryData(context);
        for (StepConvertInfo.StepRecord record : serverRecords) {
            history.remove(String.valueOf(record.getStepNum()));
        }
        SharedPrefUtil.saveString(context, KEY_HISTORY, JSON.toJSONString(history));
        return history;
    }
}
