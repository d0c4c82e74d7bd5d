/*
 * Base for pager pages that load their data lazily. lazyLoad runs through onVisible each time the
 * page becomes the shown one and its views exist. It also runs once when the views are created for
 * a page that is already shown. A subclass may opt in to RxBus events on the main thread,
 * subscribed from creation until destruction.
 */
package com.box.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    /** Whether the page is the one shown, as the pager last told. */
    protected boolean isVisible;
    private Subscription rxSubscription;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSupportRxBus()) {
            rxSubscription = RxBus.getInstance().toObservable(RxEvent.class)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRxEvent);
        }
    }

    @Override
    public void onDestroy() {
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page made the shown one before its views existed is told now that they do.
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Without a view, the work waits for onActivityCreated, which checks isVisible; each later
        // showing runs lazyLoad again, not only the first.
        if (isVisibleToUser && getView() != null) {
            onVisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected boolean isSupportRxBus() {
        return false;
    }

    protected void onRxEvent(RxEvent event) {
    }

    public Activity getLifecycleActivity() {
        return getActivity();
    }
}
