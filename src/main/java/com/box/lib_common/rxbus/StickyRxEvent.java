package com.box.lib_common.rxbus;

/**
 * An event the bus keeps: a subscriber that comes later still gets the last one of each key.
 */
public class StickyRxEvent {
    private final String key;

    public StickyRxEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
