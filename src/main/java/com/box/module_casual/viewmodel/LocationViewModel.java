/*
 * Loads the city channels for a language code and publishes them as LiveData. Callers call
 * getCityList and observe getCityListLiveData. The request goes through BaseViewModel.request,
 * which receives the list already unwrapped from its envelope.
 */
package com.box.module_casual.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.channel.CityBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_common.base.BaseViewModel;

import java.util.List;

/**
 * The city channels, named in a language.
 */
public class LocationViewModel extends BaseViewModel {
    private final MutableLiveData<List<CityBean>> mCityList = new MutableLiveData<>();

    public LocationViewModel(@NonNull Application application) {
        super(application);
    }

    public void getCityList(String langCode) {
        // Each call replaces the published value, so observers end up with the list whose response
        // arrived last.
        request(ApiClient.getService(mContext).getCityList(langCode).map(BaseEntity::getData), mCityList::setValue);
    }

    public LiveData<List<CityBean>> getCityListLiveData() {
        return mCityList;
    }
}
