// Stand-in for the NetEase IM (NIM) SDK: names one member of one chat room for a member operation.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** Room and account an operation applies to. */
public class MemberOption implements Serializable {
    private final String roomId;
    private final String account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
