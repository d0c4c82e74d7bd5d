package com.box.lib_apidata.entities;

import java.io.Serializable;

/**
 * What the login screen hands back to its caller after a sign-in, e.g. the task to reward.
 */
public class LoginStatus implements Serializable {
    private Serializable data;

    public Serializable getData() {
        return data;
    }

    public void setData(Serializable data) {
        this.data = data;
    }
}
