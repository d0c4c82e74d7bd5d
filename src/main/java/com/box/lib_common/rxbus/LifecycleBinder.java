/*
 * bindUntilEvent returns a transformer that completes the stream once the owner is destroyed. A
 * lifecycle observer emits into a BehaviorSubject, which replays its last value, so a stream
 * subscribed after destruction ends at once.
 */
package com.box.lib_common.rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Ends a call's subscription when its screen reaches the lifecycle event.
 */
public class LifecycleBinder {

    public static <T> Observable.Transformer<T, T> bindUntilEvent(LifecycleOwner owner, LifecycleEvent event) {
        BehaviorSubject<Boolean> reached = BehaviorSubject.create();
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, lifecycleEvent) -> {
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY && event == LifecycleEvent.ON_DESTROYED) {
                reached.onNext(true);
            }
        });
        return upstream -> upstream.takeUntil(reached);
    }
}
