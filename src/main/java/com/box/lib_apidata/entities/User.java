/*
 * Carries a user's profile from the back end: the id string, nickname, picture URL, invite code,
 * the first-login flag and any task reward that came with the login. It has only plain getters and
 * setters, with no checks.
 */
package com.box.lib_apidata.entities;

import com.box.lib_apidata.entities.award.TaskResultDTO;

public class User {
    private String pid;
    private String nickname;
    private String avatar;
    private String inviteCode;
    /**
     * A string rather than a boolean, so compare it with equals("1"); "0", null and any other
     * value mean the login was not the first.
     */
    private String fLogin;
    private TaskResultDTO taskResultDTO;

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

    /** The URL of the user's picture. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    /** "1" when this login was the user's first. */
    public String getFLogin() {
        return fLogin;
    }

    public void setFLogin(String fLogin) {
        this.fLogin = fLogin;
    }

    public TaskResultDTO getTaskResultDTO() {
        return taskResultDTO;
    }

    public void setTaskResultDTO(TaskResultDTO taskResultDTO) {
        this.taskResultDTO = taskResultDTO;
    }
}
