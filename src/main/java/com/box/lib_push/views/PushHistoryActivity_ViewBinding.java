/*
 * Fills and clears four view fields of PushHistoryActivity. The constructor has to run before the
 * activity uses those fields. unbind may be called only once, because it sets target to null and a
 * second call fails the null check.
 */
package com.box.lib_push.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_push.R;

/**
 * ButterKnife binding for PushHistoryActivity. It assigns each view field from the layout and
 * clears them all in unbind.
 */
public class PushHistoryActivity_ViewBinding implements Unbinder {
    private PushHistoryActivity target;

    @UiThread
    public PushHistoryActivity_ViewBinding(PushHistoryActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when source has no view with this id or the view is not of
        // the given class; the quoted field name goes into that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.recyclerNotificationList = Utils.findRequiredViewAsType(source, R.id.recycler_notification_list, "field 'recyclerNotificationList'", RecyclerView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind hits the
        // check above and throws.
        this.target = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.recyclerNotificationList = null;
        target.tvNodata = null;
    }
}
