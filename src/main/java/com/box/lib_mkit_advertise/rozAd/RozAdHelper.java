package com.box.lib_mkit_advertise.rozAd;

import android.content.Context;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.cache.MkitAdCache;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_apidata.repository.AdRepository;

import java.util.List;

import rx.schedulers.Schedulers;

public class RozAdHelper {

    /**
     * Loads the in-house ads' configs into the cache, where the splash screen and the ad rows
     * find them; once loaded, the process needn't load them again.
     */
    public static void loadAds(Context context) {
        new AdRepository(context).getAdConfigs()
                .subscribeOn(Schedulers.io())
                .subscribe(new MkitSubscriber<BaseEntity<List<MkitAdChannelConfig>>>() {
                    @Override
                    protected void onResponse(BaseEntity<List<MkitAdChannelConfig>> entity) {
                        if (entity.isSucc() && entity.getData() != null) {
                            MkitAdCache.getInstance(context).saveAdChannelConfigs(entity.getData());
                            Constants.WEBSITE_AD_LOADED = true;
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }
}
