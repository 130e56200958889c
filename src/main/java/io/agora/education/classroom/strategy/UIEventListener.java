/*
 * Declares the meeting-control actions a UI can request: meeting status, renaming, speaker role,
 * audio, video, all-audio and chat muting, the apply, accept, reject and cancel steps between
 * admin and members, screen mode, camera switching and removing a member. Every method returns an
 * int, and only changeMeetingStatus and changeSpeaker also take a Callback.
 */
package io.agora.education.classroom.strategy;

import io.agora.base.Callback;

interface UIEventListener {

    // 改变会议状态
    int changeMeetingStatus(int status, Callback callback);

    // 修改昵称
    int modifyName(int uid, String nickName);

    int changeSpeaker(int uid, boolean speaker, Callback callback);

    //会控 设置音频状态
    int muteAudio(int uid, boolean audio);

    //会控 设置视频状态
    int muteVideo(int uid, boolean video);

    //会控 设置全体静音
    int muteAllAudio(boolean allAudio);

    //会控 设置聊天是否可用
    int muteChat(boolean muteChat);

    int handup(boolean needHandsUp);

    //主持人同意观众申请
    int adminAccept(int hand_uid);

    //主持人拒绝观众申请
    int adminReject(int hand_uid);

    //主持人取消主讲人
    int adminCancel(int hand_uid);

    int adminCancelApply(int hand_uid);

    int adminApply(int hand_uid);

    //观众取消申请
    int memberCancel(int hand_uid);

    /**
     * needHandsUp is an int here, while handup takes it as a boolean.
     */
    int speakerConfirm(int needHandsUp, int hand_uid);

    int memberReject(int hand_uid);

    int memberAccept(int hand_uid);

    int changeScreenMode(int mode, int hand_uid);

    int switchCamera();

    int kickOutMember(int uid);
}
