/*
 * Response model for the room create and get calls: the base response's status plus a RoomBean
 * payload.
 */
package com.netease.nim.chatroom.demo.roomlist.bean;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

public class LiveRoomInfo extends EXueELianBaseResponse {
    private RoomBean data;

    public RoomBean getData() {
        return data;
    }

    public void setData(RoomBean data) {
        this.data = data;
    }
}
