/*
 * Models the me page's reply as one object holding the User profile, three nested parts (coin
 * assets, check-in state, grade progress) and the task list. The nested classes are static, so
 * each can be built without an outer instance. Every value arrives as received; nothing here
 * computes or checks it.
 */
package com.box.lib_apidata.entities.award;

import com.box.lib_apidata.entities.User;

import java.util.List;

/**
 * The me page's user: profile, coins, check-in, level and tasks, the support contact and whether
 * feedback has an unread reply (isFeedBackMsg 1).
 */
public class AwardMeUserBean {
    /**
     * Passed through as received, with no format check.
     */
    private String contact;
    /**
     * Compare with == 1, not != 0, since the class comment ties the unread reply to the value 1.
     */
    private int isFeedBackMsg;
    /**
     * An integer flag with no meaning coded here; it stays 0 when the reply omits it.
     */
    private int isPopup;
    /**
     * This and the nested parts below stay null when the reply leaves them out, so check each one
     * before reading its fields.
     */
    private User user;
    private UserAssetBean userAsset;
    private CheckInDtoBean checkInDto;
    private UserGradeInfoBean userGradeInfo;
    private List<TaskListBean> taskList;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIsFeedBackMsg() {
        return isFeedBackMsg;
    }

    public void setIsFeedBackMsg(int isFeedBackMsg) {
        this.isFeedBackMsg = isFeedBackMsg;
    }

    public int getIsPopup() {
        return isPopup;
    }

    public void setIsPopup(int isPopup) {
        this.isPopup = isPopup;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserAssetBean getUserAsset() {
        return userAsset;
    }

    public void setUserAsset(UserAssetBean userAsset) {
        this.userAsset = userAsset;
    }

    public CheckInDtoBean getCheckInDto() {
        return checkInDto;
    }

    public void setCheckInDto(CheckInDtoBean checkInDto) {
        this.checkInDto = checkInDto;
    }

    public UserGradeInfoBean getUserGradeInfo() {
        return userGradeInfo;
    }

    public void setUserGradeInfo(UserGradeInfoBean userGradeInfo) {
        this.userGradeInfo = userGradeInfo;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    /** The user's coins: today's, the balance, and the balance in money (reward). */
    public static class UserAssetBean {
        /**
         * Like todayScore and score, this amount arrives as a string, so parse it before any
         * arithmetic; Integer.parseInt throws on null or non-numeric text.
         */
        private String reward;
        private String todayScore;
        private String score;
        /**
         * An int, unlike the string amounts beside it; nothing here converts between the two.
         */
        private int coinToRs;
        private String totalIncome;

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getTodayScore() {
            return todayScore;
        }

        public void setTodayScore(String todayScore) {
            this.todayScore = todayScore;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCoinToRs() {
            return coinToRs;
        }

        public void setCoinToRs(int coinToRs) {
            this.coinToRs = coinToRs;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }
    }

    /** Today's check-in and the coins of the sharing tasks. */
    public static class CheckInDtoBean {
        /**
         * An integer flag, 0 when absent; nothing in this class turns it into a boolean.
         */
        private int isCheckIn;
        private int coin;
        private int shareScore;
        /**
         * clickTotalScore and clickLinkScore are separate ints, and no sum is enforced between
         * them here.
         */
        private int clickTotalScore;
        private int clickLinkScore;

        public int getIsCheckIn() {
            return isCheckIn;
        }

        public void setIsCheckIn(int isCheckIn) {
            this.isCheckIn = isCheckIn;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getShareScore() {
            return shareScore;
        }

        public void setShareScore(int shareScore) {
            this.shareScore = shareScore;
        }

        public int getClickTotalScore() {
            return clickTotalScore;
        }

        public void setClickTotalScore(int clickTotalScore) {
            this.clickTotalScore = clickTotalScore;
        }

        public int getClickLinkScore() {
            return clickLinkScore;
        }

        public void setClickLinkScore(int clickLinkScore) {
            this.clickLinkScore = clickLinkScore;
        }
    }

    /** The user's level and the points to the next one. */
    public static class UserGradeInfoBean {
        private int curGrade;
        private int curValue;
        /**
         * needValue stays 0 when absent, so any progress ratio built from curValue and needValue
         * must guard against dividing by zero.
         */
        private int needValue;

        public int getCurGrade() {
            return curGrade;
        }

        public void setCurGrade(int curGrade) {
            this.curGrade = curGrade;
        }

        public int getCurValue() {
            return curValue;
        }

        public void setCurValue(int curValue) {
            this.curValue = curValue;
        }

        public int getNeedValue() {
            return needValue;
        }

        public void setNeedValue(int needValue) {
            this.needValue = needValue;
        }
    }

    /** A task and its coins. */
    public static class TaskListBean {
        /**
         * Only the score is kept; fastjson drops any other task fields in the reply during
         * parsing.
         */
        private int score;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
