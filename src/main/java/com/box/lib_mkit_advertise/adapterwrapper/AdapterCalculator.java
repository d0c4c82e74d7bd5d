package com.box.lib_mkit_advertise.adapterwrapper;

/**
 * Where ad rows go among the content rows: the first at firstAdIndex, then one after every
 * noOfDataBetweenAds content rows, at most limitOfAds, and none past the content.
 */
public class AdapterCalculator {
    private int firstAdIndex;
    private int limitOfAds;
    private int noOfDataBetweenAds = 1;

    public void setFirstAdIndex(int firstAdIndex) {
        this.firstAdIndex = firstAdIndex;
    }

    public int getFirstAdIndex() {
        return firstAdIndex;
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    public int getLimitOfAds() {
        return limitOfAds;
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public int getNoOfDataBetweenAds() {
        return noOfDataBetweenAds;
    }

    private int maxAds(int adCount) {
        return Math.min(adCount, limitOfAds);
    }

    /** The ads shown for this many content rows. */
    public int getAdCount(int adCount, int innerItemCount) {
        if (innerItemCount <= 0 || innerItemCount < firstAdIndex) {
            return 0;
        }
        return Math.min(maxAds(adCount), (innerItemCount - firstAdIndex) / noOfDataBetweenAds + 1);
    }

    public boolean isAdPosition(int position, int adCount) {
        int offset = position - firstAdIndex;
        return offset >= 0 && offset % (noOfDataBetweenAds + 1) == 0
                && offset / (noOfDataBetweenAds + 1) < maxAds(adCount);
    }

    /** The content row shown at this adapter position. */
    public int getContentPosition(int position, int adCount, int innerItemCount) {
        int adsBefore = position <= firstAdIndex ? 0
                : (position - firstAdIndex + noOfDataBetweenAds) / (noOfDataBetweenAds + 1);
        return position - Math.min(adsBefore, getAdCount(adCount, innerItemCount));
    }
}
