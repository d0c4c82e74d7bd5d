package com.box.lib_apidata.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.PushHistory;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pushes shown on this device, newest first, kept in preferences per language.
 */
public class PushHistoryCache {
    private static final String KEY_HISTORY = "push_history_";

    private final Context context;

    public PushHistoryCache(Context context) {
        this.context = context;
    }

    public List<PushHistory> getPushHistoryData(String lang) {
        List<PushHistory> history = JSON.parseArray(SharedPrefUtil.getString(context, KEY_HISTORY + lang, "[]"), PushHistory.class);
        return history == null ? new ArrayList<>() : history;
    }

    /** Puts the push first in the history of the language. */
    public void addPushHistory(String lang, PushHistory push) {
        List<PushHistory> history = getPushHistoryData(lang);
        history.add(0, push);
        SharedPrefUtil.saveString(context, KEY_HISTORY + lang, JSON.toJSONString(history));
    }
}
