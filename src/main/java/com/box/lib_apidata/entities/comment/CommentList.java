/*
 * Plain data for a single comment despite the list name; CommentListResult holds a page of these.
 */
package com.box.lib_apidata.entities.comment;

/**
 * One comment: its author, text and time (milliseconds).
 */
public class CommentList {
    /**
     * The comment id and the author id are strings, so compare them with equals, not ==.
     */
    private String id;
    private String pid;
    private String nickname;
    private String content;
    /**
     * A long because millisecond values pass int's limit of 2,147,483,647 within 25 days' worth;
     * it is 0 when absent.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
