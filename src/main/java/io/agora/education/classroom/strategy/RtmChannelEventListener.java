/*
 * Internal callbacks that RtmChannelContext fires for decoded channel and peer messages: channel
 * info changes, members joining, updating or leaving, and admin or member requests. Admin commands
 * are delivered only after the sender has been checked against the admin id.
 */
package io.agora.education.classroom.strategy;

import io.agora.education.classroom.bean.channel.ChannelInfo;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.user.User;

interface RtmChannelEventListener {

    void onChannelInfoChange(ChannelInfo channelInfo);

    void onUserUpdate(User userInfo);

    void onUserJoin(User userInfo);

    void onUserLeave(int uid);

    void onModifyNameByAdmin(String name);

    void onVideoChangedByAdmin(boolean isMute);

    void onAudioChangedByAdmin(boolean isMute);

    void onAdminApply(int uid);

    void onAdminCancelApply();

    void onAdminReject(int uid);

    void onAdminCancel(int uid);

    void onMemberReject(int uid);

    void onKickOut();

    void onChannelMsgReceived(ChannelMsg channelMsg);
}
