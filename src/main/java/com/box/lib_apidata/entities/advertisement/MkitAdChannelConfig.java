/*
 * Plain data for the ad setup of one location and channel. MkitAdCache stores a list of these and
 * finds one by matching locId and channelId.
 */
package com.box.lib_apidata.entities.advertisement;

import java.util.List;

/**
 * The ads of one location and channel: the ad items and, for lists, where the ad rows go.
 */
public class MkitAdChannelConfig {
    /**
     * MkitAdCache compares this with ==, so it must exactly equal the location id a caller passes.
     */
    private int locId;
    /**
     * MkitAdCache matches this with TextUtils.equals, so a null channel id here matches only a
     * null id in the query.
     */
    private String channelId;
    private int startPos;
    private int maxShow;
    private int step;
    /**
     * Stays null when the reply has no items, so check it before iterating.
     */
    private List<MkitAdItemBean> items;

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getMaxShow() {
        return maxShow;
    }

    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<MkitAdItemBean> getItems() {
        return items;
    }

    public void setItems(List<MkitAdItemBean> items) {
        this.items = items;
    }
}
