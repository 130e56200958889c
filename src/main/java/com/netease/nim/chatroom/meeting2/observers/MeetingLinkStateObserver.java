/*
 * Callbacks reporting that an account went onto or off the mic link.
 */
package com.netease.nim.chatroom.meeting2.observers;

//有人在上麦和下麦
public interface MeetingLinkStateObserver {
    void onLinkOn(String account);
    void onLinkOff(String account);
}
