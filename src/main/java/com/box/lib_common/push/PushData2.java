package com.box.lib_common.push;

/**
 * A push message. Its property names are those of the push JSON ("tids", "order", ...), which
 * the launcher stores and the main screen shows with PushSender; a tapped notification is rebuilt
 * into one for PushClickHandler.
 */
public class PushData2 {
    private String atype;
    private String tids;
    private String title;
    private String description;
    /** The notification id, a decimal int. */
    private String order;
    private String ptype;
    private String img;
    private String sroute;
    private String url;
    private String sourceId;
    private String adKey;
    private int pushFrom;

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getTids() {
        return tids;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }

    /** The receiver's name for {@link #setTids}. */
    public void setTid(String tid) {
        this.tids = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSroute() {
        return sroute;
    }

    public void setSroute(String sroute) {
        this.sroute = sroute;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAdKey() {
        return adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public int getPushFrom() {
        return pushFrom;
    }

    public void setPushFrom(int pushFrom) {
        this.pushFrom = pushFrom;
    }
}
