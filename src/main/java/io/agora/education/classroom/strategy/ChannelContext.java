/*
 * Keeps the client-side state of one meeting channel and connects the RTC media engine to RTM
 * signalling. Signalling events reach rtmChannelEventListener, which updates channelUsers. Through
 * checkChannelRtcUser, rtcUserJoin and rtcUserLeave it also updates the per-user video slots in
 * rtcUsersMap. Each change is posted to the main-thread handler, and channelEventListener passes
 * it on to every registered ChannelEventListener. UI actions arrive through the UIEventListener
 * methods, which check permissions and seat limits and then hand off to RtmChannelContext, while
 * timers on the same handler expire pending link invitations and raised hands. joinChannel creates
 * the local user, and release tears down all listeners and maps.
 */
package io.agora.education.classroom.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import io.agora.base.Callback;
import io.agora.education.MeetingBean_v3;
import io.agora.education.MeetingPermissionManager;
import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.channel.ChannelInfo;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.listener.SDKChannelStatusObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.RtmChannelMember;
import io.agora.sdk.listener.RtcEventListener;
import io.agora.sdk.listener.RtmEventListener;
import io.agora.sdk.manager.RtcManager;
import io.agora.sdk.manager.RtmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelContext implements UIEventListener {
    /**
     * Message code for the users-changed refresh; signalling handlers remove any pending copy
     * before sending it again, so a burst of updates produces a single refresh.
     */
    private static final int MSG_USER_CHANGE = 1000;
    public static final int MAX_RTC_COUNT = 5;
    /**
     * Lifetime of a pending link invitation: 60 * 1000 = 60,000 ms. When it runs out,
     * adminCancelApply withdraws the invitation.
     */
    private static final int APPLY_WAITING_TIME = 60 * 1000;
    /**
     * A raised hand is lowered automatically after 10 * 60 * 1000 = 600,000 ms, which is ten
     * minutes.
     */
    private static final int HAND_UP_TIME = 10 * 60*1000;
    protected MeetingBean_v3 meetingBean;
    /**
     * setChannelInfo replaces the current channel state as a whole, and getChannelInfo only ever
     * hands out clones of it.
     */
    private ChannelInfo channelInfo;
    /**
     * Stays null until joinChannel calls setLocal, so isSelfUid and getLocal depend on joinChannel
     * having run first.
     */
    private User local;
    /**
     * Uid currently shown as the main video, where 0 means none; setMainVideoUid compares against
     * it to switch stream types.
     */
    private int mainUid;
    /**
     * Every member known from signalling, keyed by uid; it is filled and emptied only by the
     * rtmChannelEventListener handlers and release.
     */
    private ConcurrentHashMap<Integer, User> channelUsers;
    /**
     * Maps each uid to its video slots: slot 0 holds the optional camera or extra stream and slot
     * 1 the main view. A uid is a key only while that user's link flag is 1.
     */
    protected ConcurrentHashMap<Integer, SparseArray<RtcVideoData>> rtcUsersMap;
    private List<SDKChannelStatusObserver> statusObservers;
    private List<ChannelEventListener> channelEventObservers;
    /**
     * Maps each invited uid to its timeout Runnable posted on mUIHandler; entries must be dropped
     * through removeApplyWaitingUser so that the pending callback is cancelled as well.
     */
    private ConcurrentHashMap<Integer, Runnable> applyUsersMap;
    /**
     * Speakers from the previous volume indication, kept so their volume can be reset to 0 when
     * the next indication arrives.
     */
    private IRtcEngineEventHandler.AudioVolumeInfo[] mSpeakers;
    private RtcChannelContext mRtcContext;
    private RtmChannelContext mRtmContext;

    /**
     * Adds or removes a status observer. A null observer is ignored, and adding one that is
     * already registered does nothing.
     */
    public void observeChannelStatus(SDKChannelStatusObserver observer, boolean observe) {
        if (observer == null) {
            return;
        }
        if (observe) {
            if (!statusObservers.contains(observer)) {
                statusObservers.add(observer);
            }
        } else {
            statusObservers.remove(observer);
        }
    }

    /**
     * Delivery is posted to the main looper, so observers run on the UI thread no matter which SDK
     * thread reported the status.
     */
    private void notifyChannelStatus(int status) {
        if (statusObservers.isEmpty()) return;
        mUIHandler.post(() -> {
            for (SDKChannelStatusObserver obs : statusObservers) {
                obs.onStatusChanged(status);
            }
        });
    }

    /**
     * Same add/remove rules as observeChannelStatus, applied to the channel-event observer list.
     */
    public void observeChannelEvent(ChannelEventListener listener, boolean observe) {
        if (listener == null) {
            return;
        }
        if (observe) {
            if (!channelEventObservers.contains(listener)) {
                channelEventObservers.add(listener);
            }
        } else {
            channelEventObservers.remove(listener);
        }
    }

    /**
     * Main-looper handler for refresh messages, timers, toasts and observer callbacks;
     * MSG_USER_CHANGE sends observers a fresh ArrayList copy of channelUsers, so later map changes
     * do not alter the list they received.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_USER_CHANGE) {
                if (channelEventListener != null) {
                    channelEventListener.onChannelUsersChanged(new ArrayList<>(channelUsers.values()));
                }
            }
        }
    };

    /**
     * Unlike the signalling handlers, this does not remove a pending refresh first, so two quick
     * calls can deliver two refreshes.
     */
    public void notifyChannelUsersChanged() {
        mUIHandler.sendEmptyMessage(MSG_USER_CHANGE);
    }

    public MeetingBean_v3 getMeetingBean() {
        return meetingBean;
    }

    /**
     * The collections must exist before initChannelInfo, because it emits events through
     * channelEventListener; that field is already set here because field initializers run before
     * the constructor body. release unregisters both SDK listeners registered below.
     */
    public ChannelContext(MeetingBean_v3 meetingBean) {
        this.meetingBean = meetingBean;
        channelUsers = new ConcurrentHashMap<>();
        rtcUsersMap = new ConcurrentHashMap<>();
        statusObservers = Collections.synchronizedList(new ArrayList<>());
        channelEventObservers = Collections.synchronizedList(new ArrayList<>());
        applyUsersMap = new ConcurrentHashMap<>();
        // The posted start-up events read the observer list only when they run. An observer added
        // on the main thread right after construction can therefore still receive them.
        initChannelInfo();
        mRtcContext = new RtcChannelContext(this);
        mRtmContext = new RtmChannelContext(this);
        mRtmContext.setRtmChannelEventListener(rtmChannelEventListener);
        mRtmContext.setRtmChannelEventListener(rtmChannelEventListener);
        RtmManager.instance().registerListener(rtmEventListener);
        RtcManager.instance().registerListener(rtcEventListener);
    }

    public int getLocalUid() {
        return meetingBean.getUserId();
    }

    public boolean isAdminUid(int uid) {
        return uid == meetingBean.getAdminId();
    }

    /**
     * A speaker id of 0, or one equal to the admin id, counts as having no separate speaker.
     */
    public boolean hasSpeaker() {
        return channelInfo.speaker != 0 && channelInfo.speaker != meetingBean.getAdminId();
    }

    public boolean isSpeakerUid(int uid) {
        return hasSpeaker() && uid == channelInfo.speaker;
    }

    public boolean isSelfUid(int uid) {
        return uid == local.uid;
    }

    public boolean isSelfAdmin() {
        return isAdminUid(meetingBean.getUserId());
    }

    public User getLocal() {
        return local.clone();
    }

    /**
     * A user is an RTC user exactly when rtcUserJoin has built slots for them, that is, while
     * their link flag is 1.
     */
    public boolean isRtcUser(int uid) {
        return rtcUsersMap.containsKey(uid);
    }

    public boolean isApplyWaiting(int uid) {
        return applyUsersMap.containsKey(uid);
    }

    /**
     * Only the admin pushes CDN transcoding. The stream ids are passed in the same order as
     * videoDataList.
     */
    public void notifyRtcTranscodingChanged(List<RtcVideoData> videoDataList) {
        if(!isSelfAdmin()){
            return;
        }
        List<Integer> streamIds = new ArrayList<>();
        for (RtcVideoData data : videoDataList) {
            streamIds.add(data.getStreamId());
        }
        mRtcContext.rtcChannelStrategy.notifyCdnTranscoding(streamIds);
    }

    /**
     * True only when the user is linked, known in channelUsers, and has a positive shareId.
     */
    public boolean isShareDesktop(int uid) {
        return isRtcUser(uid) && channelUsers.containsKey(uid) && channelUsers.get(uid).shareId > 0;
    }

    /**
     * The admin starts linked with audio and video on. Everyone else starts unlinked with audio
     * and video off. Every user starts with the hand down.
     */
    private User createLocal() {
        User user = new User(meetingBean.getUserId());
        user.nickname = meetingBean.getUserName();
        user.avatar = meetingBean.getUserAvatar();
        user.handup = 0;
        if (meetingBean.isAdmin()) {
            user.video = 1;
            user.audio = 1;
            user.link = 1;
        } else {
            user.video = 0;
            user.audio = 0;
            user.link = 0;
        }
        return user;
    }

    /**
     * Returns true when no more seats are free. The speaker and admin always pass. Example: limit
     * 5, admin linked gives 6, a separate linked speaker gives 7; with 5 RTC users and 2 pending
     * invitations, 7 >= 7 means full.
     */
    private boolean checkRtcMax(int uid) {
        if (isSpeakerUid(uid) || isAdminUid(uid)) {
            return false;
        } else {
            int num = meetingBean.getInteractLimit();
            // A limit of 0 is treated as 5 and written back into meetingBean, so the toast in
            // adminApply also reports 5.
            if (num == 0) {
                num = 5;
                meetingBean.setInteractLimit(num);
            }
            if (rtcUsersMap.containsKey(meetingBean.getAdminId())) {
                num++;
            }
            if (hasSpeaker() && rtcUsersMap.containsKey(channelInfo.speaker)) {
                num++;
            }
            // Pending invitations count as taken seats, so invitations still waiting for an answer
            // cannot overbook the limit.
            return applyUsersMap.size() + rtcUsersMap.size() >= num;
        }
    }

    public boolean isLocalRtcUser() {
        return rtcUsersMap.containsKey(meetingBean.getUserId());
    }

    public void setLiveEventListener(ChannelEventListener channelEventListener) {
        observeChannelEvent(channelEventListener, true);
    }

    /**
     * RTC and RTM joins are started first. setLocal then adds the local user to channelUsers and,
     * for an admin who starts linked, to rtcUsersMap.
     */
    public void joinChannel(String channel) {
        mRtcContext.joinChannel(channel);
        mRtmContext.joinChannel();
        setLocal(createLocal());
    }

    /**
     * Queued handler work is dropped first so that no refresh, timer or toast fires during
     * teardown. The local user is then removed through the normal leave path before the leave
     * message goes out. Listeners are unregistered before the maps are cleared, so late SDK events
     * cannot refill them.
     */
    public void release() {
        mUIHandler.removeCallbacksAndMessages(null);
        rtmChannelEventListener.onUserLeave(getLocalUid());
        mRtmContext.sendMyLeaveMsg();
        RtmManager.instance().unregisterListener(rtmEventListener);
        RtcManager.instance().unregisterListener(rtcEventListener);
        statusObservers.clear();
        channelEventObservers.clear();
        channelUsers.clear();
        rtcUsersMap.clear();
        applyUsersMap.clear();
        mRtcContext.release();
        mRtmContext.release();
        RtmManager.instance().logout();
    }

    /**
     * While in the background, all local publishing and all remote receiving are muted.
     */
    public void onStop() {
        RtcManager.instance().muteLocalAudioStream(true);
        RtcManager.instance().muteLocalVideoStream(true);
        RtcManager.instance().muteAllRemoteAudioStreams(true);
        RtcManager.instance().muteAllRemoteVideoStreams(true);
    }

    /**
     * Local audio and video are restored from the local flags only when linked, while remote
     * streams are always unmuted. Example: linked with audio 1 and video 0 unmutes audio and keeps
     * video muted.
     */
    public void onStart() {
        if (local != null && local.link == 1) {
            RtcManager.instance().muteLocalAudioStream(local.audio == 0);
            RtcManager.instance().muteLocalVideoStream(local.video == 0 ? true : false);
        }
        RtcManager.instance().muteAllRemoteAudioStreams(false);
        RtcManager.instance().muteAllRemoteVideoStreams(false);
    }

    /**
     * Does nothing if the uid is unchanged. Otherwise the old main uid gets stream type 1 and the
     * new one stream type 0, for example switching from 7 to 9 sets 7 to 1 and 9 to 0. Only the
     * admin broadcasts the new home screen as screen mode 1.
     */
    public void setMainVideoUid(int uid) {
        if (uid != mainUid) {
            if (mainUid != 0)
                RtcManager.instance().setRemoteVideoStreamType(mainUid, 1);
            mainUid = uid;
            if (mainUid != 0)
                RtcManager.instance().setRemoteVideoStreamType(mainUid, 0);
            channelInfo.mode.setHomeScreen(mainUid);
            if (isSelfAdmin()) {
                changeScreenMode(1, mainUid);
            }
        }
    }

    protected void setLocal(User user) {
        // If the new user serializes to the same JSON as the current one, observers are only
        // notified again and no state changes.
        if (local != null && TextUtils.equals(user.toJsonString(), local.toJsonString())) {
            channelEventListener.onLocalChanged(local);
            return;
        }
        local = user;
        // Lowering the hand or becoming linked cancels the automatic hand-down timer.
        if (local.handup == 0 || local.link == 1) {
            mUIHandler.removeCallbacks(handUpTimer);
        }
        // The local user goes through the same signalling handlers as remote users, so
        // channelUsers, the RTC slots and the users-changed refresh stay consistent.
        if (channelUsers.containsKey(user.uid)) {
            rtmChannelEventListener.onUserUpdate(local);
        } else {
            rtmChannelEventListener.onUserJoin(local);
        }
        channelEventListener.onLocalChanged(user);
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo.clone();
    }

    /**
     * Starting state: meeting status from meetingBean, screen mode type 1 with home screen 0, and
     * no speaker, all-mute or chat mute; the three events tell observers this baseline.
     */
    private void initChannelInfo() {
        channelInfo = new ChannelInfo();
        channelInfo.meetingStatus = meetingBean.getMeetingStatus();
        channelInfo.mode = new ScreenMode();
        channelInfo.mode.setType(1);
        channelInfo.mode.setHomeScreen(0);
        channelInfo.audioMute = 0;
        channelInfo.speaker = 0;
        channelInfo.chatMute = 0;
        channelEventListener.onMuteChat(channelInfo.chatMute == 1);
        channelEventListener.onAllAudioMute(channelInfo.audioMute);
        channelEventListener.onStatusChanged(channelInfo.meetingStatus);
    }

    /**
     * Applies a remotely received ChannelInfo and fires events only for the fields that changed;
     * the screen mode event always fires.
     */
    private void setChannelInfo(ChannelInfo info) {
        int oldSpeaker = channelInfo.speaker;
        int oldStatus = channelInfo.meetingStatus;
        int oldChatMute = channelInfo.chatMute;
        int oldAudioMute = channelInfo.audioMute;
        // An update without a mode keeps the previous screen mode, so channelInfo.mode is never
        // set to null here.
        if (info.mode == null) {
            info.mode = channelInfo.mode;
        }
        channelInfo = info;
        // Fires when a speaker appears, changes, or is cleared from a nonzero id; 0 to 0 and
        // unchanged ids stay silent.
        if ((oldSpeaker == 0 && channelInfo.speaker != 0) ||
                (oldSpeaker != 0 && channelInfo.speaker != oldSpeaker)) {
            channelEventListener.onSpeakerChanged(channelInfo.speaker, oldSpeaker);
        }
        // Meeting status only moves forward. Example: old 2 and incoming 1 keeps 2 with no event,
        // while old 1 and incoming 2 fires onStatusChanged(2).
        if (channelInfo.meetingStatus > oldStatus) {
            channelEventListener.onStatusChanged(channelInfo.meetingStatus);
        } else {
            channelInfo.meetingStatus = oldStatus;
        }
        if (oldChatMute != channelInfo.chatMute) {
            channelEventListener.onMuteChat(channelInfo.chatMute == 1);
        }
        if (oldAudioMute != channelInfo.audioMute) {
            // The all-mute toast is shown only to a linked non-admin local user. The event itself
            // still reaches everyone.
            if (!meetingBean.isAdmin() && isRtcUser(getLocalUid())) {
                if (oldAudioMute == 1) {
                    showToast("主持人取消了全体静音");
                } else if (channelInfo.audioMute == 1) {
                    showToast("主持人开启了全体静音");
                }
            }
            channelEventListener.onAllAudioMute(channelInfo.audioMute);
        }
        channelEventListener.onScreenModeChanged(channelInfo.mode);
    }

    /**
     * A link flag of 1 creates or refreshes the user's video slots, and any other value removes
     * them.
     */
    private void checkChannelRtcUser(User user) {
        if (user.link == 1) {
            rtcUserJoin(user);
        } else {
            rtcUserLeave(user.uid);
        }
    }

    /**
     * Synchronized because signalling callbacks and speakerConfirm can both rebuild slots. An
     * existing slot array is reused, so the RtcVideoData objects keep their identity across
     * updates.
     */
    private synchronized void rtcUserJoin(User user) {
        SparseArray<RtcVideoData> sparseArray;
        if (!rtcUsersMap.containsKey(user.uid)) {
            sparseArray = new SparseArray<>();
        } else {
            sparseArray = rtcUsersMap.get(user.uid);
        }
        // slot 0: extra stream, slot 1: main video
        RtcVideoData camData = sparseArray.get(0);
        RtcVideoData screenData = sparseArray.get(1);
        int cameraId = 0, screenId = 0, screenType = 1;
        // The speaker, or the admin when no separate speaker exists, puts streamId (or else
        // shareId) in slot 0 and the uid in slot 1 with type 1. Anyone else gets no slot 0 and
        // uses shareId in slot 1 with type 0 when sharing, and otherwise the uid with type 1.
        if (isSpeakerUid(user.uid) || (!hasSpeaker() && isAdminUid(user.uid))) {
            if(user.streamId>0){
                cameraId = user.streamId;
            }else   if(user.shareId>0){
                cameraId = user.shareId;
            }
            screenId = user.uid;
        } else {
            if (user.shareId > 0) {
                screenId = user.shareId;
                screenType = 0;
            } else {
                screenId = user.uid;
            }
        }
        // Role code stored on each slot: 0 for the speaker, 1 for the admin, 2 for everyone else;
        // the speaker check comes first.
        int userType = 0;
        if (isSpeakerUid(user.uid)) {
            userType = 0;
        } else if (isAdminUid(user.uid)) {
            userType = 1;
        } else {
            userType = 2;
        }
        // When cameraId is 0, any existing slot 0 is removed and reported as a leave, for example
        // after a former speaker loses that role.
        if (cameraId != 0) {
            if (camData == null) {
                camData = new RtcVideoData(cameraId, isSelfUid(user.uid));
                camData.setUser(user);
                camData.setUserType(userType);
                camData.setStreamType(0);
                sparseArray.put(0, camData);
                channelEventListener.onRtcUserJoin(user.uid, camData);
            } else {
                if (cameraId != camData.getStreamId()) {
                    camData.update(cameraId);
                }
                camData.setUser(user);
                camData.setUserType(userType);
                camData.setStreamType(0);
                sparseArray.put(0, camData);
                channelEventListener.onRtcUserChanged(user.uid, camData);
            }
        } else {
            if (camData != null) {
                sparseArray.remove(0);
                channelEventListener.onRtcUserLeave(user.uid, camData);
            }
        }
        // Slot 1 always exists after this method runs. getRctUserVideoStreamType and the volume
        // handler read get(1) without a null check because of this.
        if (screenData == null) {
            screenData = new RtcVideoData(screenId, isSelfUid(user.uid));
            screenData.setUser(user);
            screenData.setUserType(userType);
            screenData.setStreamType(screenType);
            sparseArray.put(1, screenData);
            channelEventListener.onRtcUserJoin(user.uid, screenData);
        } else {
            if (screenId != screenData.getStreamId()) {
                screenData.update(screenId);
            }
            screenData.setUserType(userType);
            screenData.setUser(user);
            screenData.setStreamType(screenType);
            sparseArray.put(1, screenData);
            channelEventListener.onRtcUserChanged(user.uid, screenData);
        }
        rtcUsersMap.put(user.uid, sparseArray);
    }

    /**
     * Non-RTC users report stream type 1; RTC users report the stream type of their slot 1.
     */
    public int getRctUserVideoStreamType(int uid) {
        int streamType = 1;
        if (isRtcUser(uid)) {
            streamType = rtcUsersMap.get(uid).get(1).getStreamType();
        }
        return streamType;
    }

    /**
     * Each existing slot is reported as a leave before the uid is removed. Unknown uids are
     * ignored.
     */
    private void rtcUserLeave(int uid) {
        if (rtcUsersMap.containsKey(uid)) {
            SparseArray<RtcVideoData> sparseArray = rtcUsersMap.get(uid);
            if (sparseArray != null) {
                RtcVideoData camData = sparseArray.get(0);
                RtcVideoData screenData = sparseArray.get(1);
                if (camData != null) {
                    channelEventListener.onRtcUserLeave(uid, camData);
                }
                if (screenData != null) {
                    channelEventListener.onRtcUserLeave(uid, screenData);
                }
            }
            rtcUsersMap.remove(uid);
        }
    }

    /**
     * Internal code calls this listener, and each callback re-posts to the main thread and repeats
     * the call to every registered observer at the time the runnable runs.
     */
    ChannelEventListener channelEventListener = new ChannelEventListener() {
        @Override
        public void onStatusChanged(int status) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onStatusChanged(status);
                }
            });
        }

        @Override
        public void onChannelMsgReceived(ChannelMsg msg) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onChannelMsgReceived(msg);
                }
            });
        }

        @Override
        public void onLocalChanged(User user) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onLocalChanged(user);
                }
            });
        }

        @Override
        public void onChannelUsersChanged(List<User> users) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onChannelUsersChanged(users);
                }
            });
        }

        @Override
        public void onRtcUserJoin(int uid, RtcVideoData rtcVideoData) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onRtcUserJoin(uid, rtcVideoData);
                }
            });
        }

        @Override
        public void onRtcUserLeave(int uid, RtcVideoData rtcVideoData) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onRtcUserLeave(uid, rtcVideoData);
                }
            });
        }

        @Override
        public void onRtcUserChanged(int uid, RtcVideoData rtcVideoData) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onRtcUserChanged(uid, rtcVideoData);
                }
            });
        }

        @Override
        public void onAdminApply(int requesterUid) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onAdminApply(requesterUid);
                }
            });
        }

        @Override
        public void onAdminCancelApply() {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onAdminCancelApply();
                }
            });
        }

        @Override
        public void onSpeakerChanged(int userId, int oldUserId) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onSpeakerChanged(userId, oldUserId);
                }
            });
        }

        @Override
        public void onAudioChangedByAdmin(boolean open) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onAudioChangedByAdmin(open);
                }
            });
        }

        @Override
        public void onVideoChangedByAdmin(boolean open) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onVideoChangedByAdmin(open);
                }
            });
        }

        @Override
        public void onScreenModeChanged(ScreenMode mode) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onScreenModeChanged(mode);
                }
            });
        }

        @Override
        public void onMuteChat(boolean isMute) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onMuteChat(isMute);
                }
            });
        }

        @Override
        public void onAllAudioMute(int audioMute) {
            // When all-mute turns on, local audio is muted unless the local user is the speaker or
            // the admin; muteAudio skips sending if the user is already muted.
            if (audioMute == 1 && !(isSpeakerUid(getLocalUid()) || isSelfAdmin())) {
                muteAudio(getLocalUid(), true);
            }
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onAllAudioMute(audioMute);
                }
            });
        }

        @Override
        public void onModifyNameByAdmin(String nickName) {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onModifyNameByAdmin(nickName);
                }
            });
        }

        @Override
        public void onKickOut() {
            mUIHandler.post(() -> {
                for (ChannelEventListener listener : channelEventObservers) {
                    listener.onKickOut();
                }
            });
        }
    };

    /**
     * Entry point for decoded signalling events: user and channel changes update local state, and
     * the other events are forwarded to observers.
     */
    RtmChannelEventListener rtmChannelEventListener = new RtmChannelEventListener() {
        @Override
        public void onChannelInfoChange(ChannelInfo channelInfo) {
            setChannelInfo(channelInfo);
        }

        @Override
        public void onChannelMsgReceived(ChannelMsg message) {
            channelEventListener.onChannelMsgReceived(message);
        }

        @Override
        public void onAdminReject(int adminId) {
            // When the admin rejects the request, the local user's own hand is lowered, which also
            // cancels the hand-down timer.
            handup(false);
        }

        @Override
        public void onAdminApply(int requesterUid) {
            channelEventListener.onAdminApply(requesterUid);
        }

        @Override
        public void onAdminCancelApply() {
            channelEventListener.onAdminCancelApply();
        }

        @Override
        public void onAdminCancel(int adminId) {
            // Ends the local link through memberCancel, passing the admin id received from
            // signalling, then shows a toast.
            memberCancel(adminId);
            showToast("主讲人挂断了你的连麦");
        }

        @Override
        public void onMemberReject(int requesterUid) {
            User user = channelUsers.get(requesterUid);
            if (user != null) {
                showToast(user.nickname + "拒绝了你的连麦");
            }
            // The rejecting member's pending invitation is cleared, which frees the seat for
            // checkRtcMax. A single refresh then follows.
            removeApplyWaitingUser(requesterUid);
            mUIHandler.removeMessages(MSG_USER_CHANGE);
            mUIHandler.sendEmptyMessage(MSG_USER_CHANGE);
        }

        @Override
        public void onUserJoin(User member) {
            // The member is stored before checkChannelRtcUser so that later lookups by uid find
            // the new entry.
            channelUsers.put(member.uid, member);
            checkChannelRtcUser(member);
            mUIHandler.removeMessages(MSG_USER_CHANGE);
            mUIHandler.sendEmptyMessage(MSG_USER_CHANGE);
        }

        @Override
        public void onUserLeave(int uid) {
            // Any pending invitation is cleared even for unknown uids. Slots and the refresh are
            // handled only for members that were known.
            removeApplyWaitingUser(uid);
            if (channelUsers.containsKey(uid)) {
                channelUsers.remove(uid);
                rtcUserLeave(uid);
                mUIHandler.removeMessages(MSG_USER_CHANGE);
                mUIHandler.sendEmptyMessage(MSG_USER_CHANGE);
            }
        }

        @Override
        public void onUserUpdate(User member) {
            // A change of link flag ends any pending invitation. Accepting clears the seat
            // reservation because the user now counts as an RTC user.
            if (channelUsers.containsKey(member.uid) && channelUsers.get(member.uid).link != member.link) {
                removeApplyWaitingUser(member.uid);
            }
            channelUsers.put(member.uid, member);
            checkChannelRtcUser(member);
            mUIHandler.removeMessages(MSG_USER_CHANGE);
            mUIHandler.sendEmptyMessage(MSG_USER_CHANGE);
        }

        @Override
        public void onAudioChangedByAdmin(boolean open) {
            channelEventListener.onAudioChangedByAdmin(open);
        }

        @Override
        public void onVideoChangedByAdmin(boolean open) {
            channelEventListener.onVideoChangedByAdmin(open);
        }

        @Override
        public void onModifyNameByAdmin(String nickName) {
            channelEventListener.onModifyNameByAdmin(nickName);
        }

        @Override
        public void onKickOut() {
            channelEventListener.onKickOut();
        }
    };

    /**
     * Replaces any earlier timer for the uid, posts a new 60-second timeout that calls
     * adminCancelApply, and refreshes the user list so the pending state can be shown.
     */
    private void addApplyWaitingUser(int uid) {
        removeApplyWaitingUser(uid);
        Runnable runnable = () -> {
            adminCancelApply(uid);
        };
        mUIHandler.postDelayed(runnable, APPLY_WAITING_TIME);
        applyUsersMap.put(uid, runnable);
        notifyChannelUsersChanged();
    }

    /**
     * Removing the entry and cancelling its callback together keeps a withdrawn invitation from
     * expiring later.
     */
    private void removeApplyWaitingUser(int uid) {
        if (applyUsersMap.containsKey(uid)) {
            mUIHandler.removeCallbacks(applyUsersMap.remove(uid));
        }
    }

    /**
     * Toasts are posted to the main thread because callers may run on SDK threads.
     */
    public void showToast(String msg) {
        mUIHandler.post(() -> {
            YXToastUtil.showToast(msg);
        });
    }

    /**
     * Posted by handup(true); when it runs, it calls handup(false) to lower the hand
     * automatically.
     */
    private Runnable handUpTimer = () -> {
        handup(false);
    };

    /**
     * Returns 1 without permission to raise a hand; otherwise it starts or cancels the ten-minute
     * timer and returns the RTM result.
     */
    @Override
    public int handup(boolean hand) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_HAND_UP")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_HAND_UP"));
            return 1;
        }
        if (hand) {
            mUIHandler.postDelayed(handUpTimer, HAND_UP_TIME);
        } else {
            mUIHandler.removeCallbacks(handUpTimer);
        }
        return mRtmContext.handup(hand);
    }

    /**
     * Accepting a request is handled the same way as inviting, so it is subject to the same
     * permission and seat checks.
     */
    @Override
    public int adminAccept(int userId) {
        return adminApply(userId);
    }

    @Override
    public int adminReject(int userId) {
        return mRtmContext.adminReject(userId);
    }

    @Override
    public int adminCancel(int userId) {
        return mRtmContext.adminCancel(userId);
    }

    /**
     * Returns 1 without permission and 2 when checkRtcMax reports full. Otherwise the invitation
     * is sent and recorded as pending, and the RTM result is returned.
     */
    @Override
    public int adminApply(int userId) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_LIGATURE")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_LIGATURE"));
            return 1;
        }
        if (checkRtcMax(userId)) {
            // The toast shows the configured limit only, without the extra seats added for a
            // linked admin or speaker.
            showToast(String.format("最多可邀请%s人连线", meetingBean.getInteractLimit()));
            return 2;
        }
        int error = mRtmContext.adminApply(userId);
        addApplyWaitingUser(userId);
        return error;
    }

    /**
     * Also called when an invitation times out. The user list is refreshed only for a known user
     * whose hand is down, since a raised hand keeps that user in the list anyway.
     */
    @Override
    public int adminCancelApply(int userId) {
        int err = mRtmContext.adminCancelApply(userId);
        removeApplyWaitingUser(userId);
        if (channelUsers.get(userId) != null && channelUsers.get(userId).handup == 0) {
            notifyChannelUsersChanged();
        }
        return err;
    }

    /**
     * The seat check is repeated on the invited member's side, and 2 is returned when all seats
     * are taken.
     */
    @Override
    public int memberAccept(int userId) {
        if (checkRtcMax(userId)) {
            showToast("互动人数已满");
            return 2;
        }
        return mRtmContext.memberAccept(userId);
    }

    @Override
    public int memberReject(int userId) {
        return mRtmContext.memberReject(userId);
    }

    @Override
    public int memberCancel(int userId) {
        return mRtmContext.memberCancel(userId);
    }

    /**
     * An audio flag of 0 means muted, so the request is skipped and 0 returned when the state
     * already matches. Example: mute=true with audio 0 sends nothing. Unknown users are always
     * sent the request.
     */
    @Override
    public int muteAudio(int userId, boolean mute) {
        if (channelUsers.get(userId) != null && (mute == (channelUsers.get(userId).audio == 0))) {
            return 0;
        }
        return mRtmContext.muteAudio(userId, mute);
    }

    /**
     * Same no-op rule as muteAudio, applied to the video flag.
     */
    @Override
    public int muteVideo(int userId, boolean mute) {
        if (channelUsers.get(userId) != null && (mute == (channelUsers.get(userId).video == 0))) {
            return 0;
        }
        return mRtmContext.muteVideo(userId, mute);
    }

    @Override
    public int switchCamera() {
        return mRtmContext.switchCamera();
    }

    /**
     * Returns 1 without permission. Otherwise the caller's callback is wrapped so that its result
     * reaches the main thread, and onSuccess always receives null.
     */
    @Override
    public int changeMeetingStatus(int status, Callback callback) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_BEGIN_OR_END")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_BEGIN_OR_END"));
            return 1;
        }
        return mRtmContext.changeMeetingStatus(status, new Callback() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    mUIHandler.post(() -> {
                        callback.onSuccess(null);
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    mUIHandler.post(() -> {
                        callback.onFailure(throwable);
                    });
                }
            }
        });
    }

    /**
     * Same permission gate and main-thread callback wrapping as changeMeetingStatus, for setting
     * or clearing the speaker.
     */
    @Override
    public int changeSpeaker(int userId, boolean researching, Callback callback) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_SET_SPEAKER")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_SET_SPEAKER"));
            return 1;
        }
        return mRtmContext.changeSpeaker(userId, researching, new Callback() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    mUIHandler.post(() -> {
                        callback.onSuccess(null);
                    });
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    mUIHandler.post(() -> {
                        callback.onFailure(throwable);
                    });
                }
            }
        });
    }

    /**
     * Re-runs rtcUserJoin for the users whose role changed, so slots and role codes match the new
     * speaker. A linked new speaker gets a refresh and the home screen. If that speaker is local,
     * it is also unmuted and re-published; an unlinked local speaker accepts the link instead.
     * Always returns 0.
     */
    @Override
    public int speakerConfirm(int speakingId, int oldSpeakingId) {
        if (speakingId != 0) {
            if (isRtcUser(speakingId)) {
                rtmChannelEventListener.onUserUpdate(channelUsers.get(speakingId));
                if (isSelfUid(speakingId)) {
                    muteVideo(speakingId, false);
                    muteAudio(speakingId, false);
                    // local is passed to setLocal as the same object, so the JSON comparison
                    // matches and only onLocalChanged is fired again.
                    setLocal(local);
                }
                ChannelInfo info = getChannelInfo();
                info.mode.setHomeScreen(speakingId);
                setChannelInfo(info);
            } else {
                if (isSelfUid(speakingId)) {
                    memberAccept(speakingId);
                }
            }
        } else {
            // With no speaker, the admin's slots are rebuilt because the admin takes over the
            // speaker layout in rtcUserJoin.
            if (channelUsers.containsKey(meetingBean.getAdminId())) {
                rtmChannelEventListener.onUserUpdate(channelUsers.get(meetingBean.getAdminId()));
            }
        }
        if (oldSpeakingId != 0) {
            // When the local user was the previous speaker, their link is ended. Any other
            // previous speaker only has their slots rebuilt as an ordinary member.
            if (isSelfUid(oldSpeakingId)) {
                memberCancel(oldSpeakingId);
            } else {
                if (channelUsers.containsKey(oldSpeakingId)) {
                    rtmChannelEventListener.onUserUpdate(channelUsers.get(oldSpeakingId));
                }
            }
        } else {
            if (channelUsers.containsKey(meetingBean.getAdminId())) {
                rtmChannelEventListener.onUserUpdate(channelUsers.get(meetingBean.getAdminId()));
            }
        }
        return 0;
    }

    @Override
    public int modifyName(int userId, String name) {
        return mRtmContext.modifyName(userId, name);
    }

    @Override
    public int changeScreenMode(int type, int homeScreenId) {
        return mRtmContext.changeScreenMode(type, homeScreenId);
    }

    /**
     * Returns 1 without device-control permission; otherwise the all-mute request goes out through
     * RTM.
     */
    @Override
    public int muteAllAudio(boolean mute) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_CONTROL_DEVICE")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_CONTROL_DEVICE"));
            return 1;
        }
        return mRtmContext.muteAllAudio(mute);
    }

    /**
     * Returns 1 without chat-mute permission; otherwise the chat-mute request goes out through
     * RTM.
     */
    @Override
    public int muteChat(boolean mute) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_FORBIT_IM")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_FORBIT_IM"));
            return 1;
        }
        return mRtmContext.muteChat(mute);
    }

    /**
     * Returns 1 without kick-out permission; otherwise the kick request goes out through RTM.
     */
    @Override
    public int kickOutMember(int userId) {
        if (!MeetingPermissionManager.checkPermission(this, "AC_KICK_OUT")) {
            showToast(MeetingPermissionManager.getNoPermissionHint("AC_KICK_OUT"));
            return 1;
        }
        return mRtmContext.kickOutMember(userId);
    }


    /**
     * Connection-level RTM events: joining announces the local user, and a member leaving the RTM
     * channel is treated as a signalling leave.
     */
    private RtmEventListener rtmEventListener = new RtmEventListener() {

        @Override
        public void onJoinChannelSuccess(String channelID) {
            super.onJoinChannelSuccess(channelID);
            mRtmContext.sendMyJoinMsg();
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            super.onMemberLeft(member);
            // RTM user ids are parsed as integer uids, and Integer.parseInt throws
            // NumberFormatException on ids that are not numeric.
            rtmChannelEventListener.onUserLeave(Integer.parseInt(member.getUserId()));
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // state 3 means the connection is back: resync channel info and local state
            if (state == 1) {
                notifyChannelStatus(1);
            } else if (state == 2) {
                notifyChannelStatus(2);
            } else if (state == 3) {
                showToast("重连成功！");
                mRtmContext.syncChannelInfo();
                mRtmContext.sendMyUpdateMsg(getLocal());
                mRtmContext.sendRequestAllMsg();
                mRtmContext.memberRequestScreenMode();
                notifyChannelStatus(4);
            } else if (state == 4) {
                showToast("网络异常，重连中");
            } else if (state == 5) {
                notifyChannelStatus(5);
            }
        }
    };


    /**
     * The engine reports only the users who are speaking right now. Users from the previous report
     * are therefore reset to 0 before the new volumes are applied to slot 1.
     */
    private RtcEventListener rtcEventListener = new RtcEventListener() {
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            if (mSpeakers != null) {

                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : mSpeakers) {
                    // Uid 0 in a volume report is mapped to the local uid, so the local user's
                    // slot receives its own volume.
                    int uid = speaker.uid == 0 ? getLocalUid() : speaker.uid;
                    if (isRtcUser(uid)) {
                        rtcUsersMap.get(uid).get(1).setVolume(0);
                    }
                }
            }

            if (speakers != null) {

                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    int uid = speaker.uid == 0 ? getLocalUid() : speaker.uid;
                    if (isRtcUser(uid)) {
                        rtcUsersMap.get(uid).get(1).setVolume(speaker.volume);

                    }
                }
            }
            // Saved so that the next report can reset these users if they have stopped speaking.
            mSpeakers = speakers;
        }
    };
}
