/*
 * Reward settings from the server, exposed as public fields and plain getters. The switches are
 * ints and openCheckTime is a string, all passed through without parsing.
 */
package com.box.lib_apidata.entities.award;

import java.util.List;

public class AwardConfig {
    public String openCheckTime;
    public int activityPopupTimes;
    public int isActiveTime;
    public int isFirstOpenCase;
    public int usingAppStatus;
    /** The use-time tasks: the seconds of use each needs. */
    public List<Integer> secondsList;

    public String getOpenCheckTime() {
        return openCheckTime;
    }

    public int getActivityPopupTimes() {
        return activityPopupTimes;
    }

    public int getIsActiveTime() {
        return isActiveTime;
    }

    public int getIsFirstOpenCase() {
        return isFirstOpenCase;
    }

    public int getUsingAppStatus() {
        return usingAppStatus;
    }

    /**
     * Null when the reply omits the list, so check it before iterating.
     */
    public List<Integer> getSecondsList() {
        return secondsList;
    }
}
