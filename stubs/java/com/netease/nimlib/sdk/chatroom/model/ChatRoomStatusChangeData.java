// Stand-in for the NetEase IM (NIM) SDK: a change of the connection state of one chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

/** The room and its new state. */
public class ChatRoomStatusChangeData implements Serializable {
    public String roomId;
    public StatusCode status;

    public ChatRoomStatusChangeData(String roomId, StatusCode status) {
        this.roomId = roomId;
        this.status = status;
    }
}
