package com.netease.nim.chatroom.lanvonix.business.event;

/**
 * Posted when the meeting starts or ends; state is the server's room status text
 * ("processing", "end").
 */
public class MeetingStateChangeEvent {
    private String state;

    public MeetingStateChangeEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
