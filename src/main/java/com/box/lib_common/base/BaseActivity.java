/*
 * Base for the app's activities. Each one records itself in a shared static list while alive. When
 * a subclass opts in, it receives RxBus events and sticky events on the main thread until it is
 * destroyed.
 */
package com.box.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.rxbus.StickyRxEvent;

import java.util.LinkedList;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends FragmentActivity {
    /** Every activity alive, oldest first. */
    public static LinkedList<Activity> activityLinkedList = new LinkedList<>();

    protected Context mContext;
    private final CompositeSubscription rxSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityLinkedList.add(this);
        // Subscriptions are made only when a subclass overrides isSupportRxBus to return true;
        // otherwise onRxEvent is never called.
        if (isSupportRxBus()) {
            rxSubscriptions.add(RxBus.getInstance().toObservable(RxEvent.class)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRxEvent));
            rxSubscriptions.add(RxBus.getInstance().toStickyObservable()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRxStickyEvent));
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops bus events from reaching an activity that is being destroyed;
        // removing it from the list drops the static reference that would otherwise keep it alive.
        rxSubscriptions.unsubscribe();
        activityLinkedList.remove(this);
        super.onDestroy();
    }

    protected boolean isSupportRxBus() {
        return false;
    }

    protected abstract void onRxEvent(RxEvent event);

    protected void onRxStickyEvent(StickyRxEvent event) {
    }
}
