package com.box.lib_apidata.http;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * A LiveData observer whose failures while handling a value go to onError.
 */
public abstract class LifecycleObserver<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        try {
            onDataChanged(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    protected abstract void onDataChanged(@Nullable T t);

    protected abstract void onError(Exception e);
}
