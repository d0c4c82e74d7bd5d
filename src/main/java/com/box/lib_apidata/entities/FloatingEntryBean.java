package com.box.lib_apidata.entities;

/**
 * A floating entry: the tab it shows on (scope), its kind, logo and link.
 */
public class FloatingEntryBean {
    public int scope;
    public int type;
    public String url;
    public String logo;

    public int getScope() {
        return scope;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
