/*
 * Coordinates one chat-room meeting as a process-wide singleton. init registers a custom
 * attachment parser and message filter, builds the message, member, command and link helpers over
 * one shared MeetingData, and registers an AV call state observer and a member observer; release
 * undoes this and resets all state so init can run again. Most public actions update local link or
 * hand-raise state through MeetingLinkHelper, then broadcast a custom attachment to the room
 * through MeetingSendCommandHelper. The AV observer tracks which accounts are in the call and
 * passes captured video frames through a beauty filter. init must run first, because meetingData
 * and the helpers are null before init and after release.
 */
package com.netease.nim.chatroom.meeting2.helper;

import android.os.Handler;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.meeting2.constant.MeetingCommand;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkCommand;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.constant.MeetingP2PCommand;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.module.CustomAttachParser;
import com.netease.nim.chatroom.meeting2.module.CustomAttachment;
import com.netease.nim.chatroom.meeting2.module.LinkCommandAdminAttachment;
import com.netease.nim.chatroom.meeting2.module.LinkCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingCommandAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingForbidAttachment;
import com.netease.nim.chatroom.meeting2.module.MeetingP2PAttachment;
import com.netease.nim.chatroom.meeting2.module.NetcallInfoBean;
import com.netease.nim.chatroom.meeting2.module.ShareVideoAttachment;
import com.netease.nim.chatroom.meeting2.module.SpeakerAttachment;
import com.netease.nim.chatroom.meeting2.observers.MeetingForbidObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingMemberChangedObserver;
import com.netease.nim.chatroom.meeting2.observers.SimpleAVChatStateObserver;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.effect.VideoEffectFactory;
import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class Meeting2Helper {

    /**
     * Holder idiom: the JVM creates the instance when InstanceHolder is first used by getInstance,
     * and class initialization makes that creation happen only once.
     */
    static class InstanceHolder {
        static final Meeting2Helper instance = new Meeting2Helper();
    }

    public static Meeting2Helper getInstance() {
        return InstanceHolder.instance;
    }

    private Meeting2Helper() {
    }

    /**
     * Set by init and cleared by release, so a second init without a release in between returns
     * early and keeps the first MeetingData.
     */
    private boolean isInit;
    //消息处理对象
    private MeetingMessageHelper mMessageHelper;
    //成员管理
    private MeetingMemberHelper mMemberHelper;
    //操作指令
    private MeetingCommandHelper mOptCommandsHelper;
    //连麦
    private MeetingLinkHelper mLinkHelper;

    /**
     * The same object is handed to the member, command and link helpers in init; most action
     * methods dereference it, so they need init to have run.
     */
    private MeetingData meetingData;
    /**
     * Mute-all flag, seeded in init from the room detail's mute value and flipped by forbidAll
     * through notifyForbidChangeObserver.
     */
    private boolean isForbid;
    private List<MeetingForbidObserver> forbidObservers = new ArrayList<>();

    /**
     * Created lazily on the first video frame; the handler is created in that same call, so
     * release posts unInit to the thread that built the effect.
     */
    private VideoEffect mVideoEffect;
    private Handler mVideoEffectHandler;

    //屏幕分享者
    private String shareScreenAccount;
    /**
     * Written together with shareScreenAccount in setShareScreenStatus: the account is non-null
     * only while this is true.
     */
    private boolean isShareScreen;

    public MeetingData getMeetingData() {
        return meetingData;
    }

    public void init(MeetingData meetingData) {

        if (isInit) {
            return;
        }
        isInit = true;
        // Reads getChatRoomDetailBean().getData() with no null checks, so MeetingData must carry
        // the room detail before init.
        setForbid(meetingData.getChatRoomDetailBean().getData().isMute());
        // The parser must be registered so incoming custom payloads become CustomAttachment
        // subclasses, which the filter below and the helpers rely on.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 过滤自定义消息
        NIMClient.getService(MsgService.class).registerIMMessageFilter((IMMessage message) -> {
            // Returns true when the attachment's class is CustomAttachment or a subclass, marking
            // the message as filtered; messages with no attachment return false.
            if (message.getAttachment() != null && CustomAttachment.class.isAssignableFrom(message.getAttachment().getClass())) {
                return true;
            } else if (message.getAttachment() != null && message.getAttachment().getClass().isInstance(CustomAttachment.class)) {
                return true;
            }
            return false;
        });

        //初始化数据
        this.meetingData = meetingData;

        // Helpers are built after meetingData is assigned, so each one receives the same non-null
        // instance.
        mMessageHelper = new MeetingMessageHelper();
        mMemberHelper = new MeetingMemberHelper(meetingData);
        mOptCommandsHelper = new MeetingCommandHelper(meetingData);
        mLinkHelper = new MeetingLinkHelper(meetingData);


        // Observers are registered last because their callbacks dereference mLinkHelper and
        // meetingData, which exist by this point.
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, true);

        mMemberHelper.observerMemberChanged(memberChangedObserver, true);

    }

    public void release() {

        ChatRoomMemberCache.getInstance().clearAnminAndSpeakerInfo();

        // Replaces the filter set in init with null.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(null);

        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, false);

        mMemberHelper.observerMemberChanged(memberChangedObserver, false);

        this.meetingData = null;

        if (mMessageHelper != null) {
            mMessageHelper.release();
            mMessageHelper = null;
        }
        if (mMemberHelper != null) {
            mMemberHelper.release();
            mMemberHelper = null;
        }
        if (mOptCommandsHelper != null) {
            mOptCommandsHelper.release();
            mOptCommandsHelper = null;
        }
        if (mLinkHelper != null) {
            mLinkHelper.release();
            mLinkHelper = null;
        }
        // Clearing isInit lets the next init run fully with fresh helpers.
        isForbid = false;
        isInit = false;

        // The effect is torn down on its handler's thread; mVideoEffect is read only when the
        // runnable runs, so a frame filtered before then can still use it.
        if (mVideoEffectHandler != null) {
            mVideoEffectHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mVideoEffect != null) {
                        mVideoEffect.unInit();
                        mVideoEffect = null;
                    }
                }
            });
        }

        // Observers, call accounts and share-screen state are cleared so nothing carries into the
        // next meeting.
        forbidObservers.clear();
        mAVChatAccounts.clear();

        isShareScreen = false;
        shareScreenAccount = null;
    }


    public MeetingMemberHelper getMeetingMemberHelper() {
        return mMemberHelper;
    }

    public MeetingLinkHelper getMeetingInteractionHelper() {
        return mLinkHelper;
    }

    public MeetingCommandHelper getMeetingCommandHelper() {
        return mOptCommandsHelper;
    }

    /**
     * True only for accounts added by onUserJoined or onCallEstablished and not yet removed by
     * onUserLeave or a clear.
     */
    public boolean hasJoinChannel(String account) {
        return mAVChatAccounts.contains(account);
    }

    public void clearAVChatAccounts() {
        mAVChatAccounts.clear();
    }


    /**
     * On entry the creator gets audio only (LINK_A) with setCreatorLinkVModify(true) when a
     * speaker exists, otherwise audio and video (LINK_VA); the speaker always gets LINK_VA; our
     * own entry sends GET_STATUS so existing members report their state.
     */
    private MeetingMemberChangedObserver memberChangedObserver = new MeetingMemberChangedObserver() {

        @Override
        public void onMemberIn(ChatRoomMember member) {

            if (Meeting2Util.isCreator(member.getAccount(), meetingData)) {
                if (Meeting2Util.hasSpeaker(meetingData)) {
                    mLinkHelper.saveLinkState(member.getAccount(), MeetingLinkState.LINK_A);
                    mLinkHelper.setCreatorLinkVModify(true);
                } else {
                    mLinkHelper.saveLinkState(member.getAccount(), MeetingLinkState.LINK_VA);
                }
            }
            // Not an else: an account that is both creator and speaker has the creator's state
            // overwritten with LINK_VA.
            if (Meeting2Util.isSpeaker(member.getAccount(), meetingData)) {
                mLinkHelper.saveLinkState(member.getAccount(), MeetingLinkState.LINK_VA);
            }

            if (Meeting2Util.isSelfAccount(member.getAccount())) {
                getAllStatus();
            }
        }

        @Override
        public void onMemberExit(ChatRoomMember member) {

            // A departing member loses both a raised hand and any link, so neither lingers in the
            // lists.
            mLinkHelper.removeHandsUp(member.getAccount());
            mLinkHelper.removeLink(member.getAccount());

        }

        @Override
        public void onMemberUpdate(ChatRoomMember member) {


        }
    };

    //所有通话的成员
    protected List<String> mAVChatAccounts = new ArrayList<>();

    private SimpleAVChatStateObserver avChatStateObserver = new SimpleAVChatStateObserver() {

        @Override
        public void onUserJoined(String account) {

            if (!mAVChatAccounts.contains(account)) {
                mAVChatAccounts.add(account);
            }
            // Link observers are told on join and on leave so views can show or hide that member's
            // video.
            mLinkHelper.notifyLinkChangeObserver(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            mAVChatAccounts.remove(account);
            mLinkHelper.notifyLinkChangeObserver(account);
        }

        @Override
        public void onCallEstablished() {
            // The local account is added when our own call connects, since join callbacks report
            // other users.
            if (!mAVChatAccounts.contains(DemoCache.getAccount())) {
                mAVChatAccounts.add(DemoCache.getAccount());
            }
            mLinkHelper.notifyLinkChangeObserver(DemoCache.getAccount());
        }

        // Last seen frame size, and the number of frames still to drop after a size or camera
        // change.
        private int mCurWidth;
        private int mCurHeight;
        private int mDropFramesWhenConfigChanged = 0;


        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            // A null frame or any exception returns true, letting the frame pass without the
            // filter.
            if (frame == null) {
                return true;
            }
            try {
                return videoFrameFilter(frame, maybeDualInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        private boolean videoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            // The first frame only builds the effect (beauty level 5, filter level 0.3, nature
            // filter) and passes through unfiltered.
            if (mVideoEffect == null) {
                mVideoEffectHandler = new Handler();
                mVideoEffect = VideoEffectFactory.getVCloudEffect();
                boolean console = true;
                mVideoEffect.init(YXApplication.getContext(), console, false);
                mVideoEffect.setBeautyLevel(5);
                mVideoEffect.setFilterLevel(0.3f);
                mVideoEffect.setFilterType(VideoEffect.FilterType.nature);

                return true;
            }

            // A size change resets the drop counter, so the next two processed frames are
            // withheld.
            if (mCurWidth != frame.width
                    || mCurHeight != frame.height) {
                mCurWidth = frame.width;
                mCurHeight = frame.height;
                notifyCapturerConfigChange();
            }

            // Source format 1 is handled as YUV420 and any other value as NV21.
            VideoEffect.DataFormat format =
                    (frame.format == 1) ? VideoEffect.DataFormat.YUV420 : VideoEffect.DataFormat.NV21;

            // The frame goes through the beauty filter into RGBA, then back to YUV420 with the
            // frame's rotation applied; index 0 holds the normal image and, when dual input is on,
            // index 1 the mirror.
            byte[] rgba = mVideoEffect.filterBufferToRGBA(format, frame.data, frame.width, frame.height);

            VideoEffect.YUVData[] yuvData = mVideoEffect.TOYUV420(rgba,
                    VideoEffect.DataFormat.RGBA, frame.width, frame.height, frame.rotation,
                    90,
                    frame.width, frame.height, maybeDualInput, true);

            // Post-decrement: with the counter at 2 the checks see 2 and 1 and return false twice,
            // then see 0 and pass; the counter then keeps falling below zero until
            // notifyCapturerConfigChange sets it back to 2. The lock pairs with that synchronized
            // method.
            synchronized (this) {
                if (mDropFramesWhenConfigChanged-- > 0) {
                    return false;
                }
            }
            // The filtered data is copied over the caller's buffer in place, so frame.data must be
            // at least as long as the YUV output.
            System.arraycopy(yuvData[0].data, 0, frame.data, 0, yuvData[0].data.length);
            frame.width = yuvData[0].width;
            frame.height = yuvData[0].height;
            frame.dataLen = yuvData[0].data.length;
            // Rotation is zeroed because TOYUV420 has already rotated the image.
            frame.rotation = 0; // 已经应用旋转回正
            if (maybeDualInput) {
                System.arraycopy(yuvData[1].data, 0, frame.dataMirror, 0, yuvData[1].data.length);
            }


            frame.dualInput = maybeDualInput;
            // Format 1 marks the output as YUV420, the same value read as YUV420 on input above.
            frame.format = 1; // yuv数据
            return true;
        }

        @Override
        public void onDeviceEvent(int code, String desc) {
            // 摄像头配置变化
            if (code == 1110) {
                notifyCapturerConfigChange();
            }
        }

        protected synchronized void notifyCapturerConfigChange() {
            mDropFramesWhenConfigChanged = 2;
        }
    };


    //开始会议
    public void startMeeting() {
        // The room is told first, then the local command helper handles the start.
        MeetingCommandAttachment attachment = new MeetingCommandAttachment();
        attachment.setCommand(MeetingCommand.MEETING_START);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
        mOptCommandsHelper.handleMeetingStart();
    }

    public void endMeeting() {
        MeetingCommandAttachment attachment = new MeetingCommandAttachment();
        attachment.setCommand(MeetingCommand.MEETING_END);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
        mOptCommandsHelper.handleMeetingEnd();
    }

    //设置主讲人
    public void setSpeaker(final String account) {
        if (account == null) {
            return;
        }

        // With no current speaker the account is promoted at once; the same account again is a
        // no-op; otherwise the old speaker's manager role is removed and the new one is set only
        // if that removal succeeds. speakerId itself is not changed here.
        if (meetingData.getSpeakerId() == null) {
            setChatRoomManager(account);
        } else {
            if (account.equals(meetingData.getSpeakerId())) {
                return;
            }

            //撤销上一个主讲人
            NIMClient.getService(ChatRoomService.class).markChatRoomManager(false, new MemberOption(meetingData.getRoomId(), meetingData.getSpeakerId())).setCallback(new RequestCallbackWrapper<ChatRoomMember>() {
                @Override
                public void onResult(int code, ChatRoomMember o, Throwable throwable) {
                    if (code == ResponseCode.RES_SUCCESS) {
                        setChatRoomManager(account);
                    } else {

                        ToastManager.showMsgSystem("设置主讲人失败" + code);
                    }
                }
            });
        }
    }

    private void setChatRoomManager(final String account) {
        // Grants the chat-room manager role; only a failure is reported, as a toast with the
        // response code.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(true, new MemberOption(meetingData.getRoomId(), account)).setCallback(new RequestCallbackWrapper<ChatRoomMember>() {
            @Override
            public void onResult(int code, ChatRoomMember o, Throwable throwable) {
                if (code != ResponseCode.RES_SUCCESS) {
                    ToastManager.showMsgSystem("设置主讲人失败" + code);
                }
            }
        });
    }



    //撤销主讲人
    public void cancelSpeaker(String account) {
        // A null account is ignored; otherwise the manager role is removed, toasting the code on
        // failure.
        if (account == null) {
            return;
        }

        NIMClient.getService(ChatRoomService.class).markChatRoomManager(false,
                new MemberOption(meetingData.getRoomId(), account))
                .setCallback(new RequestCallbackWrapper<ChatRoomMember>() {
                    @Override
                    public void onResult(int code, ChatRoomMember o, Throwable throwable) {
                        if (code != ResponseCode.RES_SUCCESS) {
                            ToastManager.showMsgSystem("取消主讲人失败" + code);
                        }
                    }
                });
    }

    //获取当前连麦和禁视音状态
    private void getAllStatus() {
        // Sent when we enter the room; members answer through resonpseMyLinkOrHandsState.
        MeetingCommandAttachment attachment = new MeetingCommandAttachment();
        attachment.setCommand(MeetingCommand.GET_STATUS);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //响应连麦或者举手状态
    protected void resonpseMyLinkOrHandsState(String account) {
        // Answers the asking account privately: if we are linked, with our link state and call
        // info; otherwise, if our hand is raised, with the hand state; otherwise nothing is sent.
        // Link state takes precedence over the raised hand.
        if (mLinkHelper.hasLinked(DemoCache.getAccount())) {
            MeetingP2PAttachment attachment = new MeetingP2PAttachment();
            attachment.setCommand(MeetingP2PCommand.RESPONSE_LINK_STATE);
            attachment.setRoom_id(meetingData.getRoomId());
            attachment.setSelfNetcallInfo(createNetcallInfo(DemoCache.getAccount()));

            MeetingSendCommandHelper.sendP2PCustomNotification(account, attachment);
        } else if (mLinkHelper.isHansUp(DemoCache.getAccount())) {
            MeetingP2PAttachment attachment = new MeetingP2PAttachment();
            attachment.setAccount(DemoCache.getAccount());
            attachment.setCommand(MeetingP2PCommand.RESPONSE_HANDS_STATE);
            attachment.setRoom_id(meetingData.getRoomId());

            MeetingSendCommandHelper.sendP2PCustomNotification(account, attachment);
        }
    }


    //普通成员举手 或取消举手
    public void handsUp(String account) {

        // Toggles the hand: a raised hand is removed with HANDS_DOWN, otherwise it is saved with
        // HANDS_UP. Local state changes before the broadcast.
        if (mLinkHelper.isHansUp(account)) {
            mLinkHelper.removeHandsUp(account);

            LinkCommandAttachment attachment = new LinkCommandAttachment();
            attachment.setCommand(MeetingLinkCommand.HANDS_DOWN);
            attachment.setRoom_id(meetingData.getRoomId());
            MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
        } else {

            mLinkHelper.saveHandsUp(account);

            LinkCommandAttachment attachment = new LinkCommandAttachment();
            attachment.setCommand(MeetingLinkCommand.HANDS_UP);
            attachment.setRoom_id(meetingData.getRoomId());
            MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
        }

    }

    //管理员同意连麦
    public void adminAcceptlink(String account, MeetingLinkState linkState) {
        //去除举手人
        mLinkHelper.removeHandsUp(account);

        // The accept message carries the current call list in order: creator if linked, then
        // speaker if linked, then every account from getAllLinkAccounts.
        LinkCommandAdminAttachment attachment = new LinkCommandAdminAttachment();
        attachment.setCommand(MeetingLinkCommand.ADMIN_ACCEPT);
        attachment.setLinkAccount(account);
        attachment.setVaLink(linkState);

        List<NetcallInfoBean> list = new ArrayList<>();

        if (mLinkHelper.hasLinked(meetingData.getCreator())) {
            list.add(createNetcallInfo(meetingData.getCreator()));
        }

        if (mLinkHelper.hasLinked(meetingData.getSpeakerId())) {
            list.add(createNetcallInfo(meetingData.getSpeakerId()));
        }

        for (String link : mLinkHelper.getAllLinkAccounts()) {
            list.add(createNetcallInfo(link));
        }
        attachment.setNetcallMembers(list);


        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    /**
     * The teacher is the speaker when one exists, otherwise the creator, and the same flag marks
     * the main screen; e.g. with creator "a" and speaker "b", "a" gets false and "b" gets true.
     * getMemberInfo must return non-null for the account.
     */
    private NetcallInfoBean createNetcallInfo(String account) {
        NetcallInfoBean bean = new NetcallInfoBean();
        bean.setAccount(account);
        bean.setAvatar(mMemberHelper.getMemberInfo(account).getAvatar());
        bean.setNick(mMemberHelper.getMemberInfo(account).getNick());

        boolean isTeacher;//是否是老师
        if (Meeting2Util.hasSpeaker(meetingData)) {
            isTeacher = Meeting2Util.isSpeaker(account, meetingData);
        } else {
            isTeacher = Meeting2Util.isCreator(account, meetingData);
        }
        bean.setIsTeacher(isTeacher);//是否是老师
        bean.setIsMainScreen(isTeacher);//是否是大屏

        // Stores the numeric value of the account's current link state.
        bean.setVaLink(mLinkHelper.getLinkState(account).getValue());

        return bean;
    }

    //普通用户同意连麦
    public void memberAcceptlink(String account, MeetingLinkState linkState) {
        // When the link limit is reached nothing is saved or sent; the user only sees a toast.
        if (mLinkHelper.isLinkMax()) {
            ToastManager.showMsgSystem("连麦已满");
            return;
        }


        // Local link state is saved before the room is told.
        mLinkHelper.saveLinkState(account, linkState);

        LinkCommandAttachment attachment = new LinkCommandAttachment();
        attachment.setCommand(MeetingLinkCommand.MEMBER_ACCEPT);
        attachment.setAccount(account);
        attachment.setVaLink(linkState);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //普通用户拒绝连麦
    public void memberRejectlink(String account, MeetingLinkState linkState, String msgFrom) {

        // A rejection changes no local state and passes msgFrom through to the room.
        LinkCommandAttachment attachment = new LinkCommandAttachment();
        attachment.setCommand(MeetingLinkCommand.MEMBER_REJECT);
        attachment.setLinkAccount(account);
        attachment.setVaLink(linkState);
        attachment.setMsgFrom(msgFrom);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //结束连麦
    public void endLink(String account) {

        // The link is dropped locally, then END_LINK goes out with state NONE.
        mLinkHelper.removeLink(account);


        MeetingCommandAttachment attachment = new MeetingCommandAttachment();
        attachment.setCommand(MeetingCommand.END_LINK);
        attachment.setAccount(account);
        attachment.setVaLink(MeetingLinkState.NONE);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //禁/开语音
    public void switchLinkA(String account) {
        // Flips audio and keeps video: LINK_A→LINK_NO and LINK_VA→LINK_V send CLOSE_AUDIO;
        // LINK_V→LINK_VA and LINK_NO→LINK_A send OPEN_AUDIO. The new state is saved locally and
        // carried in the attachment.
        MeetingLinkState linkState = mLinkHelper.getLinkState(account);

        MeetingCommandAttachment attachment = new MeetingCommandAttachment();

        attachment.setAccount(account);

        switch (linkState) {
            case LINK_A:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_NO);
                attachment.setCommand(MeetingCommand.CLOSE_AUDIO);
                attachment.setVaLink(MeetingLinkState.LINK_NO);
                break;
            case LINK_V:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_VA);
                attachment.setCommand(MeetingCommand.OPEN_AUDIO);
                attachment.setVaLink(MeetingLinkState.LINK_VA);
                break;
            case LINK_VA:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_V);
                attachment.setCommand(MeetingCommand.CLOSE_AUDIO);
                attachment.setVaLink(MeetingLinkState.LINK_V);
                break;
            case LINK_NO:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_A);
                attachment.setCommand(MeetingCommand.OPEN_AUDIO);
                attachment.setVaLink(MeetingLinkState.LINK_A);

                break;
        }

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //禁/开视频
    public void switchLinkV(String account) {
        // Flips video and keeps audio: LINK_A→LINK_VA and LINK_NO→LINK_V send OPEN_VIDEO;
        // LINK_V→LINK_NO and LINK_VA→LINK_A send CLOSE_VIDEO.
        MeetingLinkState linkState = mLinkHelper.getLinkState(account);

        MeetingCommandAttachment attachment = new MeetingCommandAttachment();

        attachment.setAccount(account);

        switch (linkState) {
            case LINK_A:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_VA);
                attachment.setCommand(MeetingCommand.OPEN_VIDEO);
                attachment.setVaLink(MeetingLinkState.LINK_VA);
                break;
            case LINK_V:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_NO);
                attachment.setCommand(MeetingCommand.CLOSE_VIDEO);
                attachment.setVaLink(MeetingLinkState.LINK_NO);
                break;
            case LINK_VA:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_A);
                attachment.setCommand(MeetingCommand.CLOSE_VIDEO);
                attachment.setVaLink(MeetingLinkState.LINK_A);
                break;
            case LINK_NO:
                mLinkHelper.saveLinkState(account, MeetingLinkState.LINK_V);
                attachment.setCommand(MeetingCommand.OPEN_VIDEO);
                attachment.setVaLink(MeetingLinkState.LINK_V);
                break;
        }

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //主讲人响应设置自己为主讲人
    public void responseSetSpeaker() {
        // Broadcast by the new speaker to confirm the role.
        SpeakerAttachment attachment = new SpeakerAttachment();
        attachment.setCommand(MeetingCommand.SET_SPEAKER);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    //主讲人响应取消主讲人
    public void responseCancelSpeaker() {
        // Broadcast by the former speaker to confirm the role was removed.
        SpeakerAttachment attachment = new SpeakerAttachment();
        attachment.setCommand(MeetingCommand.CANCEL_SPEAKER);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    public void forbidAll() {

        // The flag is flipped before the attachment reads it, so the message carries the new
        // value: starting from false, observers are notified, isForbid becomes true and
        // forbid=true is sent.
        notifyForbidChangeObserver(!isForbid);

        MeetingForbidAttachment attachment = new MeetingForbidAttachment();
        attachment.setCommand(MeetingCommand.MEETING_FORBID);
        attachment.setForbid(isForbid);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);

    }

    //老师离开会议
    public void speakerLeave(){
        // Announces our own account as the speaker who left.
        MeetingCommandAttachment attachment = new MeetingCommandAttachment();
        attachment.setCommand(MeetingCommand.SPEAKER_LEAVE);
        attachment.setAccount(DemoCache.getAccount());
        attachment.setRoomId(meetingData.getRoomId());

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);
    }

    public boolean isForbid() {
        return isForbid;
    }

    /**
     * Sets the flag without notifying observers, unlike notifyForbidChangeObserver.
     */
    public void setForbid(boolean forbid) {
        isForbid = forbid;

    }

    /**
     * A null observer is ignored and a second registration of the same observer is not added.
     */
    public void observerforbidState(MeetingForbidObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!forbidObservers.contains(observer)) {
                forbidObservers.add(observer);
            }
        } else {
            forbidObservers.remove(observer);
        }
    }

    protected void notifyForbidChangeObserver(boolean isForbid) {

        // The field is written before the callbacks, so observers calling isForbid() see the new
        // value.
        this.isForbid = isForbid;

        for (MeetingForbidObserver observer : forbidObservers) {
            observer.onForbigChange();
        }
    }

    //开关共影
    public void shareVideo(boolean open) {

        // Only broadcasts; local share state changes through setShareScreenStatus.
        ShareVideoAttachment attachment = new ShareVideoAttachment(open);

        MeetingSendCommandHelper.sendCustomMsg(meetingData.getRoomId(), attachment);

    }

    /**
     * Opening stores the sharer's account and closing clears it; the link observers are notified
     * with the given account in both cases.
     */
    protected void setShareScreenStatus(String account, boolean isOpen) {
        isShareScreen = isOpen;

        if (isShareScreen) {
            shareScreenAccount = account;
        } else {
            shareScreenAccount = null;

        }
        Meeting2Helper.getInstance().getMeetingInteractionHelper().notifyLinkChangeObserver(account);
    }

    public String getShareScreenAccount() {
        return shareScreenAccount;
    }

    public boolean isShareScreen() {
        return isShareScreen;
    }
}
