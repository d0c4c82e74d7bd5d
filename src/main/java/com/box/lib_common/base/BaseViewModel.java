package com.box.lib_common.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.http.MkitSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseViewModel extends AndroidViewModel {
    protected Context mContext;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mContext = application;
    }

    /** Publishes the call's answer on the main thread; null when the call fails. */
    protected <T> void request(Observable<T> call, MutableLiveData<T> result) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<T>() {
                    @Override
                    protected void onResponse(T answer) {
                        result.setValue(answer);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        result.setValue(null);
                    }
                });
    }
}
