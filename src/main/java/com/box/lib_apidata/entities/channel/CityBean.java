package com.box.lib_apidata.entities.channel;

/**
 * The user's city channel, saved with the language of its news.
 */
public class CityBean {
    public int id;
    public String name;
    public String language;

    public int getId() {
        return id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
