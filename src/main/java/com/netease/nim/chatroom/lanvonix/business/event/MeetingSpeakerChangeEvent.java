/*
 * Has no fields, so only the type of an instance carries meaning.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

public class MeetingSpeakerChangeEvent {
    public MeetingSpeakerChangeEvent() {
    }
}
