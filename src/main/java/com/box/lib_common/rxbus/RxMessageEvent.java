package com.box.lib_common.rxbus;

/**
 * A sticky event posted with a message code, which no subscriber reads.
 */
public class RxMessageEvent extends StickyRxEvent {

    public RxMessageEvent(String key, int message) {
        super(key);
    }
}
