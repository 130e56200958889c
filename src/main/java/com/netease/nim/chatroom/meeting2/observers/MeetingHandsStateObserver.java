/*
 * Callback reporting a change in one member's hand-raise state, keyed by account.
 */
package com.netease.nim.chatroom.meeting2.observers;

public interface MeetingHandsStateObserver{
    /**
     *  举手的状态消息
     */
    void onHandsChange(String account, boolean handoff);
}
