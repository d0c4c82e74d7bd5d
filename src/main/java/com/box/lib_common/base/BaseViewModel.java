/*
 * Base for the app's view models. It keeps the application as the context for API calls and runs
 * any call through request, which subscribes on an IO thread and reports on the main thread.
 */
package com.box.lib_common.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.box.lib_apidata.http.MkitSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseViewModel extends AndroidViewModel {
    protected Context mContext;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mContext = application;
    }

    /** Hands the call's answer, or null when it fails, to onAnswer on the main thread. */
    protected <T> void request(Observable<T> call, Action1<T> onAnswer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MkitSubscriber<T>() {
                    @Override
                    protected void onResponse(T answer) {
                        onAnswer.call(answer);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failure and a null answer look the same to onAnswer, so handlers must
                        // check for null before reading the result.
                        onAnswer.call(null);
                    }
                });
    }
}
