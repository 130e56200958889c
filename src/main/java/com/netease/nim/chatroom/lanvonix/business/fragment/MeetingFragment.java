/*
 * Shared base for a meeting screen. A factory picks the admin or member variant from whether the
 * current user created the room. Once the activity exists it builds the views, fills a four-slot
 * video preview grid, registers four kinds of observers, joins the audio/video room, and four
 * seconds later asks the room for its status. Member joins and exits and audio/video user events
 * keep the hands-up and permission caches in step. onDestroy unregisters everything, then leaves
 * the audio/video room, the whiteboard session and the chat room, and clears this room's caches.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.demo.roomlist.RoomRequestManager;
import com.netease.nim.chatroom.lanvonix.business.widget.MeetingCustomVideoGrid;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.RoomMemberChangedObserver;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Because it implements AVChatStateObserver, AVChatManager calls this fragment once
 * registerObservers(true) runs. Only the preview and user join/leave callbacks do work; the other
 * AV callbacks are empty. Subclasses supply the layout, views, listeners, startup work and the
 * meeting-control reactions.
 */
public abstract class MeetingFragment extends YXBaseMvpFragment implements AVChatStateObserver, View.OnClickListener,
        MeetingPermissionCache.MeetingPermissionObserver {
    /**
     * These three keys are written by getInstance and read back by onAttach, so both must use the
     * same constants.
     */
    private static final String EXTRA_MEETING_DETAIL      = "meetingDetail";
    private static final String EXTRA_CHAT_ROOM_DETAIL    = "chatRoomDetail";
    private static final String ROOM_INFO                 = "roomInfo";
    /**
     * TAG is an instance field built from MeetingFragment, so subclass logs carry the base class
     * name.
     */
    protected final      String TAG                       = MeetingFragment.class.getSimpleName();
    protected            Activity                    mActivity;
    protected            MeetingCustomVideoGrid      custom_video_grid;
    /**
     * A list index is the renderIndex the AV SDK reports. onPreviewOff reorders this list and the
     * grid's child views together, so list position and grid child position must stay matched.
     */
    protected            List<MeetingVideoFragment>  mPreviewVideoFragments;
    /**
     * The capturer is created at most once per fragment instance; initLiveVideo skips creation
     * when it is already set.
     */
    protected            AVChatCameraCapturer        videoCapturer;
    protected            String                      roomId;
    protected            ChatRoomInfo                roomInfo;
    protected            MeetingDetailBean           mMeetingDetailBean;
    protected            ChatRoomDetailBean          mChatRoomDetailBean;


    /**
     * The subclass depends only on MeetingUtils.isSelfCreator(info): the creator gets
     * MeetingAdminFragment, everyone else gets MeetingMemberFragment. All three arguments go into
     * the Bundle as Serializable.
     */
    public static MeetingFragment getInstance(ChatRoomInfo info,MeetingDetailBean meetingDetailBean,ChatRoomDetailBean chatRoomDetailBean) {
        MeetingFragment meetingFragment;
        if (MeetingUtils.isSelfCreator(info)) {
            meetingFragment = new MeetingAdminFragment();
        } else {
            meetingFragment = new MeetingMemberFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ROOM_INFO,info);
        bundle.putSerializable(EXTRA_MEETING_DETAIL,meetingDetailBean);
        bundle.putSerializable(EXTRA_CHAT_ROOM_DETAIL,chatRoomDetailBean);
        meetingFragment.setArguments(bundle);
        return meetingFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast assumes the host context is an Activity.
        mActivity = (Activity) context;
        // Arguments must come from getInstance. If no Bundle was set, getArguments() returns null
        // and this line throws. A null roomInfo throws on the next line.
        roomInfo = (ChatRoomInfo) getArguments().getSerializable(ROOM_INFO);
        roomId = roomInfo.getRoomId();
        mMeetingDetailBean = (MeetingDetailBean) getArguments().getSerializable(EXTRA_MEETING_DETAIL);
        mChatRoomDetailBean = (ChatRoomDetailBean) getArguments().getSerializable(EXTRA_CHAT_ROOM_DETAIL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(bindLayoutId(), container, false);
    }

    /**
     * The returned layout must contain custom_video_grid and the four video fragment ids that
     * initVideoPreviewGrid looks up.
     */
    protected abstract int bindLayoutId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are initialised before the grid, and observers are registered before initLiveVideo
        // joins the room, so join-time callbacks such as onUserJoined and onCallEstablished reach
        // this fragment.
        initViews();
        initVideoPreviewGrid();
        registerObservers(true);
        initListeners();
        doBusiness();
        initLiveVideo();
        // The GET_STATUS custom message is posted on the fragment's view with a 4000 ms delay,
        // after the join request has been issued.
        getView().postDelayed(() -> MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId,MeetingOptCommand.GET_STATUS),4000);
    }

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void doBusiness();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister at the end of onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers are unregistered before clearChatRoom, so events raised during teardown no
        // longer go through this fragment's observer callbacks.
        registerObservers(false);
        clearChatRoom();
        RxBus.getDefault().unregister(this);
    }

    protected void initVideoPreviewGrid() {
        custom_video_grid = (MeetingCustomVideoGrid) findViewById(R.id.custom_video_grid);

        // fragment preview
        mPreviewVideoFragments = new ArrayList<>();
        // findFragmentById returns null if a slot is missing from the layout. The loop below then
        // throws on updateUserInfo, so all four child fragments must exist.
        mPreviewVideoFragments.add((MeetingVideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_first_video));
        mPreviewVideoFragments.add((MeetingVideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_second_video));
        mPreviewVideoFragments.add((MeetingVideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_third_video));
        mPreviewVideoFragments.add((MeetingVideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_fourth_video));

        for (MeetingVideoFragment videoFragment : mPreviewVideoFragments) {
            videoFragment.updateUserInfo(roomInfo);
        }
    }

    protected void initLiveVideo() {
        // load SDK
        AVChatManager.getInstance().enableRtc();
        // RTC and video are enabled first, then the capturer is set up and joinRoom2 is called, in
        // that order.
        AVChatManager.getInstance().enableVideo();

        // init video capturer
        if (videoCapturer == null) {
            videoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(videoCapturer);
        }

        // join channel
        if (MeetingUtils.isSelfCreator(roomInfo)) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, mChatRoomDetailBean.getData().getAliPushUrl());
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0); // master
        } else {
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1); // normal
        }

        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

        // The join is asynchronous. On success, the returned chat id is bound to roomId through
        // RoomRequestManager using the base class's requestTag, and speaker-volume reporting is
        // switched on. Failure and exception are only logged, with no retry.
        AVChatManager.getInstance().joinRoom2(roomId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                RoomRequestManager.bindChannel(requestTag, roomId, data.getChatId());
                AVChatParameters parameters = new AVChatParameters();
                parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
                AVChatManager.getInstance().setParameters(parameters);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "join channel failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d(TAG, "join channel exception:" + throwable);
            }
        });
    }

    /**
     * One flag drives both registration and removal. Any observer added here is automatically
     * removed in onDestroy through the same call.
     */
    protected void registerObservers(boolean register) {
        AVChatManager.getInstance().observeAVChatState(this, register);
        NimUIKit.getChatRoomMemberChangedObservable().registerObserver(roomMemberChangedObserver, register);
        MeetingCache.getInstance().registerMeetingControlObserver(meetingControlObserver, register);
        MeetingPermissionCache.getInstance().registerMeetingPermissionObserver(this, register);
    }

    /**
     * This adapter forwards member events to the protected methods so subclasses can override
     * them.
     */
    RoomMemberChangedObserver roomMemberChangedObserver = new RoomMemberChangedObserver() {
        @Override
        public void onRoomMemberIn(ChatRoomMember member) {
            MeetingFragment.this.onRoomMemberIn(member);
        }

        @Override
        public void onRoomMemberExit(ChatRoomMember member) {
            MeetingFragment.this.onRoomMemberExit(member);
        }
    };

    protected void onRoomMemberIn(ChatRoomMember member) {
        onMasterJoin(member.getAccount());
        if (MeetingUtils.isSelfCreator(roomInfo) && !MeetingUtils.isSeftAccount(member.getAccount())) {
            MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(roomId, MeetingOptCommand.ALL_STATUS.getValue(), member.getAccount(),
                    MeetingPermissionCache.getInstance().getPermissionMems(roomId), MeetingPermissionCache.getInstance().getMemberPermissions(roomId));
        }
        if (MeetingUtils.isCreator(member.getAccount(), roomInfo) && !MeetingUtils.isSeftAccount(member.getAccount())) {
            MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
        }
        if (MeetingUtils.isCreator(member.getAccount(), roomInfo) && MeetingUtils.isSelfCreator(roomInfo)) {
            MeetingHandsupCache.getInstance().clearAllHandsUp(roomId);
        }
    }

    /**
     * The creator drops the leaver's raised hand. If the leaver is the creator, my own raised hand
     * is removed. A leaver who held permission goes through removeMemberPermission.
     */
    protected void onRoomMemberExit(ChatRoomMember member) {
        if (MeetingUtils.isSelfCreator(roomInfo)) {
            MeetingHandsupCache.getInstance().removeMemberHandsUp(roomId,member.getAccount());
        }
        if (MeetingUtils.isCreator(member.getAccount(), roomInfo)) {
            MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
        }
        if (MeetingPermissionCache.getInstance().hasPermission(roomId, member.getAccount())) {
            removeMemberPermission(member.getAccount());
        }
    }

    /**
     * Removal is local. Only the creator broadcasts ALL_STATUS afterwards, and never when the
     * removed account is the creator's own.
     */
    protected void removeMemberPermission(String account) {
        MeetingPermissionCache.getInstance().removePermissionMem(roomId, account);
        if (MeetingUtils.isSelfCreator(roomInfo) && !MeetingUtils.isSeftAccount(account)) {
            MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    /**
     * Each callback drops events for another room through checkRoom, then forwards the rest to the
     * overridable method of the same meaning.
     */
    MeetingCache.MeetingControlObserver meetingControlObserver = new MeetingCache.MeetingControlObserver() {
        @Override
        public void onAdminAccept(String roomId, MeetingPermission permission) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onAdminAccept(permission);
        }

        @Override
        public void onAdminReject(String roomId) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onAdminReject();
        }

        @Override
        public void onMemberAccept(String roomId, String account, MeetingPermission permission) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onMemberAccept(account, permission);
        }

        @Override
        public void onMemberReject(String roomId, String account) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onMemberReject(account);
        }

        @Override
        public void onHandsUp(String roomId, String account) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onMemberHandsUp(account);
        }

        @Override
        public void onHandsDown(String roomId, String account) {
            if (checkRoom(roomId)) {
                return;
            }
            MeetingFragment.this.onMemberHandsDown(account);
        }
    };

    /**
     * The six control hooks below are no-ops in the base class.
     */
    protected void onAdminAccept(MeetingPermission permission) {
        // override by subclass
    }

    protected void onAdminReject() {
        // override by subclass
    }

    protected void onMemberAccept(String account, MeetingPermission permission) {
        // override by subclass
    }

    protected void onMemberReject(String account) {
        // override by subclass
    }

    protected void onMemberHandsUp(String account) {
        // override by subclass
    }

    protected void onMemberHandsDown(String account) {
        // override by subclass
    }

    @Override
    public void onPreviewOn(int renderIndex, String account) {
        // An index outside the list or an empty slot is ignored, so stray SDK indexes cannot throw
        // here.
        if (!isValidIndex(renderIndex)) {
            return;
        }
        mPreviewVideoFragments.get(renderIndex).onPreviewOn(account);
    }

    @Override
    public void onPreviewOff(int renderIndex) {
        if (!isValidIndex(renderIndex)) {
            return;
        }
        // When the slot is not the first, its fragment and grid child move to the end so later
        // windows shift forward. Example: with [f0,f1,f2,f3], closing index 1 gives [f0,f2,f3,f1],
        // and grid child 1 moves last. Index 0 is never moved.
        mPreviewVideoFragments.get(renderIndex).onPreviewOff();
        // 小窗口前移fragment
        if (renderIndex > 0) {
            MeetingVideoFragment meetingVideoFragment = mPreviewVideoFragments.get(renderIndex);
            mPreviewVideoFragments.remove(meetingVideoFragment);
            mPreviewVideoFragments.add(meetingVideoFragment);
            View smallPreviewView = custom_video_grid.getChildAt(renderIndex);
            custom_video_grid.removeViewAt(renderIndex);
            custom_video_grid.addView(smallPreviewView);
        }
    }

    @Override
    public void onPreviewUpdate(int renderIndex, String account) {
        // An update is handled the same way as a fresh preview-on for that slot.
        onPreviewOn(renderIndex, account);
    }

    private boolean isValidIndex(int renderIndex) {
        // Checks the list exists, the index is within 0 to size-1, and the slot is non-null.
        return mPreviewVideoFragments != null && renderIndex >= 0 && renderIndex < mPreviewVideoFragments.size()
                && mPreviewVideoFragments.get(renderIndex) != null;
    }

    /**
     * Teardown order: stop the preview, disable video, request leaving the AV room, disable RTC,
     * leave the RTS session, exit the chat room in UIKit, then clear MeetingCache and the member
     * cache for roomId. disableRtc runs right after the leave request, without waiting for its
     * callback.
     */
    private void clearChatRoom() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "leave channel failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                // nothing
            }
        });
        AVChatManager.getInstance().disableRtc();

        leaveRtsRoom();

        NimUIKit.exitedChatRoom(roomId);

        MeetingCache.getInstance().clearRoomCache(roomId);
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
    }

    protected void leaveRtsRoom() {
        // The RTS session id used here is the same roomId. Success and failure are only logged.
        RTSManager2.getInstance().leaveSession(roomId, new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.d(TAG, "leave rts session success");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "leave rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                // nothing
            }
        });
    }

    /**
     * Returns true when an event should be skipped: roomId is empty, or the event's channel
     * differs. Example: roomId "r1" and channelId "r2" give true, so the control callback returns
     * early.
     */
    private boolean checkRoom(String channelId) {
        return TextUtils.isEmpty(roomId) || !roomId.equals(channelId);
    }

    /**
     * Grants Mot_VALink only to an online account that is the speaker, or that is an admin when no
     * speaker exists. It is called on chat room entry, on AV user join, and for myself when the
     * call is established.
     */
    protected void onMasterJoin(String account) {
        // status & permission
        if (MeetingUtils.isMemberOnline(account)) {
            if (MeetingUtils.isSpeakerAccId(account) || (!MeetingUtils.hasSpeaker() && MeetingUtils.isAdmin(account))) {
                MeetingPermissionCache.getInstance().saveMemberPermissionById(roomId, account, MeetingPermission.Mot_VALink);
            }
        }
    }

    /*************************************
     * AVChatStateObserver
     **************************************/
    @Override
    public void onUserJoined(String account) {
        // After the master check, an account that already holds permission and is neither admin
        // nor speaker has its stored permission saved again under the same room.
        onMasterJoin(account);
        if (MeetingPermissionCache.getInstance().hasPermission(roomId, account) && !MeetingUtils.isAdminOrSpeaker(account)) {
            MeetingPermissionCache.getInstance().saveMemberPermissionById(roomId, account, MeetingPermissionCache.getInstance().getMemberPermission(roomId, account));
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        // Any user leaving the AV room loses its permission entry locally. Unlike
        // removeMemberPermission, nothing is broadcast.
        MeetingPermissionCache.getInstance().removePermissionMem(roomId, account);
    }

    @Override
    public void onCallEstablished() {
        // The local account from DemoCache is checked once the call is established.
        onMasterJoin(DemoCache.getAccount());
    }

    /**
     * The empty callbacks from here on are required by AVChatStateObserver and deliberately react
     * to nothing.
     */
    @Override
    public void onAudioEffectPlayEvent(int event, int effectId) {

    }

    @Override
    public void onAudioEffectPreload(int effectId, int state) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onNetworkQuality(String user, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onDisconnectServer(int result) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean physical) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int result) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioMixingEvent(int result) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long current, long duration) {

    }

    @Override
    public void onPublishVideoResult(int result) {

    }

    @Override
    public void onUnpublishVideoResult(int result) {

    }

    /**
     * Both frame filters leave the frame alone and return false.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onRemotePublishVideo(String account, int screenShare[]) {

    }

    @Override
    public void onRemoteUnpublishVideo(String videoFile) {

    }

    @Override
    public void onSubscribeVideoResult(String account, int result, int encodeFormat) {

    }

    @Override
    public void onUnsubscribeVideoResult(String account, int result, int encodeFormat) {

    }

    @Override
    public void onSubscribeAudioResult(int result) {

    }

    @Override
    public void onUnsubscribeAudioResult(int result) {

    }

    /**
     * The base returns false. Subclasses may override it, and nothing in this class reacts to a
     * back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
