/*
 * Plain data for one ad entry inside a channel config: string ids and key, plus integer score,
 * source, location id and show type. It carries no logic, and unset ints stay 0 while unset
 * strings stay null.
 */
package com.box.lib_apidata.entities.advertisement;

/**
 * One configured ad: its SDK (source), the SDK's key, where it shows and how.
 */
public class MkitAdItemBean {
    private String adId;
    private String adKey;
    private int score;
    /**
     * Held separately from the parent config's channelId; the cache lookup reads only the parent's
     * fields, never this one.
     */
    private String channelId;
    private String tid;
    private int source;
    /**
     * Repeated on each item; nothing shown checks it against the parent config's locId, so the two
     * can disagree.
     */
    private int locationId;
    private int showType;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
