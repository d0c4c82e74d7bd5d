package com.box.lib_apidata.entities;

/**
 * The user's message box: how many messages are unread.
 */
public class Message {
    private int unReadMsgNum;

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }
}
