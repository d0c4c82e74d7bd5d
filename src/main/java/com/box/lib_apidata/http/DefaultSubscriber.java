package com.box.lib_apidata.http;

import rx.Subscriber;

/**
 * Hands a call's answer to onResponse and any error to onFailure.
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onResponse(T t);

    protected abstract void onFailure(Exception e);
}
