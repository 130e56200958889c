package com.netease.nim.chatroom.lanvonix.business.event;

/**
 * Posted when the online member list of a meeting room has been refreshed; carries the count.
 */
public class MeetingMemberChangeEvent {
    private int count;

    public MeetingMemberChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
