/*
 * Runs the meeting screen for an administrator or, when isSpeaker is set, for the speaker. It
 * requests live permissions, brings up the AV engine and camera preview, and enters the AV room
 * with a push URL. From then on it keeps the video tiles, control buttons, status text and online
 * count in step with link, member and meeting-state callbacks. Five video fragments and the
 * linkAccounts list form parallel slots: slot 0 for the creator, slot 1 for the speaker, and slots
 * 2 to 4 for other linked members. A Handler serializes the meeting clock, the start reminders and
 * the auto-hiding command panel, and a java.util.Timer feeds it one tick per second while the
 * meeting runs.
 */
package com.netease.nim.chatroom.meeting_single.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.observers.MeetingHandsStateObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingLinkStateObserver;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2MessageFragment;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2VideoFragment;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.meeting_single.ui.presenter.MeetingSingleStatusContract;
import com.netease.nim.chatroom.meeting_single.ui.presenter.MeetingSingleStatusPresenter;
import com.netease.nim.chatroom.meeting_single.util.MeetingSingleUtil;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@YXCreatePresenter(presenter = MeetingSingleStatusPresenter.class)
public class MeetingSingleAdminFragment extends MeetingSingleBaseFragment implements MeetingSingleStatusContract.IView {

    /**
     * Parallel to linkAccounts: the fragment at index i renders the account held at linkAccounts
     * index i. The order starts as admin, speaker, first, second, third, but onLinkOff rotates
     * slots 2 to 4.
     */
    protected List<Meeting2VideoFragment> mPreviewVideoFragments = new ArrayList<>();
    /**
     * Holds one entry per fragment in mPreviewVideoFragments, null when that slot has no linked
     * account. indexOf on this list finds the tile for an account.
     */
    private List<String> linkAccounts = new ArrayList<>();

    /**
     * Presenter that the start and end confirmation dialogs call.
     */
    @YXPresenterVariable
    MeetingSingleStatusPresenter mStatusPresenter;

    private FrameLayout v_admin, v_speaker;
    private LinearLayout v_link_videos;
    private View v_hint_content, v_admin_video_area;
    private TextView tv_online_people, tv_duration;
    private Button btn_command;
    private ImageView iv_admin_video_switch, iv_admin_audio_switch, iv_admin_camera_switch, iv_admin_share_video;
    private Meeting2VideoFragment mAdminFragment, mSpeakerFragment;

    /**
     * True while onStop has stopped the preview and muted the microphone; onStart uses it to undo
     * exactly that, once. It starts false, so the first onStart changes nothing.
     */
    boolean previewFlag;

    /**
     * How long, in ms, the command panel stays visible after the last MESSAGE_SHOW_COMMANDS before
     * MESSAGE_HIDE_COMMANDS hides it.
     */
    private static final int TIME_COMMANDS_SHOW = 5000;
    private static final long TIME_TIPS_INTERVAL = 300000;  //开始时间过后5分钟再次弹出开始提示

    /**
     * Handler message codes. MESSAGE_START_TIPS and MESSAGE_START_TIPS2 share one handler branch
     * but have separate codes, so each reminder can be scheduled and removed on its own.
     */
    private static final int MESSAGE_MEETING_TIMER = 1;
    private static final int MESSAGE_START_TIPS = 2;
    private static final int MESSAGE_SHOW_COMMANDS = 3;
    private static final int MESSAGE_HIDE_COMMANDS = 4;
    private static final int MESSAGE_START_TIPS2 = 5;
    private View v_admin_commands, v_speaker_offline;

    /**
     * Set from the meeting data in parseIntent; it picks the speaker branches in the view
     * refreshes and on back press.
     */
    private boolean isSpeaker;

    /**
     * Created once in startPreview and reused while non-null; the camera switch button does
     * nothing while it is null.
     */
    private AVChatCameraCapturer mVideoCapturer;

    private TextView tv_mute_model;
    private View v_admin_share_small_show;
    private View tv_admin_share_open;

    private View v_back;

    /**
     * Kept so that a second tap or reminder does not stack another dialog over one that is already
     * showing.
     */
    ConfirmDialog2 startDialog;
    ConfirmDialog2 startTipDialog;

    /**
     * Runs every timed UI action: the once-a-second clock from mMeetingTimer, the two start
     * reminders from meetingWait, and the show/hide cycle of the command panel. Timer ticks come
     * from the Timer's own thread and are turned into messages, so tv_duration is updated on the
     * handler's thread rather than the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_MEETING_TIMER:
                    // Ticks from a timer that is no longer current are ignored.
                    if (msg.obj != mMeetingTimer) break;
                    // Counts by adding 1000 ms per tick rather than re-reading the clock, so the
                    // display keeps advancing from the value meetingProcessing computed.
                    duration += 1000;
                    tv_duration.setText(String.format("进行中 %s", getDurationString(duration)));
                    break;
                case MESSAGE_START_TIPS:
                case MESSAGE_START_TIPS2:
                    // A reminder that fires while the previous one is still open is dropped.
                    if (startTipDialog != null && startTipDialog.isShowing()) {
                        return;
                    }
                    startTipDialog = new ConfirmDialog2(mContext, "", "即将到达活动开始时间， 请点击“开始会议”", "开始会议", "暂不开始");
                    // OK reuses the command button's click, which opens the start dialog while no
                    // meeting timer exists.
                    startTipDialog.setOnClickOkListener(() -> btn_command.callOnClick());
                    startTipDialog.show();
                    break;
                case MESSAGE_SHOW_COMMANDS:
                    v_admin_commands.setVisibility(View.VISIBLE);
                    // Re-arms the hide, so each show pushes it back by a full TIME_COMMANDS_SHOW.
                    // For example, a second show 3 s after the first hides the panel at 8 s, not
                    // at 5 s.
                    removeMessages(MESSAGE_HIDE_COMMANDS);
                    sendEmptyMessageDelayed(MESSAGE_HIDE_COMMANDS, TIME_COMMANDS_SHOW);
                    break;
                case MESSAGE_HIDE_COMMANDS:
                    v_admin_commands.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preview and AV room setup wait for onLivePermissionsGranted instead of running here.
        requestLivePermission();
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // Decided once per parse; the view branches below read this cached value instead of
        // querying again.
        isSpeaker = Meeting2Util.isSelfSpeaker(mMeetingData);
    }

    @Override
    protected void initViews() {
        super.initViews();
        v_speaker_offline = findViewById(R.id.v_speaker_offline);
        v_admin_commands = findViewById(R.id.v_admin_commands);
        v_admin_video_area = findViewById(R.id.v_admin_video_area);
        tv_mute_model = (TextView) findViewById(R.id.tv_mute_model);
        mMsgFragment = (Meeting2MessageFragment) getChildFragmentManager().findFragmentById(R.id.fragment_message);
        v_back = findViewById(R.id.v_back);
        tv_online_people = (TextView) findViewById(R.id.tv_online_people);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        btn_command = (Button) findViewById(R.id.btn_command);
        v_admin = (FrameLayout) findViewById(R.id.v_admin);
        v_speaker = (FrameLayout) findViewById(R.id.v_speaker);
        v_link_videos = (LinearLayout) findViewById(R.id.v_link_videos);
        v_hint_content = findViewById(R.id.v_hint_content);
        iv_admin_video_switch = (ImageView) findViewById(R.id.iv_admin_video_switch);
        iv_admin_audio_switch = (ImageView) findViewById(R.id.iv_admin_audio_switch);
        iv_admin_camera_switch = (ImageView) findViewById(R.id.iv_admin_camera_switch);
        iv_admin_share_video = (ImageView) findViewById(R.id.iv_admin_share_video);
        mAdminFragment = (Meeting2VideoFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_admin_video);
        mSpeakerFragment = (Meeting2VideoFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_speaker_video);
        // Order matters: indices 0 and 1 are the admin and speaker tiles, and indices 2 to 4 are
        // the three link tiles. The observer's OFFSET and the v_link_videos child positions both
        // depend on this order.
        mPreviewVideoFragments.add(mAdminFragment);
        mPreviewVideoFragments.add(mSpeakerFragment);
        mPreviewVideoFragments.add((Meeting2VideoFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_first_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_second_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment)
                getChildFragmentManager().findFragmentById(R.id.fragment_third_video));
        // Seeds one null slot per fragment, so linkAccounts has the same size as
        // mPreviewVideoFragments before any set(index, ...) call.
        for (Meeting2VideoFragment fragment : mPreviewVideoFragments){
            fragment.updateMeetingData(mMeetingData);
            linkAccounts.add(null);
        }
        // Hidden until the first online count arrives in setOnlinePeople.
        tv_online_people.setVisibility(View.GONE);
        refreshMeetingStatusHint();
        refreshMainVideoArea();
        // Shows the command panel at once; through the handler it hides again after
        // TIME_COMMANDS_SHOW.
        handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);

        v_admin_share_small_show = findViewById(R.id.v_admin_share_small_show);
        tv_admin_share_open = findViewById(R.id.tv_admin_share_open);

        v_admin_share_small_show.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        v_back.setOnClickListener(this::onClick);
        v_admin_video_area.setOnClickListener(this::onClick);
        tv_online_people.setOnClickListener(this::onClick);
        btn_command.setOnClickListener(this::onClick);
        iv_admin_video_switch.setOnClickListener(this::onClick);
        iv_admin_audio_switch.setOnClickListener(this::onClick);
        iv_admin_camera_switch.setOnClickListener(this::onClick);
        iv_admin_share_video.setOnClickListener(this::onClick);
        tv_admin_share_open.setOnClickListener(this::onClick);
    }

    @Override
    protected void registerObservers(boolean register) {
        super.registerObservers(register);
        // The same register flag is passed through, so one call registers or unregisters both
        // observers together.
        Meeting2Helper.getInstance().getMeetingInteractionHelper()
                .observerInteractionState(interactionStateObserver, register);
        Meeting2Helper.getInstance().getMeetingInteractionHelper()
                .observerHandsState(handsStateObserver, register);
    }

    /**
     * Maps link-on and link-off events to video tiles. The creator and speaker have fixed slots;
     * other members take the slot the interaction helper reports plus OFFSET.
     */
    MeetingLinkStateObserver interactionStateObserver = new MeetingLinkStateObserver() {
        // Number of fixed slots before the link tiles: link index 0 maps to slot 2, index 2 to
        // slot 4.
        static final int OFFSET = 2;

        @Override
        public void onLinkOn(String account) {
            // Events that arrive before meeting data is available are ignored.
            if (mMeetingData == null) return;
            if (Meeting2Util.isSelfAccount(account)) updateLinkIconStatus();
            // An account already in a slot, such as one that links again, is re-rendered in its
            // current tile without moving.
            if (linkAccounts.contains(account)) {
                mPreviewVideoFragments.get(linkAccounts.indexOf(account)).onPreviewOn(account);
            } else {
                if (Meeting2Util.isCreator(account, mMeetingData)) {
                    mAdminFragment.onPreviewOn(account);
                    linkAccounts.set(0, account);
                } else if (Meeting2Util.isSpeaker(account, mMeetingData)) {
                    mSpeakerFragment.onPreviewOn(account);
                    linkAccounts.set(1, account);
                } else {
                    // For example, a member at link index 1 lands in slot 3, the second link tile.
                    int linkIndex = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(account);
                    mPreviewVideoFragments.get(linkIndex + OFFSET).onPreviewOn(account);
                    linkAccounts.set(linkIndex + OFFSET, account);
                }
            }
            refreshMainVideoArea();
        }

        @Override
        public void onLinkOff(String account) {
            if (mMeetingData == null) return;
            if (linkAccounts.contains(account)) {
                int index = linkAccounts.indexOf(account);
                Meeting2VideoFragment fragment = mPreviewVideoFragments.get(index);
                fragment.onPreviewOff();
                // The creator and speaker tiles keep their positions; only their slot is emptied.
                if (fragment == mAdminFragment) linkAccounts.set(0, null);
                else if (fragment == mSpeakerFragment) linkAccounts.set(1, null);
                else {
                    // Removing the account and appending null shifts later link slots down by one,
                    // and the fragment and its container view move to the end to match. For
                    // example, slots [c, s, x, y, z] with y leaving become [c, s, x, z, null]. The
                    // fragments become admin, speaker, first, third, second, and child 1 of
                    // v_link_videos moves to the end.
                    linkAccounts.remove(account);
                    linkAccounts.add(null);
                    mPreviewVideoFragments.remove(fragment);
                    mPreviewVideoFragments.add(fragment);
                    // index - OFFSET is the child position of this tile's container in
                    // v_link_videos. This relies on the children being in the same order as slots
                    // 2 to 4.
                    View childAt = v_link_videos.getChildAt(index - OFFSET);
                    v_link_videos.removeViewAt(index - OFFSET);
                    v_link_videos.addView(childAt);
                }
                refreshMainVideoArea();
            }
        }
    };

    /**
     * Both arguments are ignored; any hands change just refreshes the online and hands-up counts.
     */
    MeetingHandsStateObserver handsStateObserver = (account, hands) -> updateOnlinePeople();

    /**
     * Picks which large tile renders and which control buttons show, in four cases: meeting ended,
     * self is the speaker, a speaker exists with self as admin, or admin alone.
     * setNeedRender(true) goes only to the fragment whose container is made visible.
     */
    private void refreshMainVideoArea() {
        // When the meeting has ended, only the hint is shown; the rest of the layout is left as it
        // was.
        if (MeetingSingleUtil.isMeetingEnd(mMeetingData)) {
            v_hint_content.setVisibility(View.VISIBLE);
        } else if (isSpeaker) {       // 自己是嘉宾
            v_speaker.setVisibility(View.VISIBLE);
            v_admin.setVisibility(View.GONE);

            mAdminFragment.setNeedRender(false);
            mSpeakerFragment.setNeedRender(true);

            v_speaker_offline.setVisibility(View.GONE);

            iv_admin_video_switch.setVisibility(View.VISIBLE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);
            iv_admin_camera_switch.setVisibility(View.VISIBLE);
        } else if (Meeting2Util.hasSpeaker(mMeetingData)) {       // 自己是管理员，有嘉宾在主路
            // This branch makes the speaker's stream the main area, and the admin-only branch
            // makes the creator's; the self-speaker branch sets none.
            AVChatManager.getInstance().setAsMainArea(mMeetingData.getSpeakerId(), null);
            v_speaker.setVisibility(View.VISIBLE);
            v_admin.setVisibility(View.GONE);

            mAdminFragment.setNeedRender(false);
            mSpeakerFragment.setNeedRender(true);

            iv_admin_video_switch.setVisibility(View.GONE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);

            iv_admin_camera_switch.setVisibility(View.GONE);

            iv_admin_share_video.setVisibility(View.GONE);

            // Shows the offline placeholder over the speaker tile until the speaker has linked.
            if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getSpeakerId())) {
                v_speaker_offline.setVisibility(View.GONE);
            } else {
                v_speaker_offline.setVisibility(View.VISIBLE);
            }

        } else {    // 用户是管理员，无嘉宾在主路
            v_admin.setVisibility(View.VISIBLE);
            v_speaker.setVisibility(View.GONE);

            mAdminFragment.setNeedRender(true);
            mSpeakerFragment.setNeedRender(false);

            v_speaker_offline.setVisibility(View.GONE);

            iv_admin_video_switch.setVisibility(View.VISIBLE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);
            iv_admin_camera_switch.setVisibility(View.VISIBLE);

            AVChatManager.getInstance().setAsMainArea(mMeetingData.getCreator(), null);
        }
        // Runs after every branch, including the ended one, so it overrides the share button
        // visibility set above. For example, the has-speaker branch hides the button, but a
        // lecturer still sees it here.
        if ( Meeting2Util.isSelfLecturer(mMeetingData)  ) {
            iv_admin_share_video.setVisibility(View.VISIBLE);
        } else {
            iv_admin_share_video.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_admin_share_open:
                mShareVideoHelper.showShareDialog();
                break;
            case R.id.v_back:
                onBackPressed();
                break;
            // Whether mMeetingTimer exists decides which dialog opens. It is null before
            // meetingProcessing runs and after meetingEnd or onDestroyView cancels it, so the
            // button opens the start dialog then and the end dialog while the clock runs.
            case R.id.btn_command:
                // 未开始时确认开始会议，进行中时确认结束会议
                if(mMeetingTimer==null){
                    // Only one start dialog at a time; a tap while it is showing is ignored.
                    if (startDialog != null && startDialog.isShowing()) {
                        return;
                    }
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.meeting_start_dialog, null);
                    ImageView iv = dialogView.findViewById(R.id.iv_record);
                    // The record choice starts selected and each tap on the icon toggles it. Its
                    // state when OK is pressed is passed to startMeeting.
                    iv.setSelected(true);
                    iv.setOnClickListener(v1 -> {
                        iv.setSelected(!iv.isSelected());
                    });
                    startDialog = new ConfirmDialog2(mContext, "确认开始会议", dialogView,"开始",false);
                    startDialog.show();
                    startDialog.setOnClickOkListener(() -> {
                        mStatusPresenter.startMeeting(mMeetingData.getRoomId(),iv.isSelected());
                    });
                }else {
                    ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(mContext,"您确认要结束会议吗？","结束");
                    confirmDialog2.show();
                    confirmDialog2.setOnClickOkListener(() -> mStatusPresenter.endMeeting(mMeetingData.getRoomId()));
                }
                break;
            case R.id.tv_online_people:
                showOnlinePeopleDialog();
                break;
            case R.id.v_admin_video_area:
                // Clearing both pending messages before sending a fresh show restarts the hide
                // countdown from zero.
                handler.removeMessages(MESSAGE_SHOW_COMMANDS);
                handler.removeMessages(MESSAGE_HIDE_COMMANDS);
                handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
                break;
            case R.id.iv_admin_video_switch:
                //开关视频
                Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
                break;
            case R.id.iv_admin_audio_switch:
                //开关麦克风
                Meeting2Helper.getInstance().switchLinkA(DemoCache.getAccount());
                break;
            case R.id.iv_admin_camera_switch:

                // Ignored when the capturer has not been created yet or was dropped in
                // onDestroyView.
                if (mVideoCapturer != null) {
                    mVideoCapturer.switchCamera();
                }
                break;
            case R.id.iv_admin_share_video:
                // 开关共享视频
                mShareVideoHelper.switchShareVideoStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the video and audio icons from the current user's link state: LINK_A is audio only,
     * LINK_V video only, LINK_VA both, LINK_NO neither. tv_mute_model is shown whenever audio is
     * off.
     */
    private void updateLinkIconStatus() {
        switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(DemoCache.getAccount())){
            case LINK_A:
                iv_admin_video_switch.setImageResource(R.drawable.icon_admin_video_off);
                iv_admin_audio_switch.setImageResource(R.drawable.icon_admin_audio_on);
                tv_mute_model.setVisibility(View.GONE);
                break;
            case LINK_V:
                iv_admin_video_switch.setImageResource(R.drawable.icon_admin_video_on);
                iv_admin_audio_switch.setImageResource(R.drawable.icon_admin_audio_off);
                tv_mute_model.setVisibility(View.VISIBLE);
                break;
            case LINK_VA:
                iv_admin_video_switch.setImageResource(R.drawable.icon_admin_video_on);
                iv_admin_audio_switch.setImageResource(R.drawable.icon_admin_audio_on);
                tv_mute_model.setVisibility(View.GONE);
                break;
            case LINK_NO:
                iv_admin_video_switch.setImageResource(R.drawable.icon_admin_video_off);
                iv_admin_audio_switch.setImageResource(R.drawable.icon_admin_audio_off);
                tv_mute_model.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only a non-speaker during an ongoing meeting gets the exit choices. A speaker notifies
        // the helper before leaving, and anyone else leaves directly.
        if (!isSpeaker && MeetingSingleUtil.isMeetingOngoing(mMeetingData)) {
            showExitDialog();
        } else {
            if (isSpeaker) {
                Meeting2Helper.getInstance().speakerLeave();
            }
            super.onBackPressed();
        }

    }

    /**
     * Offers three choices: position 0 ends the meeting, 1 leaves while keeping it running, 2
     * closes the dialog. The positions in onItemClick must stay in step with the order of the
     * strings added to choose.
     */
    private void showExitDialog(){
        List<String> choose = new ArrayList<>();
        choose.add("结束");
        choose.add("不结束,需要更换设备");
        choose.add("取消");

        new CustomListDialog<String>(mContext, choose) {
            @Override
            protected void setItemData(View view, int position, String item, boolean isSelected) {
                TextView tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
                tv_project_name.setText(item);
                tv_project_name.setSelected(isSelected);
            }

            @Override
            protected void onItemClick(View view, int position, String item) {
                switch (position){
                    case 0:
                        // Reuses the command button, which opens the end confirmation when
                        // mMeetingTimer is set, so ending still needs a second confirmation.
                        btn_command.callOnClick();
                        break;
                    case 1:
                        // Only informs the user; the activity is finished without calling
                        // endMeeting.
                        CustomTipsDialog2 customTipsDialog = new CustomTipsDialog2(MeetingSingleAdminFragment.this.mContext, "会议室将会为您保留30分钟， " +
                                "超过30分钟未重新进入，会议将自动结束", "知道了");
                        customTipsDialog.show();
                        customTipsDialog.setOnClickOkListener(() -> {
                            getActivity().finish();
                        });
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.active_item_select_project;
            }

            @Override
            protected String setTitleText() {
                return "您是否结束本次会议";
            }

            @Override
            protected boolean isShowTitleCancel() {
                return false;
            }
        }.show();
    }

    @Override
    protected void onLivePermissionsGranted() {
        // The engine and video preview come up before the push URL is set and the room is entered.
        startPreview();
        // 设置推流地址
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, mMeetingData.getPushUrl());
        // 加入语音房间
        mAVChatPresenter.enterAVChatRoom(mRoomId);
        // The counts, message list and main area are refreshed after the room is entered.
        updateOnlinePeople();
        mMsgFragment.init(mMeetingData);
        refreshMainVideoArea();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Undoes onStop only when it actually stopped the preview. previewFlag is false again
        // before the call, so the microphone is unmuted.
        if (previewFlag && Meeting2Util.isSelfLecturer(mMeetingData)) {
            previewFlag = false;
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the preview and mutes the microphone while the screen is stopped. previewFlag
        // becomes true first, so setMicrophoneMute receives true.
        if (!previewFlag && Meeting2Util.isSelfLecturer(mMeetingData)) {
            previewFlag = true;
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending reminders, ticks and panel messages are removed so none of them touches views
        // after they are gone.
        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        handler.removeMessages(MESSAGE_MEETING_TIMER);
        handler.removeMessages(MESSAGE_SHOW_COMMANDS);
        handler.removeMessages(MESSAGE_HIDE_COMMANDS);

        // Cancelling the timer stops new ticks; ticks already queued were removed above.
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }

        // initViews adds the fragments and one null per fragment again, so both slot lists start
        // empty when views are rebuilt.
        linkAccounts.clear();
        mPreviewVideoFragments.clear();

        // Dropping the capturer makes the next startPreview create and set up a new one.
        mVideoCapturer = null;

        // Leaves the room first, then stops the preview and turns off the engine and video module,
        // the reverse of onLivePermissionsGranted and startPreview.
        mAVChatPresenter.leaveAVChatRoom(mRoomId);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
    }

    @Override
    public void onStartSuccess() {
        // Only informs the helper; this fragment does not change its own views here.
        Meeting2Helper.getInstance().startMeeting();
    }

    @Override
    public void onStartFail(String message) {
        YXToastUtil.showToast(message);
    }

    @Override
    public void onEndSuccess() {
        // Ends the meeting in the helper before closing the activity.
        Meeting2Helper.getInstance().endMeeting();
        getActivity().finish();
    }

    @Override
    public void onEndFail(String message) {
        YXToastUtil.showToast(message);
    }

    @Override
    public void onMemberIn(ChatRoomMember chatRoomMember) {
        super.onMemberIn(chatRoomMember);
        // Joins and exits only change the count, not the video tiles.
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
        // An update for an account in a slot re-runs onPreviewOn on its current tile; other
        // members are ignored.
        if(linkAccounts.contains(chatRoomMember.getAccount())){
            mPreviewVideoFragments.get(linkAccounts.indexOf(chatRoomMember.getAccount())).onPreviewOn(chatRoomMember.getAccount());
        }
    }

    @Override
    public void onCancelSpeaker(String account) {
        super.onCancelSpeaker(account);
        // Cancelling the user's own speaker role changes nothing here.
        if (Meeting2Util.isSelfAccount(account)) return;
        updateOnlinePeople();
        refreshMainVideoArea();
    }

    @Override
    public void onMeetingStart() {
        super.onMeetingStart();
        // Start reminders are removed before the refresh, so a reminder cannot pop up after the
        // meeting has started.
        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        refreshMeetingStatusHint();
    }

    @Override
    public void onMeetingEnd() {
        super.onMeetingEnd();
        refreshMeetingStatusHint();
        refreshMainVideoArea();
        // Same teardown as onDestroyView, run as soon as the meeting ends rather than when the
        // view is destroyed.
        mAVChatPresenter.leaveAVChatRoom(mRoomId);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
    }

    private void updateOnlinePeople() {
        // Passes the class simple name as the first argument. The callback uses only result as the
        // online count and reads the hands-up count at the moment it runs.
        Meeting2Helper.getInstance().getMeetingMemberHelper().getOnlineMemberCount(
                getClass().getSimpleName(),
                (success, result, count) -> setOnlinePeople(
                        result,
                        Meeting2Helper.getInstance().getMeetingInteractionHelper().getHandsUpCount()));
    }

    private void setOnlinePeople(int onlineCount, int handsUpCount) {
        tv_online_people.setVisibility(View.VISIBLE);
        // Html.fromHtml lets the hands-up part render in #5293F5. For example, 12 and 3 give "12在线
        // | 3举手" with only "3举手" colored.
        tv_online_people.setText(Html.fromHtml(String.format("%d在线 | <font color='#5293F5'>%d举手</font>", onlineCount, handsUpCount)));
    }

    private void startPreview() {
        // 开启音视频引擎
        AVChatManager.getInstance().enableRtc();
        // 创建摄像头采集对象 设置自定义的采集器
        if (mVideoCapturer == null) {
            // Created and registered with the engine only once; later calls reuse the same
            // capturer.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        AVChatParameters avChatParameters = new AVChatParameters();
        avChatParameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
        avChatParameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, new AVChatLiveCompositingLayout(0));
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        // Any orientation other than portrait, including landscape, sends capture orientation 1;
        // portrait sends 0.
        boolean landscapeOrientation = getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_PORTRAIT;
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, landscapeOrientation ? 1 : 0  );
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(avChatParameters);
        // 开启视频模块
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
    }

    private void refreshMeetingStatusHint() {
        // At most one of waiting, ongoing and ended is applied, checked in that order; a state
        // matching none leaves the views unchanged.
        if (MeetingSingleUtil.isMeetingWaiting(mMeetingData)) {
            meetingWait();
        } else if (MeetingSingleUtil.isMeetingOngoing(mMeetingData)) {
            meetingProcessing();
        } else if (MeetingSingleUtil.isMeetingEnd(mMeetingData)) {
            meetingEnd();
        }
    }

    /**
     * 会议开始前
     */
    private void meetingWait() {
        // A speaker only sees a "not started" label; the admin gets the start button and the
        // reminders.
        if (isSpeaker) {
            btn_command.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            tv_duration.setText("会议未开始");
        } else {
            btn_command.setVisibility(View.VISIBLE);
            tv_duration.setVisibility(View.GONE);
            // Milliseconds until the scheduled start; the value is negative once that time has
            // passed.
            long duration = mMeetingData.getMeetingSingleBean().getMeetingStartTime() - System.currentTimeMillis();

            // Reminders due within 2 s are skipped. For example, a start 60,000 ms away schedules
            // the first reminder at 60 s and the second at 360 s. A start 240,000 ms ago skips the
            // first and schedules the second at 60 s. A start 10 minutes ago schedules neither.
            if (duration > 2000) {
                handler.sendEmptyMessageDelayed(MESSAGE_START_TIPS, duration);
            }

            // 开始时间过后5分钟再次提示
            duration = duration + TIME_TIPS_INTERVAL;
            if (duration > 2000) {
                handler.sendEmptyMessageDelayed(MESSAGE_START_TIPS2, duration);
            }

        }
        // Button text and style are reset to the start look for both roles, even where the button
        // is hidden.
        btn_command.setText("开始会议");
        btn_command.setTextColor(ContextCompat.getColor(mContext, com.lzy.okgo.R.color.color_ffffff));
        btn_command.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
    }

    /**
     * 会议进行中
     */
    long duration;
    /**
     * duration is the elapsed time shown, in ms, kept between ticks. mMeetingTimer is the tick
     * source and is non-null while the meeting clock runs.
     */
    private Timer mMeetingTimer;

    /**
     * Sets the ongoing display and restarts the clock. It can be called again because any old
     * timer and queued ticks are removed first.
     */
    private void meetingProcessing() {
        if (isSpeaker) {
            btn_command.setVisibility(View.GONE);
        } else {
            btn_command.setVisibility(View.VISIBLE);
        }

        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        handler.removeMessages(MESSAGE_MEETING_TIMER);

        // Elapsed time comes from the meeting's start time and the device clock; for example, a
        // start 90,500 ms ago shows "00:01:30".
        duration = System.currentTimeMillis() - mMeetingData.getMeetingSingleBean().getStartTime();
        tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
        tv_duration.setVisibility(View.VISIBLE);
        tv_duration.setText(String.format("进行中 %s", getDurationString(duration)));
        btn_command.setText("结束会议");
        btn_command.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
        btn_command.setBackgroundResource(R.drawable.shape_rectangle_line_23dp_ff5293f5);

        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
        // The task captures the local timer and sends it as msg.obj, so the handler can drop ticks
        // from a cancelled timer.
        final Timer timer = new Timer();
        mMeetingTimer = timer;
        // The first tick comes after 1 s and then every second, each adding 1000 ms in the
        // handler.
        mMeetingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(MESSAGE_MEETING_TIMER, timer).sendToTarget();
            }
        }, 1000, 1000);
    }

    private void meetingEnd() {
        if (isSpeaker) {
            btn_command.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            tv_duration.setText("已结束");
        } else {
            btn_command.setVisibility(View.VISIBLE);
            tv_duration.setVisibility(View.GONE);
            // The ended display uses the stored actual duration in seconds, not the clock. For
            // example, 5400 s gives 5,400,000 ms and "01:30:00"; 1000L keeps the multiplication in
            // long arithmetic.
            duration = mMeetingData.getMeetingSingleBean().getActualDurationSecond() * 1000L;
            tv_duration.setText(String.format("会议时长 %s", getDurationString(duration)));
            tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
        }

        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        handler.removeMessages(MESSAGE_MEETING_TIMER);
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }

        // Disabled for both roles, so no start or end can be requested once the meeting has ended.
        btn_command.setEnabled(false);
        btn_command.setText("已结束");
        btn_command.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
        btn_command.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
    }

    /**
     * Splits ms into hours, minutes and seconds by integer division, dropping leftover ms. For
     * example, 3,725,400 ms gives 1 h, 2 min, 5 s and "01:02:05". Hours are not wrapped, so 100
     * hours shows as "100:00:00".
     */
    private String getDurationString(long duration) {
        long hour = duration / 3600000;
        duration = duration % 3600000;
        long minute = duration / 60000;
        duration = duration % 60000;
        long second = duration / 1000;
        return String.format("%s:%s:%s", formate(hour), formate(minute), formate(second));
    }

    /**
     * Pads values below 10 with one zero: 7 gives "07" and 42 stays "42".
     */
    private String formate(long num) {
        return num < 10 ? "0" + num : String.valueOf(num);
    }

    /**
     * Set in initViews from the child fragment manager; onLivePermissionsGranted initializes it
     * with the meeting data.
     */
    protected Meeting2MessageFragment mMsgFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the message fragment when it exists.
        if (mMsgFragment != null) {
            mMsgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareVideoStatusChange(boolean isOpen) {
        // Shows the small share indicator only while sharing is open.
        if( isOpen ) {
            v_admin_share_small_show.setVisibility(View.VISIBLE);
        } else {
            v_admin_share_small_show.setVisibility(View.GONE);
        }
    }
}
