/*
 * Callback fired when the all-member mute setting changes; no new state is passed.
 */
package com.netease.nim.chatroom.meeting2.observers;

//全员禁言
public interface MeetingForbidObserver {
    void onForbigChange();
}
