/** Stand-in for the TopOn SDK's ATAdInfo: what is known about one shown placeholder ad. */
package com.anythink.core.api;

public class ATAdInfo {

    private final String placementId;
    private final String format;
    private final String showId;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
        this.showId = placementId + "-" + System.currentTimeMillis();
    }

    public String getAdsourceId() {
        return "0";
    }

    public String getAdNetworkType() {
        return "placeholder";
    }

    public String getCurrency() {
        return "USD";
    }

    /** A placeholder ad earns nothing. */
    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getShowId() {
        return showId;
    }

    public String getScenarioRewardName() {
        return "";
    }

    public String getTopOnAdFormat() {
        return format;
    }
}
