/*
 * Wraps each back-end reply as a status code, a message and a typed payload. Only a code of 0
 * makes isSucc true, so any other code counts as failure.
 */
package com.box.lib_apidata.entities;

public class BaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSucc() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
