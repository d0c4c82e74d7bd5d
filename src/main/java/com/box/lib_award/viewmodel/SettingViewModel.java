/*
 * Runs the update check with the app's version. The network call runs on an IO thread and its
 * answer comes back on the main thread, into a LiveData that getUpdateStatus exposes read-only.
 */
package com.box.lib_award.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.MkitSubscriber;
import com.box.lib_common.base.BaseViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The update check: publishes the newer version the server offers, or null when this one is the
 * latest. A failed check publishes nothing.
 */
public class SettingViewModel extends BaseViewModel {
    private final MutableLiveData<UpdateResult> mUpdateStatus = new MutableLiveData<>();

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void checkUpdate() {
        // Constants.APP_VER is the version sent to the server; observing on the main thread is
        // needed because setValue may only be called there.
        ApiClient.getService(mContext).checkUpdate(Constants.APP_VER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<BaseEntity<UpdateResult>>() {
                    @Override
                    protected void onResponse(BaseEntity<UpdateResult> entity) {
                        // A non-success answer is dropped, so observers see no change rather than
                        // a null they would take as the latest version.
                        if (entity.isSucc()) {
                            mUpdateStatus.setValue(entity.getData());
                        }
                    }

                    // Kept empty rather than going through BaseViewModel.request, which would
                    // publish null on failure and so read as no update available.
                    @Override
                    protected void onFailure(Exception e) {
                    }
                });
    }

    public LiveData<UpdateResult> getUpdateStatus() {
        return mUpdateStatus;
    }
}
