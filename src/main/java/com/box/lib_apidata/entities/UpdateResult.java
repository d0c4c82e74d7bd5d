package com.box.lib_apidata.entities;

/**
 * A newer version of the app, as the update check answers it. The upgrade type 2 or 4 offers the
 * update, 3 forces it; other types show nothing.
 */
public class UpdateResult {
    private int upgradeType;
    private String content;
    private String url;

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    /** What the new version brings. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Where the new version is downloaded. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
