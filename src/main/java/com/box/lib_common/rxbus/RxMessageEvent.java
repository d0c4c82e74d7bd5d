package com.box.lib_common.rxbus;

public class RxMessageEvent extends StickyRxEvent {
    private final int message;

    public RxMessageEvent(String key, int message) {
        super(key);
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
