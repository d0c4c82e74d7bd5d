/*
 * Keeps the server's ad channel configs as one JSON array string in preferences and finds a single
 * config by location id and channel id. getInstance builds a new object on every call, holding the
 * application context, so instances share only the stored string.
 */
package com.box.lib_apidata.cache;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.utils.SharedPrefUtil;

import java.util.List;

/**
 * The ad configs last loaded from the server, kept in preferences.
 */
public class MkitAdCache {
    private static final String KEY_CONFIGS = "mkit_ad_configs";
    private final Context mContext;

    private MkitAdCache(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MkitAdCache getInstance(Context context) {
        return new MkitAdCache(context);
    }

    public void saveAdChannelConfigs(List<MkitAdChannelConfig> configs) {
        SharedPrefUtil.saveString(mContext, KEY_CONFIGS, JSON.toJSONString(configs));
    }

    public List<MkitAdChannelConfig> queryAdChannelConfigs() {
        // When the key is missing, "[]" is parsed, so a fresh install yields an empty list and the
        // lookup below returns null.
        return JSON.parseArray(SharedPrefUtil.getString(mContext, KEY_CONFIGS, "[]"), MkitAdChannelConfig.class);
    }

    /** The config of the location for the channel; null when there is none. */
    public MkitAdChannelConfig queryAdChannelConfigByLocationAndChannel(int locId, String channelId) {
        // Each lookup re-reads and re-parses the whole stored list, and the first matching config
        // wins if duplicates exist.
        for (MkitAdChannelConfig config : queryAdChannelConfigs()) {
            if (config.getLocId() == locId && TextUtils.equals(config.getChannelId(), channelId)) {
                return config;
            }
        }
        return null;
    }
}
