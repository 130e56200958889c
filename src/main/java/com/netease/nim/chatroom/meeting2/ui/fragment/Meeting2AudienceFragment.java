/*
 * Drives the audience view of a live meeting through four states: waiting for the host or speaker,
 * watching a pulled live stream, taking part in an audio/video link, and ended. Whenever a link,
 * hands-up, member, online or meeting-end event arrives, checkCurrentState re-reads who is linked
 * and calls changeState. changeState tears down the old state (player or AV chat room) before
 * starting the new one, and then refreshMainVideoArea sets which views are visible. During a link,
 * two lists kept in step, one of preview fragments and one of linked accounts, map each video slot
 * to an account. A Handler auto-hides the control bar, and rotateScreen switches between an inline
 * and a full-screen video area.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.dialog.PictureSpinView;
import com.netease.neliveplayer.proxy.config.NEPlayerConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.observers.MeetingHandsStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingLinkStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingShareVideoObserver;
import com.netease.nim.chatroom.meeting2.thirdparty.video.NEVideoView;
import com.netease.nim.chatroom.meeting2.thirdparty.video.VideoPlayer;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the meeting callbacks from the base fragment, receives pull-stream player callbacks
 * (onPrepared, onInfo, onError) as the VideoPlayerProxy and share-bar visibility changes as the
 * MeetingShareVideoObserver.
 */
public class Meeting2AudienceFragment extends Meeting2BaseFragment implements VideoPlayer.VideoPlayerProxy,MeetingShareVideoObserver{
    private ViewGroup v_main;
    private ImageView iv_admin_avatar, iv_full_screen,iv_audience_refresh;
    private TextView tv_meeting_hint;
    private ViewGroup v_admin, v_speaker, v_link_videos;
    private NEVideoView v_live_player;
    private View v_speaker_offline, v_admin_info, v_btn_online_people, v_btn_hands_up, v_audience_controllor,v_link_command;
    private ImageView iv_back, iv_audience_audio_switch, iv_audience_video_switch, iv_audience_camera_switch, iv_audience_link_off;
    private PictureSpinView progress_audience_loading;
    private TextView tv_online_people, tv_hands_up, tv_audience_share_open;
    private View v_back;
    private View v_audience_share_small_show;
    /**
     * Inline height of v_main, measured on the first rotateScreen call; 0 means it has not been
     * measured yet, so full screen can be undone by restoring it.
     */
    private int defaultHeight;

    protected Meeting2MessageFragment mMsgFragment;
    /**
     * These two are also the first two entries of mPreviewVideoFragments, so slot 0 is always the
     * creator's preview and slot 1 the speaker's.
     */
    private Meeting2VideoFragment mAdminFragment, mSpeakerFragment;

    /**
     * Created lazily in doLink and cleared in leaveAVChatRoom, so it is non-null only while this
     * client is publishing its own camera.
     */
    private AVChatCameraCapturer mVideoCapturer;

    /**
     * WAITING: the presenting account (speaker if one exists, else creator) is not linked. LIVE:
     * it is linked and the pulled stream plays. INTERATION: this user's own account is linked.
     * END: the room status is "end".
     */
    private enum AudienceState {
        WAITING,
        LIVE,
        INTERATION,
        END
    }

    /**
     * Starts as WAITING, so the first checkCurrentState call can at most move to LIVE or END.
     */
    private AudienceState currentState = AudienceState.WAITING;
    /**
     * Toggled only by rotateScreen; onBackPressed, onDestroyView and onShareVideo read it to undo
     * full screen first.
     */
    private boolean isFullScreen;
    private static final int DefaultVideoScalingMode = 2;
    /**
     * Delay in milliseconds before the control bar hides itself after being shown.
     */
    private static final int TIME_COMMANDS_SHOW = 5000;
    private static final int MESSAGE_SHOW_COMMANDS = 3;
    private static final int MESSAGE_HIDE_COMMANDS = 4;
    /**
     * Five entries once initViews has run: creator, speaker, then three link slots in the same
     * order as the children of v_link_videos; onLinkOff reorders the last three to keep that
     * match.
     */
    protected List<Meeting2VideoFragment> mPreviewVideoFragments = new ArrayList<>();
    /**
     * Parallel to mPreviewVideoFragments: index i holds the account shown in fragment i, or null
     * if the slot is free. Both lists must stay the same length for indexOf lookups to pick the
     * right fragment.
     */
    private List<String> linkAccounts = new ArrayList<>();

    //控制栏显示后定时隐藏
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // SHOW makes the bar visible and queues HIDE 5000 ms later; callers remove both
            // message types before sending, so a stale HIDE cannot cut a freshly shown bar short.
            switch (msg.what) {
                case MESSAGE_SHOW_COMMANDS:
                    v_audience_controllor.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(MESSAGE_HIDE_COMMANDS, TIME_COMMANDS_SHOW);
                    break;
                case MESSAGE_HIDE_COMMANDS:
                    v_audience_controllor.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the control bar at start; it disappears by itself after TIME_COMMANDS_SHOW.
        handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
        //初始化播放器
        NESDKConfig sdkConfig = new NESDKConfig();
        // The player SDK is set up before checkCurrentState, because a move to LIVE opens the
        // pull-stream player at once.
        sdkConfig.privateConfig = new NEPlayerConfig();
        NELivePlayer.init(mContext, sdkConfig);
        // First state check: may move straight to END or LIVE if the host or speaker is already
        // linked.
        checkCurrentState();
        updateOnlinePeople();
        mMsgFragment.init(mMeetingData);
    }

    @Override
    protected void initViews() {
        super.initViews();
        v_live_player = (NEVideoView) findView(R.id.video_view);
        v_main = findViewById(R.id.v_main);
        v_back = findViewById(R.id.v_back);
        iv_back = findViewById(R.id.iv_back);
        v_audience_controllor = findViewById(R.id.v_audience_controllor);
        v_link_command=findViewById(R.id.v_link_command);
        iv_audience_audio_switch = findViewById(R.id.iv_audience_audio_switch);
        iv_audience_video_switch = findViewById(R.id.iv_audience_video_switch);
        iv_audience_camera_switch = findViewById(R.id.iv_audience_camera_switch);
        iv_audience_link_off = findViewById(R.id.iv_audience_link_off);
        iv_audience_refresh=findViewById(R.id.iv_audience_refresh);
        progress_audience_loading = findViewById(R.id.progress_audience_loading);
        v_admin_info = findViewById(R.id.v_admin_info);
        iv_admin_avatar = findViewById(R.id.iv_admin_avatar);
        iv_full_screen = findViewById(R.id.iv_full_screen);
        tv_meeting_hint = findViewById(R.id.tv_meeting_hint);
        v_admin = findViewById(R.id.v_admin);
        v_speaker = findViewById(R.id.v_speaker);
        v_speaker_offline = findViewById(R.id.v_speaker_offline);
        v_link_videos = findViewById(R.id.v_link_videos);

        v_btn_online_people = findViewById(R.id.v_btn_online_people);
        tv_online_people = findViewById(R.id.tv_online_people);

        v_btn_hands_up = findViewById(R.id.v_btn_hands_up);
        tv_hands_up = findViewById(R.id.tv_hands_up);

        v_audience_share_small_show=findViewById(R.id.v_audience_share_small_show);
        tv_audience_share_open=findViewById(R.id.tv_audience_share_open);

        // The message fragment and all video fragments are child fragments declared in the layout,
        // so they are looked up by id, not created here.
        mMsgFragment = (Meeting2MessageFragment) getChildFragmentManager().findFragmentById(R.id.fragment_message);
        mAdminFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_admin_video);
        mSpeakerFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_speaker_video);
        mPreviewVideoFragments.add(mAdminFragment);
        mPreviewVideoFragments.add(mSpeakerFragment);
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_first_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_second_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_third_video));
        // Pushes the meeting data into every preview and adds one null to linkAccounts per
        // fragment, which gives the 5-slot parallel layout that onLinkOn indexes into.
        for (Meeting2VideoFragment videoFragment : mPreviewVideoFragments) {
            videoFragment.updateMeetingData(mMeetingData);
            linkAccounts.add(null);
        }
        // Sets the hands-up button right away; later updates come from handsStateObserver and
        // refreshMainVideoArea.
        refreshHandsupState();
    }

    @Override
    protected void registerObservers(boolean register) {
        super.registerObservers(register);
        // The same flag adds or removes all three observers, so registration and unregistration
        // stay symmetric.
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerInteractionState(linkStateObserver, register);
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerHandsState(handsStateObserver, register);
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingShareVideo(this,register);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every clickable view goes to the one onClick below, which dispatches on the view id.
        v_back.setOnClickListener(this::onClick);
        v_main.setOnClickListener(this::onClick);
        v_audience_controllor.setOnClickListener(this::onClick);
        iv_audience_audio_switch.setOnClickListener(this::onClick);
        iv_audience_video_switch.setOnClickListener(this::onClick);
        iv_audience_camera_switch.setOnClickListener(this::onClick);
        iv_audience_link_off.setOnClickListener(this::onClick);
        iv_full_screen.setOnClickListener(this::onClick);
        v_btn_online_people.setOnClickListener(this::onClick);
        v_btn_hands_up.setOnClickListener(this::onClick);
        tv_audience_share_open.setOnClickListener(this::onClick);
        iv_audience_refresh.setOnClickListener(this::onClick);
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back first restores the inline layout and orientation; only a second
        // Back reaches the base handling.
        if (isFullScreen) {
            rotateScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.v_back:
                onBackPressed();
                break;
            case R.id.v_main:
                // Tapping the video area restarts the show/hide cycle: any pending HIDE is
                // dropped, the bar shows, and a new 5 s timer starts.
                handler.removeMessages(MESSAGE_SHOW_COMMANDS);
                handler.removeMessages(MESSAGE_HIDE_COMMANDS);
                handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
                break;
            case R.id.v_audience_controllor:
                // Tapping the bar itself hides it at once and cancels the pending timer messages.
                handler.removeMessages(MESSAGE_SHOW_COMMANDS);
                handler.removeMessages(MESSAGE_HIDE_COMMANDS);
                handler.sendEmptyMessage(MESSAGE_HIDE_COMMANDS);
                break;
            case R.id.iv_audience_audio_switch:
                Meeting2Helper.getInstance().switchLinkA(DemoCache.getAccount());
                break;
            case R.id.iv_audience_video_switch:
                Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
                break;
            case R.id.iv_audience_camera_switch:
                // mVideoCapturer is only non-null between doLink and leaveAVChatRoom, and the
                // camera controls show in INTERATION even when refused live permissions skip doLink.
                if (mVideoCapturer != null) {
                    mVideoCapturer.switchCamera();
                }
                break;
            case R.id.iv_audience_link_off:
                Meeting2Helper.getInstance().endLink(DemoCache.getAccount());
                break;
            case R.id.iv_audience_refresh:
                // In LIVE, changeState(LIVE) releases the current player and opens a new one on
                // the pull URL, which restarts a stalled stream; in other states the link state is
                // just checked again.
                if (currentState == AudienceState.LIVE) {
                    changeState(AudienceState.LIVE);
                } else {
                    checkCurrentState();
                }
                break;
            case R.id.iv_full_screen:
                rotateScreen();
                break;
            case R.id.v_btn_online_people:
                showOnlinePeopleDialog();
                break;
            case R.id.v_btn_hands_up:
                //举手
                Meeting2Helper.getInstance().handsUp(DemoCache.getAccount());
                // Updates the button to its hands-up look without waiting for the observer
                // callback.
                refreshHandsupState();
                break;
            case R.id.tv_audience_share_open:
                // Opens the share dialog from the share bar that onShareVideoStatusChange shows.
                mShareVideoHelper.showShareDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves full screen first so the activity's orientation and fullscreen window flag are
        // restored before the view is gone.
        if (isFullScreen) {
            rotateScreen();
        }
        //释放资源
        if (currentState == AudienceState.INTERATION) {
            // A linked audience member must leave the AV chat room here, because changeState will
            // not run again to do it.
            leaveAVChatRoom();
        }
        // Clears pending show/hide messages so the handler does not touch the control bar after
        // the view is destroyed.
        handler.removeMessages(MESSAGE_SHOW_COMMANDS);
        handler.removeMessages(MESSAGE_HIDE_COMMANDS);
        releaseVideoPlayer();
        // Both lists are emptied together, so they stay in step at length 0.
        linkAccounts.clear();
        mPreviewVideoFragments.clear();
    }

    private void refreshHandsupState() {
        // Resets the label first, because only the "already raised" branch sets different text.
        tv_hands_up.setText("举手");
        // The checks run in priority order: meeting ended, self already linked, hand already
        // raised, host or speaker linked, otherwise disabled. For example, a user who raised a
        // hand and was then linked falls into the second branch and gets a disabled button.
        if ("end".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {
            //结束后，取消举手
            v_btn_hands_up.setClickable(false);
            v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
        } else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
            //正在连麦，取消举手
            v_btn_hands_up.setClickable(false);
            v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
        } else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().isHansUp(DemoCache.getAccount())) {
            //已经举手
            v_btn_hands_up.setClickable(true);
            tv_hands_up.setText("已举手");
            v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ff999fa7);
        } else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                mMeetingData.getCreator()) || Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                mMeetingData.getSpeakerId())) {
            //主持人或主讲人正在连麦，可以举手
            v_btn_hands_up.setClickable(true);
            v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ff5293f5);
        } else {
            //主持人和主讲人都没连上，不能举手
            v_btn_hands_up.setClickable(false);
            v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
        }
    }

    /**
     * Returns true when it called changeState, which the link observers use to stop further slot
     * handling. Each call moves at most one step, so from WAITING it can reach LIVE but not
     * INTERATION in one call.
     */
    private boolean checkCurrentState() {
        boolean stateChanged = false;
        // The ended status is checked first and wins in any state, so teardown of a live or linked
        // state happens through changeState(END).
        if ("end".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {
            //结束了
            changeState(AudienceState.END);
            stateChanged = true;
        } else if (currentState == AudienceState.WAITING) {
            // The presenting account is the speaker when the meeting has one, otherwise the
            // creator; LIVE starts only when that account is linked.
            if (Meeting2Util.hasSpeaker(mMeetingData)) {
                if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                        mMeetingData.getSpeakerId())) {
                    changeState(AudienceState.LIVE);
                    stateChanged = true;
                }
            } else {
                if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                        mMeetingData.getCreator())) {
                    changeState(AudienceState.LIVE);
                    stateChanged = true;
                }
            }
        } else if (currentState == AudienceState.LIVE) {
            //正在直播
            if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
                //被同意我的连麦了
                changeState(AudienceState.INTERATION);
                stateChanged = true;
            } else if (Meeting2Util.hasSpeaker(mMeetingData)) {
                if (!Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                        mMeetingData.getSpeakerId())) {
                    changeState(AudienceState.WAITING);
                    stateChanged = true;
                }
            } else {
                if (!Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(
                        mMeetingData.getCreator())) {
                    changeState(AudienceState.WAITING);
                    stateChanged = true;
                }
            }
        } else if (currentState == AudienceState.INTERATION) {
            // Leaving INTERATION goes back to LIVE, not WAITING; the next check decides whether
            // the presenter is still online.
            if (!Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
                //连麦状态被同意结束了
                changeState(AudienceState.LIVE);
                stateChanged = true;
            }
        }
        // Runs on every call, even with no state change, so visibility follows link changes that
        // do not switch states.
        refreshMainVideoArea();
        return stateChanged;
    }

    /**
     * Sets the visibility of each main area for currentState; it also runs from onPrepared and
     * from changeState for WAITING and END.
     */
    private void refreshMainVideoArea() {
        refreshOfflineViewState();
        // Waiting shows only the offline overlay that refreshOfflineViewState has just set.
        if (currentState == AudienceState.WAITING) {
            v_admin.setVisibility(View.GONE);
            v_speaker.setVisibility(View.GONE);
            v_link_videos.setVisibility(View.GONE);
            v_link_command.setVisibility(View.GONE);
            v_admin_info.setVisibility(View.GONE);
            v_live_player.setVisibility(View.GONE);
            iv_full_screen.setVisibility(View.GONE);
        } else if (currentState == AudienceState.LIVE) {
            v_admin.setVisibility(View.GONE);
            v_speaker.setVisibility(View.GONE);
            v_link_videos.setVisibility(View.GONE);
            v_link_command.setVisibility(View.GONE);
            v_admin_info.setVisibility(View.GONE);
            v_live_player.setVisibility(View.VISIBLE);
            iv_full_screen.setVisibility(View.VISIBLE);
            refreshLiveViewState();
        } else if (currentState == AudienceState.INTERATION) {
            // During a link the pulled stream is hidden and the RTC previews show instead; the
            // speaker slot shows only if the meeting has a speaker.
            v_link_videos.setVisibility(View.VISIBLE);
            v_link_command.setVisibility(View.VISIBLE);
            v_admin_info.setVisibility(View.GONE);
            v_live_player.setVisibility(View.GONE);
            iv_full_screen.setVisibility(View.VISIBLE);
            v_admin.setVisibility(View.VISIBLE);
            if (Meeting2Util.hasSpeaker(mMeetingData)) {
                v_speaker.setVisibility(View.VISIBLE);
            } else {
                v_speaker.setVisibility(View.GONE);
            }
            // The own audio/video switch icons follow this account's link state from the
            // interaction helper.
            updateLinkIconStatus();
            refreshOfflineViewState();
        } else if (currentState == AudienceState.END) {
            v_admin.setVisibility(View.GONE);
            v_speaker.setVisibility(View.GONE);
            v_link_videos.setVisibility(View.GONE);
            v_link_command.setVisibility(View.GONE);
            v_admin_info.setVisibility(View.GONE);
            v_live_player.setVisibility(View.GONE);
            iv_full_screen.setVisibility(View.GONE);

            // The offline overlay is forced visible with the ended text, overriding what
            // refreshOfflineViewState set at the top.
            v_speaker_offline.setVisibility(View.VISIBLE);
            tv_meeting_hint.setText("会议已结束");
        }
        // Runs after the overlay visibility is final, because the back icon choice reads that
        // visibility.
        refreshControllerBackIcon();
        refreshHandsupState();
    }

    /**
     * Shows the offline overlay while the presenting account (speaker if present, else creator) is
     * not linked, and hides it once that account is linked.
     */
    private void refreshOfflineViewState() {
        if (Meeting2Util.hasSpeaker(mMeetingData)) {
            if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getSpeakerId())) {
                v_speaker_offline.setVisibility(View.GONE);
            } else {
                v_speaker_offline.setVisibility(View.VISIBLE);
            }
        } else {
            if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getCreator())) {
                v_speaker_offline.setVisibility(View.GONE);
            } else {
                v_speaker_offline.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * While the stream plays, the host's avatar panel stands in for missing video.
     */
    private void refreshLiveViewState() {
        // During screen sharing the stream carries the shared screen, so the avatar panel is not
        // shown.
        if (Meeting2Helper.getInstance().isShareScreen()) {
            v_admin_info.setVisibility(View.GONE);
            return;
        }
        String linkingAccount;
        if (Meeting2Util.hasSpeaker(mMeetingData)) {
            linkingAccount = mMeetingData.getSpeakerId();
        } else {
            linkingAccount = mMeetingData.getCreator();
        }
        // With no link or an audio-only link there is no camera picture, so the avatar panel with
        // the presenter's picture shows; with any video link it is hidden.
        switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(linkingAccount)) {
            case LINK_NO:
            case LINK_A:
                v_admin_info.setVisibility(View.VISIBLE);
                // Member info may not be known yet; then the panel shows without loading an
                // avatar.
                ChatRoomMember chatRoomMember = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo
                        (linkingAccount);
                if (chatRoomMember != null) {
                    YXImageLoaderUtil.loadCirclImage(iv_admin_avatar, chatRoomMember.getAvatar());
                }
                break;
            case LINK_V:
            case LINK_VA:
                v_admin_info.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each of the four link states picks a video and an audio icon, on or off, matching the flags
     * in its name.
     */
    private void updateLinkIconStatus() {
        switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(DemoCache.getAccount())) {
            case LINK_NO:
                iv_audience_video_switch.setImageResource(R.drawable.icon_audience_video_off);
                iv_audience_audio_switch.setImageResource(R.drawable.icon_audience_audio_off);
                break;
            case LINK_A:
                iv_audience_video_switch.setImageResource(R.drawable.icon_audience_video_off);
                iv_audience_audio_switch.setImageResource(R.drawable.icon_audience_audio_on);
                break;
            case LINK_V:
                iv_audience_video_switch.setImageResource(R.drawable.icon_audience_video_on);
                iv_audience_audio_switch.setImageResource(R.drawable.icon_audience_audio_off);
                break;
            case LINK_VA:
                iv_audience_video_switch.setImageResource(R.drawable.icon_audience_video_on);
                iv_audience_audio_switch.setImageResource(R.drawable.icon_audience_audio_on);
                break;
        }
    }

    private void refreshControllerBackIcon() {
        if (v_speaker_offline.getVisibility() == View.VISIBLE) {
            iv_back.setImageResource(R.drawable.icon_back_while);
        } else {
            iv_back.setImageResource(R.drawable.icon_back_while);
        }
    }

    /**
     * Linking only starts after the base class reports that permissions were granted after
     * requestLivePermission, which changeState calls on entering INTERATION.
     */
    @Override
    protected void onLivePermissionsGranted() {
        super.onLivePermissionsGranted();
        doLink();
    }

    @Override
    public void onMemberIn(ChatRoomMember chatRoomMember) {
        super.onMemberIn(chatRoomMember);
        updateOnlinePeople();
    }

    @Override
    public void onMemberExit(ChatRoomMember chatRoomMember) {
        super.onMemberExit(chatRoomMember);
        updateOnlinePeople();
    }

    @Override
    public void onMemberUpdate(ChatRoomMember chatRoomMember) {
        super.onMemberUpdate(chatRoomMember);
        //更新负责连麦的流昵称、头像
        if (linkAccounts.contains(chatRoomMember.getAccount())) {
            // A changed member already shown in a slot gets onPreviewOn again in that same slot,
            // so its nickname and avatar are redrawn.
            mPreviewVideoFragments.get(linkAccounts.indexOf(chatRoomMember.getAccount())).onPreviewOn(chatRoomMember
                    .getAccount());
        }
    }

    @Override
    public void onCancelSpeaker(String historyAccount) {
        // Losing the speaker changes who is the presenting account, so the state is checked again.
        super.onCancelSpeaker(historyAccount);
        updateOnlinePeople();
        checkCurrentState();
    }

    private void updateOnlinePeople() {
        // The class name is passed as a tag, and the callback writes whatever count it receives
        // into the label.
        Meeting2Helper.getInstance().getMeetingMemberHelper()
                .getOnlineMemberCount(getClass().getSimpleName(), (success, onlineCount, errorMessage) -> {
                    setOnlinePeople(onlineCount);
                });
    }

    private void setOnlinePeople(int onlineCount) {
        tv_online_people.setVisibility(View.VISIBLE);
        // For example, a count of 12 shows as "12人 >".
        tv_online_people.setText(String.format("%d人 >", onlineCount));
    }

    /**
     * Teardown of the old state always runs before the new state starts, so player and RTC
     * resources never overlap.
     */
    private void changeState(AudienceState newState) {
        if (currentState != null) {
            // Leaving LIVE stops the spinner and frees the pull-stream player.
            if (currentState == AudienceState.LIVE) {
                progress_audience_loading.setVisibility(View.GONE);
                releaseVideoPlayer();
            } else if (currentState == AudienceState.INTERATION) {
                // Leaving a link stops every preview, leaves the AV chat room and frees every
                // slot, setting it to null rather than removing it so the list keeps its five
                // positions.
                for (Meeting2VideoFragment videoFragment : mPreviewVideoFragments) {
                    videoFragment.onPreviewOff();
                }
                leaveAVChatRoom();
                for (int i = 0; i < linkAccounts.size(); i++) {
                    linkAccounts.set(i, null);
                }
            }
        }
        // Entering the same state again, such as LIVE from the refresh button, still runs the
        // teardown above, so the player is rebuilt.
        currentState = newState;
        if (currentState == AudienceState.LIVE) {
            progress_audience_loading.setVisibility(View.VISIBLE);
            // For LIVE the main area is not refreshed here: checkCurrentState refreshes it after
            // this returns, and onPrepared refreshes it again once the stream is ready.
            initPullLiveVideo();

        } else if (currentState == AudienceState.INTERATION) {
            // Joining the link starts with a permission request; doLink runs only from
            // onLivePermissionsGranted.
            requestLivePermission();
        } else {
            // WAITING and END need no resources, so only the views are updated.
            refreshMainVideoArea();
        }
    }

    @Override
    public void onOnlineStatusChanged(boolean online) {
        super.onOnlineStatusChanged(online);
        if (online) {
            //重新上线，重新检查状态
            changeState(AudienceState.WAITING);
            // When the connection comes back, state is reset to WAITING, tearing down any player
            // or link, and then worked out again from the current link data.
            checkCurrentState();
        }
    }

    private VideoPlayer videoPlayer;

    private void initPullLiveVideo() {
        // The player renders the meeting's pull URL into v_live_player and reports back to this
        // fragment through the VideoPlayerProxy callbacks.
        videoPlayer = new VideoPlayer(mContext, v_live_player, null, mMeetingData.getPullUrl(), 0, this, 2);
        videoPlayer.openVideo();
    }

    private void leaveAVChatRoom() {
        // Leaves the room, then stops the preview, RTC and video, and drops the capturer so the
        // next doLink builds a new one.
        mAVChatPresenter.leaveAVChatRoom(mRoomId);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
        mVideoCapturer = null;
    }

    private void releaseVideoPlayer() {
        // Resets the player only if one exists; the field is cleared either way, so a second call
        // does nothing.
        if (videoPlayer != null) {
            videoPlayer.resetVideo();
        }
        videoPlayer = null;
    }

    private void doLink() {
        // RTC is turned on before the capturer, the parameters and the video are set up, and the
        // room is entered last, once preview is running.
        AVChatManager.getInstance().enableRtc();

        //主视频
        if (mVideoCapturer == null) {   //在需要摄像头时再实例化
            // The capturer is only built when none is held; leaveAVChatRoom clears it, so each new
            // link gets a fresh one.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        // Live mode, role 0, crop setting 0, 15 fps and the frame filter are fixed; only the
        // capture orientation depends on the device.
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);  //设置为视频直播模式
        //设置角色
        int channelRoleType = 0;
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, channelRoleType);
        //设置固定的视频裁剪分辨率
        int fixedCropResolution = 0;
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, fixedCropResolution);
        //采集方向，竖屏为0，否则为1
        int orientationMode;
        // Capture orientation follows the current screen: 0 for portrait, 1 otherwise, which also
        // covers undefined configurations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationMode = 0;
        } else {
            orientationMode = 1;
        }
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, orientationMode);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        //设置帧率
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        //开始美颜
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // The parameters are applied before enableVideo and startVideoPreview so the capture
        // starts with them.
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().enableVideo();

        AVChatManager.getInstance().startVideoPreview();

        // Entering the room last means the local preview is already running when the link is set
        // up.
        mAVChatPresenter.enterAVChatRoom(mRoomId);
    }

    private void rotateScreen() {
        // The height is captured on the first call, while still inline; later calls reuse it.
        if (defaultHeight == 0) {
            defaultHeight = v_main.getHeight();
        }
        ViewGroup.LayoutParams layoutParams = v_main.getLayoutParams();
        // Resets v_main to its inline height before the toggle, so leaving full screen only needs
        // the orientation restored, and entering always starts from the known size.
        if (layoutParams.height != defaultHeight) {
            layoutParams.height = defaultHeight;
            v_main.setLayoutParams(layoutParams);
        }
        // Entering full screen rotates to landscape only when the video shown asks for it (the
        // pulled stream in LIVE, otherwise the speaker's or creator's preview), then stretches
        // v_main to fill its parent.
        if (!isFullScreen) {
            //全屏
            isFullScreen = true;
            boolean isLandscape = false;
            if (currentState == AudienceState.LIVE) {
                isLandscape = v_live_player.isNeedLandScape();
            } else {
                isLandscape = Meeting2Util.hasSpeaker(mMeetingData) ? mSpeakerFragment.isNeedLandScape() :
                        mAdminFragment.isNeedLandScape();
            }
            if (isLandscape) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // This height change applies for portrait full screen too; only the rotation and
            // window flag depend on isLandscape.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v_main.setLayoutParams(layoutParams);
        } else {
            //退全屏
            isFullScreen = false;
            // Portrait is requested back only if the screen is landscape now, so a portrait full
            // screen just returns to the default height.
            int mScreenOrientation = getResources().getConfiguration().orientation;
            if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (currentState == AudienceState.INTERATION) {
                    //连麦观众全屏，退出全屏
                    if (linkAccounts.contains(DemoCache.getAccount())) {
                        // After rotating back during a link, the user's own preview is turned off
                        // and on again in the same slot.
                        mPreviewVideoFragments.get(linkAccounts.indexOf(DemoCache.getAccount())).onPreviewOff();
                        mPreviewVideoFragments.get(linkAccounts.indexOf(DemoCache.getAccount())).onPreviewOn
                                (DemoCache.getAccount());
                    }
                }
            }
        }
        if (currentState == AudienceState.LIVE) {
            // Posted so the scaling mode is set again after the layout change has been handled.
            handler.post(() -> {
                v_live_player.setVideoScalingMode(DefaultVideoScalingMode);
            });
        }
        // Previews in the three link slots, other than creator or speaker, stop rendering in full
        // screen and resume afterwards; onLinkOn applies the same rule to newly filled slots.
        if (currentState == AudienceState.INTERATION) {
            for (int i = 0; i < linkAccounts.size(); i++) {
                String linkAccount = linkAccounts.get(i);
                if (linkAccount != null && !Meeting2Util.isCreatorOrSpeaker(linkAccount, mMeetingData)) {
                    mPreviewVideoFragments.get(i).setNeedRender(!isFullScreen);
                }
            }
        }
    }

    @Override
    public void onMeetingEnd() {
        super.onMeetingEnd();
        // A meeting-end event is handled like any other change: checkCurrentState sees the ended
        // status and moves to END.
        checkCurrentState();
    }


    /**
     * Only hands-up changes for this user's own account change the button.
     */
    MeetingHandsStateObserver handsStateObserver = (account, isHandsUp) -> {
        if (Meeting2Util.isSelfAccount(account)) {
            refreshHandsupState();
        }
    };
    MeetingLinkStateObserver linkStateObserver = new MeetingLinkStateObserver() {
        @Override
        public void onLinkOn(String account) {
            // If the link change moved the state, changeState has already rebuilt or cleared the
            // slots, so nothing more is done here.
            if (checkCurrentState()) {
                //状态已变化，重新开始
                return;
            }
            // Slots are only filled in INTERATION; in LIVE the pulled stream already shows the
            // presenter.
            if (currentState != AudienceState.INTERATION) {
                return;
            }

            // An account already in a slot is shown again in place, so repeated link events do not
            // take a second slot.
            if (linkAccounts.contains(account)) {
                mPreviewVideoFragments.get(linkAccounts.indexOf(account)).onPreviewOn(account);
            } else {
                // Creator and speaker go to fixed slots 0 and 1 whatever order they link in.
                if (Meeting2Util.isCreator(account, mMeetingData)) {
                    mAdminFragment.onPreviewOn(account);
                    linkAccounts.set(0, account);
                } else if (Meeting2Util.isSpeaker(account, mMeetingData)) {
                    mSpeakerFragment.onPreviewOn(account);
                    linkAccounts.set(1, account);
                } else {
                    //前两个位置是主持人和主讲人
                    int indexCanUse = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(account);
                    // Other accounts are offset by the two fixed slots: a link index of 0 from the
                    // interaction helper uses slot 2, 1 uses slot 3, and so on.
                    mPreviewVideoFragments.get(indexCanUse + 2).onPreviewOn(account);
                    linkAccounts.set(indexCanUse + 2, account);
                    // A new link slot gets the same render rule as rotateScreen, so it stays
                    // hidden if the view is already in full screen.
                    mPreviewVideoFragments.get(indexCanUse + 2).setNeedRender(!isFullScreen);
                }
            }
        }

        @Override
        public void onLinkOff(String account) {
            if (checkCurrentState()) {
                //状态已变化，重新开始
                return;
            }
            if (currentState != AudienceState.INTERATION) {
                return;
            }
            // Accounts not in any slot are ignored, so a link-off for an unknown account changes
            // nothing.
            if (linkAccounts.contains(account)) {
                int indexInUse = linkAccounts.indexOf(account);
                Meeting2VideoFragment videoFragment = mPreviewVideoFragments.get(indexInUse);
                videoFragment.onPreviewOff();
                // Fixed slots are simply freed, keeping slots 0 and 1 bound to the creator and
                // speaker fragments.
                if (videoFragment == mAdminFragment) {
                    linkAccounts.set(0, null);
                } else if (videoFragment == mSpeakerFragment) {
                    linkAccounts.set(1, null);
                } else {
                    // A link slot is compacted: its account moves to the end as null, and its
                    // fragment and child view move to the end too, so the remaining links stay in
                    // order. For example, freeing slot 2 of [A, B, C] in slots 2–4 leaves B in
                    // slot 2, C in slot 3 and an empty slot 4.
                    linkAccounts.remove(account);
                    linkAccounts.add(null);
                    mPreviewVideoFragments.remove(videoFragment);
                    mPreviewVideoFragments.add(videoFragment);
                    // Slot indexes minus 2 give the child position in v_link_videos, which lines
                    // up only while the three link fragments stay in the same order as those
                    // children.
                    View videoView = v_link_videos.getChildAt(indexInUse - 2);
                    v_link_videos.removeViewAt(indexInUse - 2);
                    v_link_videos.addView(videoView);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the message fragment, which handles them itself.
        if (mMsgFragment != null) {
            mMsgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pulled stream follows the fragment's lifecycle only in LIVE with a player in place;
        // the scaling mode is set again on resume.
        if (currentState == AudienceState.LIVE && videoPlayer != null) {
            videoPlayer.onActivityResume();
            v_live_player.setVideoScalingMode(DefaultVideoScalingMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts the player into its background handling while the fragment is paused.
        if (currentState == AudienceState.LIVE && videoPlayer != null) {
            // 播放器回退后台
            videoPlayer.onActivityPause();
        }
    }

    /**
     * True while onStop has paused the local preview and muted the microphone, so onStart undoes
     * only what onStop did.
     */
    boolean previewFlag;

    @Override
    public void onStart() {
        super.onStart();
        //回到前台时恢复本地视频、音频输入
        if (previewFlag && currentState == AudienceState.INTERATION) {
            // The flag is cleared first and then passed to setMicrophoneMute, so the mic is
            // unmuted with the same value.
            previewFlag = false;
            AVChatManager.getInstance().startVideoPreview();
            // Passing the flag itself gives false here, which unmutes; onStop passes true to mute.
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //后台时自动关闭本地视频、音频输入
        if (!previewFlag && currentState == AudienceState.INTERATION) {
            // The flag is set first, so setMicrophoneMute(previewFlag) mutes the mic while in the
            // background.
            previewFlag = true;
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    @Override
    public boolean isDisconnected() {
        // Reports to the player that the connection is never treated as lost.
        return false;
    }

    @Override
    public void onShareVideoStatusChange(boolean isShow) {
        if (isShow) {
            v_audience_share_small_show.setVisibility(View.VISIBLE);
            // The message list gets a bottom margin equal to the share bar's layout height, so the
            // bar does not cover the last messages; hiding the bar resets the margin to 0.
            mMsgFragment.setMsgListBottomMargin(v_audience_share_small_show.getLayoutParams().height);
        } else {
            //隐藏广播按纽，恢复
            mMsgFragment.setMsgListBottomMargin(0);
            v_audience_share_small_show.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareVideo(boolean isShow) {
        // When a share opens, full screen is left first so the share view can show.
        if (isShow) {
            if (isFullScreen) {
                rotateScreen();
            }
        }
    }

    @Override
    public void onError() {
        // Player errors are only logged; the state and views are not changed.
        LogUtil.d(TAG, "on error, show finish interaction_group_layout");
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPrepared() {
        // Once the stream is ready, the main area is refreshed so the avatar panel matches the
        // presenter's link state.
        refreshMainVideoArea();
    }

    @Override
    public void onInfo(com.netease.neliveplayer.sdk.NELivePlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case 3:
                //加载结束
                progress_audience_loading.setVisibility(View.GONE);
                break;
        }
    }
}
