/*
 * A plain data holder for one server-configured popup: an id, four integer settings (page, user
 * age, times per day, display rule) and four strings for text, link, image and background colour.
 * It has no logic, and a field the reply leaves out stays 0 or null.
 */
package com.box.lib_apidata.entities;

public class PopUp {
    private int id;
    private int displayPage;
    private int userAge;
    /**
     * Only a limit is held here; nothing in this class counts how often the popup has already
     * shown.
     */
    private int timesPerDay;
    private int displayRule;
    private String content;
    private String jumpUrl;
    private String imgUrl;
    /**
     * Kept as a raw string; nothing here parses or checks the colour format.
     */
    private String bgColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDisplayPage() {
        return displayPage;
    }

    public void setDisplayPage(int displayPage) {
        this.displayPage = displayPage;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public int getDisplayRule() {
        return displayRule;
    }

    public void setDisplayRule(int displayRule) {
        this.displayRule = displayRule;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
