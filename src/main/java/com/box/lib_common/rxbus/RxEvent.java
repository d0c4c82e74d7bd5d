/*
 * A keyed bus event whose payload the constructor chooses: nothing, a string, or an int with an
 * object. Fields the constructor doesn't set stay null or 0.
 */
package com.box.lib_common.rxbus;

public class RxEvent {
    private final String key;
    private String str;
    private int i;
    private Object data;

    public RxEvent(String key) {
        this.key = key;
    }

    public RxEvent(String key, String str) {
        this.key = key;
        this.str = str;
    }

    public RxEvent(String key, int i, Object data) {
        this.key = key;
        this.i = i;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getStr() {
        return str;
    }

    public int getInt() {
        return i;
    }

    public Object getData() {
        return data;
    }
}
