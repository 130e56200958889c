/*
 * Handles the messaging side of the classroom. Incoming channel messages are decoded by event
 * number and peer messages by Cmd, then passed to the registered RtmChannelEventListener.
 * UIEventListener actions become peer or channel messages sent through MsgMediator, or channel
 * attribute updates made through RtmChannelStrategy. Changes to the local user are written on the
 * User from ChannelContext, broadcast as event 2 and stored back with setLocal. Channel events are
 * 0 join, 1 leave, 2 update, 3 request-all and 4 screen mode. setRtmChannelEventListener must be
 * called before any message arrives, since the handlers call the listener without a null check.
 */
package io.agora.education.classroom.strategy;

import io.agora.base.Callback;
import io.agora.education.classroom.bean.channel.ChannelInfo;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.Cmd;
import io.agora.education.classroom.bean.msg.CustomMsgContent;
import io.agora.education.classroom.bean.msg.PeerMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.mediator.MsgMediator;
import io.agora.education.classroom.util.ChannelUtil;
import io.agora.sdk.manager.RtcManager;

class RtmChannelContext implements UIEventListener {
    protected ChannelContext channelContext;
    private RtmChannelStrategy rtmChannelStrategy;

    RtmChannelContext(ChannelContext channelContext) {
        this.channelContext = channelContext;
        rtmChannelStrategy = new RtmChannelStrategy(this);
    }

    protected void joinChannel() {
        rtmChannelStrategy.joinChannel();
    }

    protected void release() {
        rtmChannelStrategy.leaveChannel();
    }

    private RtmChannelEventListener eventListener;

    protected void setRtmChannelEventListener(RtmChannelEventListener channelEventListener) {
        this.eventListener = channelEventListener;
    }

    protected void syncChannelInfo() {
        rtmChannelStrategy.syncChannelInfo();
    }

    protected void onChannelAttributeChange(ChannelInfo channelInfo) {
        // Null channel info is dropped without notifying the listener.
        if (channelInfo != null) {
            eventListener.onChannelInfoChange(channelInfo);
        }
    }

    protected void onChannelMsgReceived(ChannelMsg message, int fromUid) {
        // Messages with a custom payload are dispatched by event number, and unknown numbers are
        // ignored. Plain messages, such as chat, go straight to the listener.
        if (message.channelMsg != null) {
            CustomMsgContent customMsgContent = message.channelMsg;
            switch (customMsgContent.getEvent()) {
                case 0: //member join
                    // Join and leave both change the member list and are also shown as channel
                    // messages; updates only change the member.
                    eventListener.onUserJoin(customMsgContent.getMemberInfo());
                    eventListener.onChannelMsgReceived(message);
                    break;
                case 1: //member leave
                    // The leaving uid comes from the sender, not from the member info inside the
                    // message.
                    onUserLeave(fromUid);
                    eventListener.onChannelMsgReceived(message);
                    break;
                case 2: //member update
                    eventListener.onUserUpdate(customMsgContent.getMemberInfo());
                    break;
                case 3: //member request all
                    // Answers another member's request-all by sending the local user straight to
                    // that sender as RESPONSE_USER. The sender then handles it in
                    // onPeerMsgReceived.
                    PeerMsg peerMsg = new PeerMsg(Cmd.RESPONSE_USER);
                    peerMsg.setMemberInfo(channelContext.getLocal());
                    MsgMediator.sendMessageToPeer(fromUid, peerMsg);
                    break;
                case 4: //admin change screen mode
                    onScreenModeChanged(message.channelMsg.getMode());
                    break;
            }
        } else {
            eventListener.onChannelMsgReceived(message);
        }
    }

    protected void onPeerMsgReceived(PeerMsg peerMsg, int fromUid) {
        Cmd cmd = peerMsg.getCmd();
        // Messages without a command are ignored.
        if (cmd == null) return;
        // Admin-only commands are dropped unless they come from the meeting's admin id. KICK_OUT
        // or CLOSE_AUDIO from any other uid therefore has no effect.
        if (isAdminCmd(cmd) && fromUid != channelContext.getMeetingBean().getAdminId()) return;
        switch (cmd) {
            case ADMIN_ACCEPT: //admin accept request
                // Accepting goes through memberAccept, which links the local user and broadcasts
                // the change, not only notifying the UI.
                memberAccept(fromUid);
                break;
            case ADMIN_REJECT: //admin reject request
                eventListener.onAdminReject(fromUid);
                break;
            case ADMIN_APPLY: //admin apply to student
                eventListener.onAdminApply(fromUid);
                break;
            case ADMIN_CANCEL_APPLY: //admin cancel apply to student
                eventListener.onAdminCancelApply();
                break;
            case MEMBER_REJECT: //member reject apply
                eventListener.onMemberReject(fromUid);
                break;
            case ADMIN_CANCEL: //admin cancel mic
                // ADMIN_CANCEL only notifies the listener; the local user's flags are not changed
                // here.
                eventListener.onAdminCancel(fromUid);
                break;
            case KICK_OUT:
                eventListener.onKickOut();
                break;
            case CLOSE_AUDIO: //close audio
                // true means the admin muted audio; OPEN_AUDIO passes false. The video cases below
                // follow the same pattern.
                eventListener.onAudioChangedByAdmin(true);
                break;
            case OPEN_AUDIO: //open audio
                eventListener.onAudioChangedByAdmin(false);
                break;
            case MODIFY_NAME: //name changed
                eventListener.onModifyNameByAdmin(peerMsg.getName());
                break;
            case CLOSE_VIDEO: //close video
                eventListener.onVideoChangedByAdmin(true);
                break;
            case OPEN_VIDEO: //open video
                eventListener.onVideoChangedByAdmin(false);
                break;
            case RESPONSE_USER:
                if (peerMsg.getMemberInfo() != null) {
                    // A RESPONSE_USER reply to sendRequestAllMsg adds that member as if it had
                    // joined.
                    onUseJoin(peerMsg.getMemberInfo());
                }
                break;
            case SCREEN_MODE_REQUEST:
                // SCREEN_MODE_REQUEST is not admin-only, so any member may ask. The reply carries
                // this side's current mode.
                sendScreenModePeerMsg(fromUid);
                break;
            case SCREEN_MODE_RESPONSE:
                onScreenModeChanged(peerMsg.getMode());
                break;
        }
    }

    /**
     * Commands listed here are accepted only from the admin. MEMBER_REJECT, RESPONSE_USER and
     * SCREEN_MODE_REQUEST are let through from anyone. A new admin command must be added here to
     * be filtered.
     */
    private boolean isAdminCmd(Cmd cmd) {
        switch (cmd) {
            case ADMIN_ACCEPT:
            case ADMIN_REJECT:
            case ADMIN_APPLY:
            case ADMIN_CANCEL_APPLY:
            case ADMIN_CANCEL:
            case KICK_OUT:
            case CLOSE_AUDIO:
            case OPEN_AUDIO:
            case MODIFY_NAME:
            case CLOSE_VIDEO:
            case OPEN_VIDEO:
            case SCREEN_MODE_RESPONSE:
                return true;
            default:
                return false;
        }
    }

    protected void onScreenModeChanged(ScreenMode mode) {
        // Sets the mode on the context's ChannelInfo and reports it like an attribute change.
        // getChannelInfo must not return null here.
        ChannelInfo channelInfo = channelContext.getChannelInfo();
        channelInfo.mode = mode;
        onChannelAttributeChange(channelInfo);
    }

    protected void onUserLeave(int uid) {
        eventListener.onUserLeave(uid);
    }

    protected void onUseJoin(User memberInfo) {
        eventListener.onUserJoin(memberInfo);
    }

    @Override
    public int handup(boolean handup) {
        User local = channelContext.getLocal();
        // Sets 1 for a raised hand and 0 for a lowered one, then broadcasts. Like every action in
        // this class, it returns 0.
        local.handup = handup ? 1 : 0;
        sendMyUpdateMsg(local);
        return 0;
    }

    @Override
    public int adminAccept(int uid) {
        // Admin requests are sent only to the given member, whose onPeerMsgReceived routes them.
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.ADMIN_ACCEPT));
        return 0;
    }

    @Override
    public int adminReject(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.ADMIN_REJECT));
        return 0;
    }

    @Override
    public int adminApply(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.ADMIN_APPLY));
        return 0;
    }

    @Override
    public int adminCancelApply(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.ADMIN_CANCEL_APPLY));
        return 0;
    }

    @Override
    public int adminCancel(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.ADMIN_CANCEL));
        return 0;
    }

    @Override
    public int memberAccept(int uid) {
        // Runs on the member when the admin accepts. It turns audio, video and link on, clears
        // handup, and switches to role 1 so the member can publish.
        User local = channelContext.getLocal();
        local.audio = 1;
        local.video = 1;
        local.handup = 0;
        local.link = 1;
        RtcManager.instance().setClientRole(1);
        // Audio stays on only if ChannelUtil.checkAudioEnable allows it for the local uid.
        // Otherwise the local audio stream is muted and audio is reported as 0, then the state is
        // broadcast.
        if (ChannelUtil.checkAudioEnable(channelContext, local.uid, false)) {
            local.audio = 1;
        } else {
            RtcManager.instance().muteLocalAudioStream(true);
            local.audio = 0;
        }
        sendMyUpdateMsg(local);
        return 0;
    }

    @Override
    public int memberReject(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.MEMBER_REJECT));
        return 0;
    }

    @Override
    public int memberCancel(int uid) {
        // The reverse of memberAccept: clears all four flags, returns to role 2 and broadcasts.
        User local = channelContext.getLocal();
        local.audio = 0;
        local.video = 0;
        local.handup = 0;
        local.link = 0;
        RtcManager.instance().setClientRole(2);
        sendMyUpdateMsg(local);
        return 0;
    }

    @Override
    public int muteAudio(int uid, boolean shouldMute) {
        // For the local uid, the stream is muted directly and the new state broadcast. For anyone
        // else, a CLOSE_AUDIO or OPEN_AUDIO request is sent, which that member only honours from
        // the admin.
        if (channelContext.isSelfUid(uid)) {
            User local = channelContext.getLocal();
            local.audio = shouldMute ? 0 : 1;
            RtcManager.instance().muteLocalAudioStream(shouldMute);
            sendMyUpdateMsg(local);
        } else {
            if (shouldMute) {
                MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.CLOSE_AUDIO));
            } else {
                MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.OPEN_AUDIO));
            }
        }
        return 0;
    }

    @Override
    public int muteVideo(int uid, boolean shouldMute) {
        // Same split as muteAudio, for video.
        if (channelContext.isSelfUid(uid)) {
            User local = channelContext.getLocal();
            local.video = shouldMute ? 0 : 1;
            RtcManager.instance().muteLocalVideoStream(shouldMute);
            sendMyUpdateMsg(local);
        } else {
            if (shouldMute) {
                MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.CLOSE_VIDEO));
            } else {
                MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.OPEN_VIDEO));
            }
        }
        return 0;
    }

    @Override
    public int switchCamera() {
        RtcManager.instance().switchCamera();
        return 0;
    }

    @Override
    public int changeMeetingStatus(int meetingStatus, Callback cb) {
        // Channel-wide settings change by editing ChannelInfo and writing it as channel
        // attributes; cb receives the result.
        ChannelInfo channelInfo = channelContext.getChannelInfo();
        channelInfo.meetingStatus = meetingStatus;
        rtmChannelStrategy.updatChannelAttribute(channelInfo, cb);
        return 0;
    }

    @Override
    public int changeSpeaker(int oldSpeaker, boolean append, Callback cb) {
        ChannelInfo channelInfo = channelContext.getChannelInfo();
        // When append is true, the given uid stays as speaker; when false, the speaker is cleared
        // to 0.
        if (append) {
            channelInfo.speaker = oldSpeaker;
        } else {
            channelInfo.speaker = 0;
        }
        rtmChannelStrategy.updatChannelAttribute(channelInfo, cb);
        return 0;
    }

    @Override
    public int speakerConfirm(int uid, int oldSpeaker) {
        return 0;
    }

    @Override
    public int modifyName(int uid, String name) {
        // Renaming oneself updates and broadcasts the local user. Renaming another member sends
        // MODIFY_NAME carrying the new name.
        if (channelContext.isSelfUid(uid)) {
            User local = channelContext.getLocal();
            local.nickname = name;
            sendMyUpdateMsg(local);
        } else {
            PeerMsg peerMsg = new PeerMsg(Cmd.MODIFY_NAME);
            peerMsg.setName(name);
            MsgMediator.sendMessageToPeer(uid, peerMsg);
        }
        return 0;
    }

    @Override
    public int changeScreenMode(int type, int homeScreen) {
        // Screen mode is broadcast as event 4, and receivers store it through onScreenModeChanged.
        sendChangeMainScreenMsg(type, homeScreen);
        return 0;
    }

    @Override
    public int muteAllAudio(boolean isMute) {
        ChannelInfo channelInfo = channelContext.getChannelInfo();
        // Uses 1 to mute all audio. The empty callback ignores the result of the update.
        channelInfo.audioMute = isMute ? 1 : 0;
        rtmChannelStrategy.updatChannelAttribute(channelInfo, new Callback<Void>() {
            @Override
            public void onFailure(Throwable throwable) {

            }

            @Override
            public void onSuccess(Void res) {

            }
        });
        return 0;
    }

    @Override
    public int muteChat(boolean isMute) {
        ChannelInfo channelInfo = channelContext.getChannelInfo();
        channelInfo.chatMute = isMute ? 1 : 0;
        // No callback is given, so the result of the update is not reported.
        rtmChannelStrategy.updatChannelAttribute(channelInfo, null);
        return 0;
    }

    @Override
    public int kickOutMember(int uid) {
        MsgMediator.sendMessageToPeer(uid, new PeerMsg(Cmd.KICK_OUT));
        return 0;
    }

    protected void sendMyJoinMsg() {
        // Announces the local user to the channel, then asks every member to reply with their own
        // info. For non-admins it also asks the admin for the current screen mode, so a newcomer
        // learns the existing state.
        User local = channelContext.getLocal();
        CustomMsgContent customMsgContent = new CustomMsgContent();
        customMsgContent.setEvent(0);//member join
        customMsgContent.setMemberInfo(local);
        ChannelMsg msg = new ChannelMsg();
        msg.channelMsg = customMsgContent;
        MsgMediator.sendMessage(msg);

        sendRequestAllMsg();
        memberRequestScreenMode();
    }

    protected void memberRequestScreenMode() {
        // Only non-admins ask, and the request goes to the meeting's admin id.
        if (!channelContext.isSelfAdmin()) {
            MsgMediator.sendMessageToPeer(channelContext.getMeetingBean().getAdminId(), new PeerMsg(Cmd.SCREEN_MODE_REQUEST));
        }
    }

    protected void sendRequestAllMsg() {
        User local = channelContext.getLocal();
        CustomMsgContent customMsgContent = new CustomMsgContent();
        customMsgContent.setEvent(3);//member request all
        customMsgContent.setMemberInfo(local);
        ChannelMsg msg = new ChannelMsg();
        msg.channelMsg = customMsgContent;
        MsgMediator.sendMessage(msg);
    }

    protected void sendMyLeaveMsg() {
        // Receivers remove the member by sender uid, so onChannelMsgReceived does not read the
        // member info sent here.
        User local = channelContext.getLocal();
        CustomMsgContent customMsgContent = new CustomMsgContent();
        customMsgContent.setEvent(1);//member leave
        customMsgContent.setMemberInfo(local);
        ChannelMsg msg = new ChannelMsg();
        msg.channelMsg = customMsgContent;
        MsgMediator.sendMessage(msg);
    }

    protected void sendMyUpdateMsg(User local) {
        CustomMsgContent customMsgContent = new CustomMsgContent();
        customMsgContent.setEvent(2);//member update
        customMsgContent.setMemberInfo(local);
        ChannelMsg msg = new ChannelMsg();
        msg.channelMsg = customMsgContent;
        MsgMediator.sendMessage(msg);
        // Stores the updated user back in the context after sending, so getLocal matches what was
        // broadcast.
        channelContext.setLocal(local);
    }

    private void sendChangeMainScreenMsg(int type, int homeScreen) {
        CustomMsgContent customMsgContent = new CustomMsgContent();
        customMsgContent.setEvent(4);//change main screen
        ScreenMode screenMode = new ScreenMode();
        screenMode.setType(type);
        screenMode.setHomeScreen(homeScreen);
        customMsgContent.setMode(screenMode);
        ChannelMsg msg = new ChannelMsg();
        msg.channelMsg = customMsgContent;
        MsgMediator.sendMessage(msg);
    }

    protected void sendScreenModePeerMsg(int fromUid) {
        // Replies only to the requester, with the mode currently stored in the channel info.
        PeerMsg msg = new PeerMsg(Cmd.SCREEN_MODE_RESPONSE);
        msg.setMode(channelContext.getChannelInfo().mode);
        MsgMediator.sendMessageToPeer(fromUid, msg);
    }
}
