package com.box.lib_apidata.entities;

/**
 * The top bar's right part: 1 check-in, 2 gift, 3 invite; and where it leads.
 */
public class TopBar {
    public String jumptype;
    public String jumpUrl;

    public String getJumptype() {
        return jumptype;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
