/*
 * Callback contract for meeting control commands: start and end, accepted or rejected mic-link
 * requests from members and admins, removing someone from the mic, speaker assignment and screen
 * sharing on or off.
 */
package com.netease.nim.chatroom.meeting2.observers;

import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;

//用户控制台的消息
public interface MeetingCommandObserver {

    void onMeetingStart();

    void onMeetingEnd();

    //观众申请连麦的结果，被接受时调用
    void onMemberAccept(String account, MeetingLinkState linkType);

    //管理员回复连麦的结果， 被接受的时候调用
    void onAdminAccept(String account, MeetingLinkState linkType, String adminUuid);

    //观众申请连麦的结果，被拒绝的时候调用
    void onMemberReject(String account, String adminName);

    //管理员下麦某人
    void onEndLink(String uuid);

    /**
     * Targets a user by uuid, unlike the account-based accept and reject callbacks.
     */
    void onSetSpeaker(String uuid);

    void onCancelSpeaker(String uuid);

    void onShareScrenOn();

    void onShareScrenOff();
}
