/*
 * Chooses which rooms a tab lists: every room, or only the user's own.
 */
package com.netease.nim.chatroom.demo.roomlist;

public enum RoomListType {
    // 所有直播间
    ALL,
    // 我的直播间
    MINE
}
