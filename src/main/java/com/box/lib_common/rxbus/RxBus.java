/*
 * An app-wide event bus: post pushes any object to subscribers, and toObservable filters them by
 * class. StickyRxEvent instances are also kept by key for subscribers that come later.
 */
package com.box.lib_common.rxbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    /**
     * SerializedSubject lets post be called from several threads at once while still delivering
     * events one at a time.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<String, StickyRxEvent> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        if (event instanceof StickyRxEvent) {
            // A later sticky event with the same key replaces the kept one.
            stickyEvents.put(((StickyRxEvent) event).getKey(), (StickyRxEvent) event);
        }
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    /** The kept sticky events first, then those posted from now on. */
    public Observable<StickyRxEvent> toStickyObservable() {
        return Observable.from(stickyEvents.values()).concatWith(toObservable(StickyRxEvent.class));
    }
}
