/*
 * Callbacks a classroom screen receives: the member list and screen mode changing, admin requests,
 * and remote mute or rename orders. It is also told when RTC users join, leave or change, when the
 * speaker changes, and when the local user or chat mute state changes. The boolean mute parameters
 * are true when muting.
 */
package io.agora.education.classroom.strategy;

import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;

import java.util.List;

public interface ChannelEventListener {
    void onChannelUsersChanged(List<User> channelUsers);

    void onScreenModeChanged(ScreenMode mode);

    void onStatusChanged(int status);

    void onAllAudioMute(int state);

    void onChannelMsgReceived(ChannelMsg message);

    void onAdminApply(int uid);

    void onAdminCancelApply();

    void onKickOut();

    void onModifyNameByAdmin(String name);

    void onVideoChangedByAdmin(boolean isMute);

    void onAudioChangedByAdmin(boolean isMute);

    void onRtcUserJoin(int uid, RtcVideoData rtcVideoData);

    void onRtcUserLeave(int uid, RtcVideoData rtcVideoData);

    void onRtcUserChanged(int uid, RtcVideoData rtcVideoData);

    void onSpeakerChanged(int oldSpeaker, int newSpeaker);

    void onLocalChanged(User local);

    void onMuteChat(boolean isChatMute);
}
