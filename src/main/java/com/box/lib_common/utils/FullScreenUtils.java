package com.box.lib_common.utils;

/**
 * Whether a page shows a video full screen.
 */
public class FullScreenUtils {
    private static final FullScreenUtils INSTANCE = new FullScreenUtils();
    private boolean fullScreen;

    public static FullScreenUtils getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
