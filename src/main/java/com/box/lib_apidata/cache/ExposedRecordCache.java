/*
 * Serializes the whole list of reported news ids to one JSON array string under a single
 * preferences key, so each save passes the full list. The class only writes that key and has no
 * read method.
 */
package com.box.lib_apidata.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

/**
 * The news already reported as seen, kept across starts.
 */
public class ExposedRecordCache {
    private final Context mContext;

    public ExposedRecordCache(Context context) {
        mContext = context;
    }

    public void saveReportedNewsList(List<String> ids) {
        SharedPrefUtil.saveString(mContext, "reported_news", JSON.toJSONString(ids));
    }
}
