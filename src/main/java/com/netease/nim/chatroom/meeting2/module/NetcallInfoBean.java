package com.netease.nim.chatroom.meeting2.module;

import java.io.Serializable;

/**
 * One member of the audio/video link as sent in link commands: account, nick, avatar, whether the
 * member is the teacher and on the main screen, and the link state code (MeetingLinkState).
 */
public class NetcallInfoBean implements Serializable {

    private String account;
    private String nick;
    private String avatar;
    private boolean isTeacher;
    private boolean isMainScreen;
    private int vaLink;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public boolean isMainScreen() {
        return isMainScreen;
    }

    public void setIsMainScreen(boolean isMainScreen) {
        this.isMainScreen = isMainScreen;
    }

    public int getVaLink() {
        return vaLink;
    }

    public void setVaLink(int vaLink) {
        this.vaLink = vaLink;
    }
}
