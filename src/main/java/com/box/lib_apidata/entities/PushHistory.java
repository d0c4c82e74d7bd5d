package com.box.lib_apidata.entities;

/**
 * A push the app showed, as the push history lists it.
 */
public class PushHistory {
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
