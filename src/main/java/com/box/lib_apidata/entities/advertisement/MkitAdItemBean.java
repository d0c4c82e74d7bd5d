package com.box.lib_apidata.entities.advertisement;

public class MkitAdItemBean {
    private String channelId;
    private String tid;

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
}
