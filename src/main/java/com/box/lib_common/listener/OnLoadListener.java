/*
 * Callback with a single onLoad call, taking no arguments and returning nothing.
 */
package com.box.lib_common.listener;

public interface OnLoadListener {
    void onLoad();
}
