package com.box.lib_apidata.entities.award;

/**
 * A guide popup of a main tab, and whether the user already finished it.
 */
public class AwardPopBean {
    public int isFinished;
    public int pagePosition;
    public PopUpConfigBean popUpConfig;

    public int getIsFinished() {
        return isFinished;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public PopUpConfigBean getPopUpConfig() {
        return popUpConfig;
    }

    public static class PopUpConfigBean {
        public int id;
        public String title;
        /** 1 an in-app code, 2 a web page. */
        public int jumpUrlType;
        public String jumpUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getJumpUrlType() {
            return jumpUrlType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
