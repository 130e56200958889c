/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.netease.nim.chatroom.lanvonix.business.event;

public class MeetingHandsUpEvent {

    public MeetingHandsUpEvent() {

    }

}
