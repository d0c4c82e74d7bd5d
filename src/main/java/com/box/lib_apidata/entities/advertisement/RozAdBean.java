/*
 * Holds an in-house ad's integer id and title alongside its two URLs. Nothing validates them, so
 * either URL may be null or empty.
 */
package com.box.lib_apidata.entities.advertisement;

/**
 * An in-house ad: its image and the page it leads to.
 */
public class RozAdBean {
    /**
     * An int here, unlike MkitAdItemBean's string adId, so code handling both ad kinds must
     * convert between the two.
     */
    private int adId;
    private String title;
    private String imgUrl;
    private String landingUrl;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
