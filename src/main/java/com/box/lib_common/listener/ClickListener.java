/*
 * Wraps another click listener and forwards every click to it unchanged; a null listener makes a
 * click throw.
 */
package com.box.lib_common.listener;

import android.view.View;

public class ClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
