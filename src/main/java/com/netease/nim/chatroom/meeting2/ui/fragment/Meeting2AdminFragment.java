/*
 * Drives the meeting screen in two modes chosen by isSpeaker: one for the current speaker, and one
 * for the user who runs the meeting and can start or end it. It resolves its views and child video
 * fragments, starts the local camera preview once live permissions are granted, joins the
 * audio-video room, and keeps the main area, the preview slots and the status bar in step with
 * room events. Link events fill linkAccounts, which is kept parallel by index to
 * mPreviewVideoFragments, and each change ends in refreshMainVideoArea. Room status strings choose
 * meetingWait, meetingProcessing or meetingEnd, and a one-second Timer passes ticks through
 * handler to update the duration text.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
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
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingStatusContract;
import com.netease.nim.chatroom.lanvonix.business.presenter.MeetingStatusPresenter;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements MeetingStatusContract.IView, so start, end and failure results from the status
 * presenter come back through onStartSuccess, onEndSuccess and onFail.
 */
@YXCreatePresenter(presenter = MeetingStatusPresenter.class)
public class Meeting2AdminFragment extends Meeting2BaseFragment implements MeetingStatusContract.IView {

    /**
     * Receives startMeeting and endMeeting requests from the command button and the exit dialog,
     * keyed by the segment id converted to a string.
     */
    @YXPresenterVariable
    MeetingStatusPresenter mStatusPresenter;

    /**
     * Milliseconds the admin command bar stays visible after MESSAGE_SHOW_COMMANDS before the
     * queued MESSAGE_HIDE_COMMANDS hides it again.
     */
    private static final int TIME_COMMANDS_SHOW = 5000;

    /**
     * Message codes for handler. The two tip codes share one branch, but having separate codes
     * lets the first and second tip be queued and removed independently.
     */
    private static final int MESSAGE_MEETING_TIMER = 1;
    private static final int MESSAGE_START_TIPS = 2;
    private static final int MESSAGE_SHOW_COMMANDS = 3;
    private static final int MESSAGE_HIDE_COMMANDS = 4;
    private static final int MESSAGE_START_TIPS2 = 5;

    //活动开始时间过后5分钟再次提示
    private static final long TIME_TIPS_INTERVAL = 5 * 60 * 1000;

    private View v_speaker_offline;
    private Button btn_command;
    private View v_admin_commands;
    private View v_back;
    private TextView tv_online_people;
    private TextView tv_duration;
    private TextView tv_mute_model;
    private FrameLayout v_speaker, v_admin;
    private LinearLayout v_link_videos;
    private View v_hint_content, v_admin_video_area;
    /**
     * Own media controls: refreshMainVideoArea decides which of them are visible, and
     * updateLinkIconStatus picks the on or off image for the video and audio switches.
     */
    private ImageView iv_admin_video_switch, iv_admin_audio_switch, iv_admin_camera_switch, iv_admin_share_video;
    private View tv_admin_share_open;
    private View v_admin_share_small_show;

    //切换摄像头
    private AVChatCameraCapturer mVideoCapturer;

    //是否主讲人
    private boolean isSpeaker;
    //会议时长
    private long duration;
    /**
     * Non-null only while the meeting is shown as in progress; btn_command treats null as "start"
     * and non-null as "end", and handler drops ticks whose timer is not this one.
     */
    private Timer mMeetingTimer;

    /**
     * Fixed preview slots for the creator and the speaker, taken from the layout in initViews and
     * compared by identity in onLinkOff.
     */
    private Meeting2VideoFragment mAdminFragment, mSpeakerFragment;

    /**
     * Preview slots in index order: 0 stays the creator fragment and 1 the speaker fragment, while
     * entries from 2 on are reordered when a linked account leaves so free slots end up last.
     */
    protected List<Meeting2VideoFragment> mPreviewVideoFragments = new ArrayList<>();

    /**
     * Account shown in each preview slot, parallel to mPreviewVideoFragments by index, with null
     * marking a free slot; initViews adds one null per fragment so both lists start with equal
     * size.
     */
    private List<String> linkAccounts = new ArrayList<>();

    protected Meeting2MessageFragment mMsgFragment;

    /**
     * Asks for live permissions; audio and video setup continues in onLivePermissionsGranted, so
     * nothing touches the camera or the room before that point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestLivePermission();
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // isSpeaker is set only here, so layout, button and exit decisions keep using the role
        // found when the intent was parsed.
        isSpeaker = Meeting2Util.isSelfSpeaker(mMeetingData);
    }

    @Override
    protected void initViews() {
        super.initViews();

        v_speaker_offline=findViewById(R.id.v_speaker_offline);
        v_admin_commands = findViewById(R.id.v_admin_commands);
        v_admin_video_area = findViewById(R.id.v_admin_video_area);
        tv_mute_model = findViewById(R.id.tv_mute_model);
        // Chat fragment; it is initialised with the meeting data only after permissions are
        // granted and also receives forwarded activity results.
        mMsgFragment = (Meeting2MessageFragment) getChildFragmentManager().findFragmentById(R.id.fragment_message);

        v_back = findViewById(R.id.v_back);
        tv_online_people = findViewById(R.id.tv_online_people);
        tv_duration = findViewById(R.id.tv_duration);
        btn_command = findViewById(R.id.btn_command);
        v_admin = findViewById(R.id.v_admin);
        v_speaker = findViewById(R.id.v_speaker);
        v_link_videos = findViewById(R.id.v_link_videos);
        v_hint_content = findViewById(R.id.v_hint_content);
        iv_admin_video_switch = findViewById(R.id.iv_admin_video_switch);
        iv_admin_audio_switch = findViewById(R.id.iv_admin_audio_switch);
        iv_admin_camera_switch = findViewById(R.id.iv_admin_camera_switch);
        iv_admin_share_video = findViewById(R.id.iv_admin_share_video);

        mAdminFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_admin_video);
        mSpeakerFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_speaker_video);
        // Order matters: index 0 creator, 1 speaker, and 2 to 4 the three link slots; the link
        // observer writes linkAccounts at these fixed indices.
        mPreviewVideoFragments.add(mAdminFragment);
        mPreviewVideoFragments.add(mSpeakerFragment);
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_first_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_second_video));
        mPreviewVideoFragments.add((Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_third_video));
        // Each fragment gets the meeting data and a matching null entry, so after this loop both
        // lists hold five entries.
        for (Meeting2VideoFragment fragment : mPreviewVideoFragments) {
            fragment.updateMeetingData(mMeetingData);
            linkAccounts.add(null);
        }

        // Hidden until a count is known; setOnlinePeople makes it visible when the first online
        // count arrives.
        tv_online_people.setVisibility(View.GONE);
        refreshMeetingStatusHint();
        refreshMainVideoArea();
        // Shows the command bar now; handling that message also queues the hide after
        // TIME_COMMANDS_SHOW.
        handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);

        v_admin_share_small_show = findViewById(R.id.v_admin_share_small_show);
        tv_admin_share_open = findViewById(R.id.tv_admin_share_open);
        // Hidden until onShareVideoStatusChange reports that sharing is on.
        v_admin_share_small_show.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Every control routes to the same onClick, which dispatches on the view id.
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

        // Both observers are added or removed with the same register flag as the base class, so
        // passing false with these same instances detaches them.
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerInteractionState(interactionStateObserver, register);
        Meeting2Helper.getInstance().getMeetingInteractionHelper().observerHandsState(handsStateObserver, register);
    }

    /**
     * Picks the large view and which preview renders in three cases: self is speaker, another
     * speaker exists, or there is no speaker, where the creator's stream becomes the main area.
     * For an ended room only the hint is shown, and the early return leaves every other view as it
     * was.
     */
    private void refreshMainVideoArea() {
        if("end".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())){
            v_hint_content.setVisibility(View.VISIBLE);
            return;
        }

        if (isSpeaker) {
            v_speaker.setVisibility(View.VISIBLE);
            v_admin.setVisibility(View.GONE);
            mAdminFragment.setNeedRender(false);    //标记不需要渲染
            mSpeakerFragment.setNeedRender(true);    //自己是主讲人, 只需要刷新主讲人预览即可, 不需要主画面
            v_speaker_offline.setVisibility(View.GONE);
            iv_admin_video_switch.setVisibility(View.VISIBLE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);
            iv_admin_camera_switch.setVisibility(View.VISIBLE);
        } else if (Meeting2Util.hasSpeaker(mMeetingData)) { //有主讲人
            AVChatManager.getInstance().setAsMainArea(mMeetingData.getSpeakerId(), null);
            v_speaker.setVisibility(View.VISIBLE);
            v_admin.setVisibility(View.GONE);
            mAdminFragment.setNeedRender(false);
            mSpeakerFragment.setNeedRender(true);
            iv_admin_video_switch.setVisibility(View.GONE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);
            iv_admin_camera_switch.setVisibility(View.GONE);
            iv_admin_share_video.setVisibility(View.GONE);
            if(Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getSpeakerId())){
                v_speaker_offline.setVisibility(View.GONE);
            }else{
                v_speaker_offline.setVisibility(View.VISIBLE);
            }
        }else {
            v_admin.setVisibility(View.VISIBLE);
            v_speaker.setVisibility(View.GONE);
            mAdminFragment.setNeedRender(true);
            mSpeakerFragment.setNeedRender(false);
            v_speaker_offline.setVisibility(View.GONE);
            iv_admin_video_switch.setVisibility(View.VISIBLE);
            iv_admin_audio_switch.setVisibility(View.VISIBLE);
            iv_admin_camera_switch.setVisibility(View.VISIBLE);
            AVChatManager.getInstance().setAsMainArea(mMeetingData.getCreator(), null);
            //如果没有主讲人,则设置管理员的视频窗口为主画面
        }

        // Share button visibility is decided last, so it overrides the hide in the second branch;
        // a lecturer who is not the speaker still sees it.
        if (Meeting2Util.isSelfLecturer(mMeetingData)) {
            iv_admin_share_video.setVisibility(View.VISIBLE);
        } else {
            iv_admin_share_video.setVisibility(View.GONE);
        }
    }

    /**
     * Assigns each linked account a preview slot: the creator to 0, the speaker to 1, and anyone
     * else to the helper's link index plus OFFSET.
     */
    MeetingLinkStateObserver interactionStateObserver = new MeetingLinkStateObserver() {
        // Count of fixed slots (creator and speaker) placed before the link slots, so link index 0
        // maps to slot 2.
        final static int OFFSET = 2;
        @Override
        public void onLinkOn(String account) {

            if (mMeetingData == null) { //已退出会议
                return;
            }
            //更新自己账号的连麦图标状态
            if (Meeting2Util.isSelfAccount(account)) {
                updateLinkIconStatus();
            }
            //显示连麦人视频画面
            if (linkAccounts.contains(account)) {//已在连麦列表中
                mPreviewVideoFragments.get(linkAccounts.indexOf(account)).onPreviewOn(account);
            } else {
                if (Meeting2Util.isCreator(account, mMeetingData)) {//管理员连麦
                    mAdminFragment.onPreviewOn(account);
                    linkAccounts.set(0, account);
                } else if (Meeting2Util.isSpeaker(account, mMeetingData)) {//主讲人连麦
                    mSpeakerFragment.onPreviewOn(account);
                    linkAccounts.set(1, account);
                } else {
                    // Example: getLinkIndex returns 1, so the fragment at index 3 shows the
                    // account and linkAccounts at index 3 records it.
                    int linkIndex = Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(account);
                    mPreviewVideoFragments.get(linkIndex + OFFSET).onPreviewOn(account);
                    linkAccounts.set(linkIndex + OFFSET, account);
                }
            }

            // Runs after every link-on, because a speaker linking must clear the offline overlay
            // shown by refreshMainVideoArea.
            refreshMainVideoArea();
        }

        @Override
        public void onLinkOff(String account) {

            if (mMeetingData == null) { //已退出会议
                return;
            }

            // Accounts that hold no slot are ignored, so a repeated link-off for the same account
            // does nothing.
            if (linkAccounts.contains(account)) {
                int index = linkAccounts.indexOf(account);
                Meeting2VideoFragment videoFragment = mPreviewVideoFragments.get(index);
                videoFragment.onPreviewOff();

                if (videoFragment == mAdminFragment) {//管理员退出
                    // The fixed creator and speaker slots are only cleared, never moved, so they
                    // keep indices 0 and 1.
                    linkAccounts.set(0, null);
                } else if (videoFragment == mSpeakerFragment) {//主讲人退出
                    linkAccounts.set(1, null);
                } else {//连麦人退出
                    // For a link slot, the account entry, its fragment and the child view all move
                    // to the end, keeping list indices and view order aligned; this relies on
                    // child i of v_link_videos holding the fragment at index i plus OFFSET.
                    // Example: slots 2 to 4 hold A, B, C and B leaves: linkAccounts ends with A,
                    // C, null, B's fragment moves to index 4, and child view 1 moves last.
                    linkAccounts.remove(account);
                    linkAccounts.add(null);

                    mPreviewVideoFragments.remove(videoFragment);
                    mPreviewVideoFragments.add(videoFragment);

                    //移动view到最后
                    View v = v_link_videos.getChildAt(index - OFFSET);
                    v_link_videos.removeViewAt(index - OFFSET);
                    v_link_videos.addView(v);
                }

                //刷新主画面
                refreshMainVideoArea();
            }
        }
    };

    /**
     * Any hand-state change refetches both counts instead of using the account and flag passed in.
     */
    MeetingHandsStateObserver handsStateObserver = (account, isHandUp) -> {
        //更新在线人数和举手人数
        updateOnlinePeople();
    };

    /**
     * Built without an explicit Looper, so it binds to the looper of the thread that creates the
     * fragment, and timer ticks and delayed tips run there; onDestroyView removes all five message
     * types.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_MEETING_TIMER:
                    // Ticks from a timer that is no longer current are ignored.
                    if (msg.obj != mMeetingTimer) break;
                    // Adds one second per tick, starting from the value meetingProcessing derived
                    // from the actual start time.
                    duration += 1000;
                    tv_duration.setText(String.format("进行中 %s", getDurationString(duration)));
                    break;
                case MESSAGE_START_TIPS:
                case MESSAGE_START_TIPS2:
                    // Both tip codes share this branch; if a tip dialog is already showing, the
                    // later tip is dropped rather than queued.
                    if (startTipDialog != null && startTipDialog.isShowing()) {
                        return;
                    }
                    startTipDialog = new ConfirmDialog2(mContext,
                            "", "即将到达活动开始时间， 请点击“开始会议”",
                            "开始会议", "暂不开始");
                    startTipDialog.setOnClickOkListener(() -> {
                        // Confirming clicks the command button, so the start passes through the
                        // same pending-activity and open-dialog checks as a manual tap.
                        btn_command.callOnClick();
                    });
                    startTipDialog.show();
                    break;
                case MESSAGE_SHOW_COMMANDS:
                    // Each show first removes the pending hide and then queues a new one, so
                    // repeated shows keep the bar up until TIME_COMMANDS_SHOW after the latest
                    // one.
                    v_admin_commands.setVisibility(View.VISIBLE);
                    handler.removeMessages(MESSAGE_HIDE_COMMANDS);
                    handler.sendEmptyMessageDelayed(MESSAGE_HIDE_COMMANDS, TIME_COMMANDS_SHOW);
                    break;
                case MESSAGE_HIDE_COMMANDS:
                    v_admin_commands.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.v_back: {
                onBackPressed();
            }
            break;
            case R.id.tv_online_people: {
                showOnlinePeopleDialog();
            }
            break;
            case R.id.btn_command: {
                // A null timer means the meeting is not shown as running, so the button starts it;
                // otherwise the same button ends it.
                if (mMeetingTimer == null) {
                    // A pending activity blocks starting whatever the room status is.
                    if ("pending".equals(mMeetingData.getMeetingDetailBean().getData().getActivityStatus())) {//活动未开始
                        new CustomTipsDialog2(getContext(), "活动未启动，无法开始会议", "知道了").show();
                        return;
                    }

                    // startDialog is kept so a second tap while it is open does not stack another
                    // start dialog.
                    if (startDialog != null && startDialog.isShowing()) {
                        return;
                    }

                    View v_start_content = LayoutInflater.from(mContext).inflate(R.layout.meeting_start_dialog, null);
                    ImageView iv_record = v_start_content.findViewById(R.id.iv_record);
                    // Recording is selected by default; each tap toggles it, and the state read
                    // when OK is pressed goes to startMeeting.
                    iv_record.setSelected(true);
                    iv_record.setOnClickListener(v1 -> iv_record.setSelected(!iv_record.isSelected()));
                    startDialog = new ConfirmDialog2(mContext,
                            "确认开始会议", v_start_content, "开始", false);
                    startDialog.show();
                    // The OK listener reads iv_record when it runs, so toggles made after the
                    // dialog opens still count.
                    startDialog.setOnClickOkListener(() -> mStatusPresenter.startMeeting(String.valueOf(mMeetingData.getMeetingDetailBean().getData().getSegmentId()), iv_record.isSelected()));
                } else {
                    ConfirmDialog2 dialog = new ConfirmDialog2(mContext, "您确认要结束会议吗？", "结束");
                    dialog.show();
                    // The result arrives in onEndSuccess or, on error, in onFail.
                    dialog.setOnClickOkListener(() -> mStatusPresenter.endMeeting(String.valueOf(mMeetingData.getMeetingDetailBean().getData().getSegmentId()), false));
                }
            }
            break;
            case R.id.iv_admin_video_switch: {
                // Toggles the own video link; the icons are redrawn only when onLinkOn reports the
                // own account.
                Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
            }
            break;
            case R.id.iv_admin_audio_switch: {
                Meeting2Helper.getInstance().switchLinkA(DemoCache.getAccount());
            }
            break;
            case R.id.iv_admin_camera_switch: {//切换摄像头
                // mVideoCapturer is null before the preview starts and after onDestroyView, so the
                // tap does nothing then.
                if (mVideoCapturer != null) {
                    mVideoCapturer.switchCamera();
                }
            }
            break;
            case R.id.v_admin_video_area: {
                // Clearing both pending messages before resending makes a tap on the video area
                // restart the full show period.
                handler.removeMessages(MESSAGE_SHOW_COMMANDS);
                handler.removeMessages(MESSAGE_HIDE_COMMANDS);
                handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
            }
            break;
            case R.id.iv_admin_share_video:
                mShareVideoHelper.switchShareVideoStatus();
                break;
            case R.id.tv_admin_share_open:
                mShareVideoHelper.showShareDialog();
                break;
        }
    }

    /**
     * Maps the own link state to icons: LINK_A shows audio on and video off, LINK_V video on and
     * audio off, LINK_VA both on, LINK_NO both off; tv_mute_model shows whenever the audio icon is
     * off.
     */
    private void updateLinkIconStatus() {
        switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(DemoCache.getAccount())) {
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

    /**
     * The speaker, or anyone while the room is not "processing", leaves at once, the speaker first
     * calling speakerLeave; anyone else in a running meeting gets the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (isSpeaker || !"processing".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {
            if (isSpeaker) {
                Meeting2Helper.getInstance().speakerLeave();
            }
            super.onBackPressed();
            return;
        }

        showExitDialog();
    }

    /**
     * Offers three choices: end the meeting through the presenter, leave without ending it by
     * finishing the activity once the notice is acknowledged, or cancel.
     */
    private void showExitDialog() {
        List<String> list = new ArrayList<>();
        list.add("结束");
        list.add("不结束,需要更换设备");
        list.add("取消");

        CustomListDialog<String> dialog = new CustomListDialog<String>(mContext, list) {
            @Override
            protected int bindItemLayout() {
                return R.layout.active_item_select_project;
            }

            @Override
            protected void setItemData(View view, int position, String item, boolean selected) {
                TextView tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
                tv_project_name.setText(item);
                //根据条目状态是否被选中来控制样式
                tv_project_name.setSelected(selected);
            }

            @Override
            protected boolean isShowTitleCancel() {
                return false;
            }

            @Override
            protected String setTitleText() {
                return "您是否结束本次会议";
            }

            @Override
            protected void onItemClick(View v, int position, String itemData) {

                // Positions follow the order of the list built above, so reordering those strings
                // changes which action each row triggers.
                switch (position) {
                    case 0:
                        mStatusPresenter.endMeeting(String.valueOf(mMeetingData.getMeetingDetailBean().getData().getSegmentId()), false);
                        break;
                    case 1:
                        CustomTipsDialog2 customTipsDialog2 = new CustomTipsDialog2(mContext, "会议室将会为您保留30分钟， 超过30分钟未重新进入，会议将自动结束", "知道了");
                        customTipsDialog2.show();
                        customTipsDialog2.setOnClickOkListener(() -> {
                            getActivity().finish();
                        });
                        break;
                    case 2:
                        dismiss();
                        break;
                }
            }
        };

        dialog.show();
    }

    /**
     * Order: preview and video parameters first, then the live push url, then entering the room,
     * so the session joins with video already set up; counts, chat and the main area follow.
     */
    @Override
    protected void onLivePermissionsGranted() {
        startPreview();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, mMeetingData.getPushUrl());
        mAVChatPresenter.enterAVChatRoom(mRoomId);

        //获取在线人数和举手人数
        updateOnlinePeople();
        //初始化聊天消息
        mMsgFragment.init(mMeetingData);


        refreshMainVideoArea();
    }

    /**
     * True while onStop has paused the lecturer's preview and muted the mic; onStart uses it to
     * undo exactly that pause once. It starts false, so the first onStart does nothing.
     */
    boolean previewFlag;

    @Override
    public void onStart() {
        super.onStart();

        if (previewFlag && Meeting2Util.isSelfLecturer(mMeetingData)) {
            previewFlag = false;
            AVChatManager.getInstance().startVideoPreview();
            // previewFlag is false at this point, so the mic is unmuted.
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!previewFlag && Meeting2Util.isSelfLecturer(mMeetingData)) {
            previewFlag = true;
            AVChatManager.getInstance().stopVideoPreview();
            // previewFlag is true at this point, so the mic is muted while the fragment is
            // stopped.
            AVChatManager.getInstance().setMicrophoneMute(previewFlag);
        }
    }

    /**
     * Stops the timer, drains every handler message so no tip or tick touches released views,
     * clears both slot lists together so they stay parallel, and then leaves the room and stops
     * RTC and video.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }

        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        handler.removeMessages(MESSAGE_MEETING_TIMER);
        handler.removeMessages(MESSAGE_SHOW_COMMANDS);
        handler.removeMessages(MESSAGE_HIDE_COMMANDS);
        linkAccounts.clear();
        mPreviewVideoFragments.clear();

        mVideoCapturer = null;

        mAVChatPresenter.leaveAVChatRoom(mRoomId);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * Only notifies Meeting2Helper; the timer and button change happen when onMeetingStart redraws
     * the status hint.
     */
    @Override
    public void onStartSuccess() {
        Meeting2Helper.getInstance().startMeeting();
    }

    @Override
    public void onEndSuccess(boolean isMeetingEnd) {
        Meeting2Helper.getInstance().endMeeting();

        // The activity closes only when the presenter reports that the meeting itself has ended.
        if (isMeetingEnd) {
            getActivity().finish();
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastManager.showMsgSystem(errorMsg);
        }
    }

    @Override
    public void onMemberIn(ChatRoomMember member) {
        super.onMemberIn(member);
        updateOnlinePeople();
    }

    @Override
    public void onMemberExit(ChatRoomMember member) {
        super.onMemberExit(member);
        updateOnlinePeople();
    }

    @Override
    public void onMemberUpdate(ChatRoomMember member) {
        super.onMemberUpdate(member);
        //连麦人会话状态更改
        if(linkAccounts.contains(member.getAccount())) {
            mPreviewVideoFragments.get(linkAccounts.indexOf(member.getAccount())).onPreviewOn(member.getAccount());
        }
    }

    @Override
    public void onCancelSpeaker(String currentSpeaker) {
        super.onCancelSpeaker(currentSpeaker);
        // When another account stops being speaker, the counts and main area are refreshed; for
        // the own account nothing is redrawn here, and isSpeaker keeps its value.
        if (!Meeting2Util.isSelfAccount(currentSpeaker)) {
            updateOnlinePeople();
            refreshMainVideoArea();
        }
    }

    @Override
    public void onMeetingStart() {
        super.onMeetingStart();

        //会议开始,取消开始会议提示
        handler.removeMessages(MESSAGE_START_TIPS);
        handler.removeMessages(MESSAGE_START_TIPS2);
        // Redraws the status bar from the current roomStatus, which now leads to meetingProcessing
        // if the room is "processing".
        refreshMeetingStatusHint();
    }

    @Override
    public void onMeetingEnd() {
        super.onMeetingEnd();

        // The status view and main area are redrawn before the room is left and RTC and video are
        // turned off.
        refreshMeetingStatusHint();
        refreshMainVideoArea();
        //会议结束, 则退出音视频房间, 断开直播, 关闭视频
        mAVChatPresenter.leaveAVChatRoom(mRoomId);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableRtc();
        AVChatManager.getInstance().disableVideo();
    }

    //更新在线人数和举手人数
    private void updateOnlinePeople() {
        // The count arrives asynchronously; the hands-up count is read when the callback runs, not
        // when the request was made.
        Meeting2Helper.getInstance().getMeetingMemberHelper().getOnlineMemberCount(getClass().getSimpleName(), (data1, onlineCount, data3) -> {
            setOnlinePeople(onlineCount, Meeting2Helper.getInstance().getMeetingInteractionHelper().getHandsUpCount());
        });
    }

    private void setOnlinePeople(int online, int handsUpCount) {
        tv_online_people.setVisibility(View.VISIBLE);
        // Html renders the hands-up part in the blue font colour; both values are ints to match
        // the two %d fields.
        tv_online_people.setText(Html.fromHtml(String.format("%d在线 | <font color='#5293F5'>%d举手</font>", online, handsUpCount)));
    }

    /**
     * Enables RTC, creates the camera capturer once and reuses it after that, then applies
     * live-mode video parameters before enableVideo and startVideoPreview.
     */
    private void startPreview() {
        //开启视频
        AVChatManager.getInstance().enableRtc();
        if (mVideoCapturer == null) {
            //创建视频采集模块
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }
        AVChatParameters avChatParameters = new AVChatParameters();
        avChatParameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);      //15帧率
        avChatParameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, new AVChatLiveCompositingLayout(0));   //设置直播布局模式
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        // Capture orientation is 0 for portrait and 1 for any other orientation, read only when
        // the preview starts.
        int orientation = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 0 : 1;

        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, orientation);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setParameters(avChatParameters);
        AVChatManager.getInstance().enableVideo();

        AVChatManager.getInstance().startVideoPreview();
    }

    //会议状态操作和提示
    private void refreshMeetingStatusHint() {
        // Each branch reads roomStatus again; any other status string leaves the status views
        // unchanged.
        if ("wait-start".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {//会议未开始
            meetingWait();
        } else if ("processing".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {//会议进行中
            meetingProcessing();
        } else if ("end".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {//会议已结束
            meetingEnd();
        }
    }

    /**
     * The speaker sees a waiting label and no button; everyone else gets the start button and the
     * scheduled start tips.
     */
    private void meetingWait() {
        if (isSpeaker) {
            btn_command.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            tv_duration.setText("会议未开始");
        } else {
            btn_command.setVisibility(View.VISIBLE);
            tv_duration.setVisibility(View.GONE);

            // tipDelay is the time left until the scheduled start. The first tip fires at the start
            // time and the second fires TIME_TIPS_INTERVAL (300000 ms) later. Each one is posted
            // only if it is more than 2 s away. Example: the start was 3 minutes ago, so tipDelay =
            // -180000. The first tip is skipped and the second fires in 120000 ms. If the start
            // was nearly 5 minutes ago or earlier, both tips are skipped.
            long tipDelay = mMeetingData.getMeetingDetailBean().getData().getStartTime() - System.currentTimeMillis();
            if (tipDelay > 2000) {
                handler.sendEmptyMessageDelayed(MESSAGE_START_TIPS, tipDelay);        //开始会议提示
            }

            tipDelay += TIME_TIPS_INTERVAL;
            if (tipDelay > 2000) {
                handler.sendEmptyMessageDelayed(MESSAGE_START_TIPS2, tipDelay);        //开始会议提示
            }
        }
        // Text and style are applied in both roles, including the speaker's hidden button.
        btn_command.setText("开始会议");
        btn_command.setTextColor(ContextCompat.getColor(mContext, com.lzy.okgo.R.color.color_ffffff));
        btn_command.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);
    }

    /**
     * Removes pending tips and ticks, recomputes elapsed time from the actual start, and replaces
     * any running timer so only one timer ticks.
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
        // Example: an actual start 90500 ms ago gives duration 90500, shown as 00:01:30, and each
        // tick then adds 1000.
        duration = System.currentTimeMillis() - mMeetingData.getMeetingDetailBean().getData().getActualStartTime();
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
        // The final local copy is sent with each tick, which lets handler tell this timer apart
        // from one that replaced it.
        final Timer timer = new Timer();
        mMeetingTimer = timer;
        // TimerTask runs off the main thread, so it only hands the tick to the handler, which
        // bumps the counter and updates the text.
        mMeetingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(MESSAGE_MEETING_TIMER, timer).sendToTarget();
            }
        }, 1000, 1000);
    }

    /**
     * Stops the tips and the timer in both roles and leaves the command button disabled with its
     * ended style; the speaker also gets an ended label.
     */
    private void meetingEnd() {
        if (isSpeaker) {
            btn_command.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
            tv_duration.setText("已结束");
        } else {
            btn_command.setVisibility(View.VISIBLE);
            tv_duration.setVisibility(View.GONE);

            // Seconds times 1000 gives milliseconds; for example 3725 s becomes 3725000 ms and
            // formats as 01:02:05.
            duration = mMeetingData.getMeetingDetailBean().getData().getCurrentDurationSecond() * 1000;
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
        btn_command.setEnabled(false);
        btn_command.setText("已结束");
        btn_command.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
        btn_command.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; hours are not capped at 24, so 90000000
     * ms gives 25:00:00.
     */
    private String getDurationString(long duration) {
        long hour = duration / (1000 * 60 * 60);
        long minute = duration % (1000 * 60 * 60) / (1000 * 60);
        long second = duration % (1000 * 60) / 1000;
        return String.format("%s:%s:%s", formate(hour), formate(minute), formate(second));
    }

    /**
     * Pads single digits with a leading zero; values of 10 or more, such as 100 hours, are
     * returned unchanged.
     */
    private String formate(long duration) {
        if (duration < 10) {
            return "0" + duration;
        } else {
            return String.valueOf(duration);
        }
    }

    //提示窗口
    ConfirmDialog2 startTipDialog;
    /**
     * Both dialogs are kept in fields so their isShowing checks can stop duplicates while one is
     * open.
     */
    ConfirmDialog2 startDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the chat fragment, the only child that this method passes them to.
        if (mMsgFragment != null) {
            mMsgFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onShareVideoStatusChange(boolean isShare) {
        // Shows the small shared-video indicator only while sharing is on.
        if (isShare) {
            v_admin_share_small_show.setVisibility(View.VISIBLE);
        } else {
            v_admin_share_small_show.setVisibility(View.GONE);
        }
    }
}
