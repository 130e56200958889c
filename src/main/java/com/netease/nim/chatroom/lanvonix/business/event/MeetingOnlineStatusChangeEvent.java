package com.netease.nim.chatroom.lanvonix.business.event;

/**
 * Marker event: the online state of a meeting member changed.
 */
public class MeetingOnlineStatusChangeEvent {
    public MeetingOnlineStatusChangeEvent() {
    }
}
