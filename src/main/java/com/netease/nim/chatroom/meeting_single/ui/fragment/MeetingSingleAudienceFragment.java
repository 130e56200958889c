/*
 * Runs the audience screen of a single meeting as a state machine of WAITING, LIVE, INTERATION and
 * END, built on the base fragment's meeting data, AV chat presenter and room id. checkCurrentState
 * works out the next state from whether the meeting has ended and who has linked, and changeState
 * tears down the media of the old state before starting the new one. In LIVE the stream at the
 * meeting's pull URL plays through a VideoPlayer; in INTERATION the user's own camera joins the AV
 * room. Link callbacks keep a slot table that pairs five video fragments with linked accounts,
 * while a Handler auto-hides the controls and rotateScreen toggles full screen.
 */
package com.netease.nim.chatroom.meeting_single.ui.fragment;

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
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2MessageFragment;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2VideoFragment;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.meeting_single.util.MeetingSingleUtil;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingSingleAudienceFragment extends MeetingSingleBaseFragment
	implements VideoPlayer.VideoPlayerProxy, MeetingShareVideoObserver {
	
	/**
	 * Every session starts in WAITING; checkCurrentState then moves it on one step at a time as
	 * link events arrive.
	 */
	private AudienceState currentState = AudienceState.WAITING;
	
	/**
	 * The two values are Handler message codes for showing and hiding the control overlay.
	 */
	private static final int MESSAGE_SHOW_COMMANDS = 3;
	private static final int MESSAGE_HIDE_COMMANDS = 4;
	/**
	 * Passed both to the VideoPlayer constructor and to setVideoScalingMode, so the player is
	 * created with the same mode that is applied again after resume and rotation.
	 */
	private static final int DefaultVideoScalingMode = 2;
	/**
	 * The control overlay stays visible for 5000 ms after each show before the delayed hide
	 * message removes it.
	 */
	private static final int TIME_COMMANDS_SHOW = 5 * 1000;
	/**
	 * Slots 0 and 1 of mPreviewVideoFragments hold the creator and the speaker, so a link index
	 * from getLinkIndex plus 2 gives the fragment slot for any other linked user.
	 */
	private static final int PREVIEW_INDEX_OFFSET = 2;
	
	/**
	 * Only set while the state is LIVE; it is null in every other state and after
	 * releaseVideoPlayer.
	 */
	private VideoPlayer videoPlayer;
	
	private NEVideoView v_live_player;
	private ViewGroup v_main;
	private View v_back;
	private ImageView iv_back;
	
	private View v_audience_controllor; // 控制区域
	private View v_link_command; // 连麦命令
	
	private ImageView iv_audience_audio_switch; // 音频开关
	private ImageView iv_audience_video_switch; // 视频开关
	private ImageView iv_audience_camera_switch; // 切换前后摄像头
	private ImageView iv_audience_link_off; // 挂断连麦
	private ImageView iv_audience_refresh;
	
	// loading
	private PictureSpinView progress_audience_loading;
	
	// 全屏相关
	private boolean isFullScreen; // 是否全屏状态
	
	// 管理员联播信息
	private View v_admin_info;
	private ImageView iv_admin_avatar;
	
	private ImageView iv_full_screen;
	
	// offline
	private TextView tv_meeting_hint;
	
	// 拉流区
	private ViewGroup v_admin;
	private ViewGroup v_speaker;
	private View v_speaker_offline;
	private ViewGroup v_link_videos;
	
	// bottom
	private View v_btn_online_people;
	private TextView tv_online_people;
	private View v_btn_hands_up;
	private TextView tv_hands_up;
	
	// 共享视频小窗口
	private View v_audience_share_small_show;
	private TextView tv_audience_share_open;
	
	protected Meeting2MessageFragment mMsgFragment;
	
	/**
	 * Shows the controls first, which also arms their auto-hide. The live player SDK is
	 * initialised before checkCurrentState because that call may enter LIVE and open the stream at
	 * once.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
		
		NESDKConfig configs = new NESDKConfig();
		configs.privateConfig = new NEPlayerConfig();
		NELivePlayer.init(mContext, configs);
		
		checkCurrentState();
		updateOnlinePeople();
		
		mMsgFragment.init(mMeetingData);
	}
	
	/**
	 * Slot order in mPreviewVideoFragments matters: 0 is the admin fragment, 1 the speaker, and 2
	 * to 4 are the link fragments. linkAccounts gets one null per fragment, so both lists have
	 * five entries with matching indexes.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		v_live_player = (NEVideoView) findView(R.id.video_view);
		v_main = (ViewGroup) findViewById(R.id.v_main);
		v_back = findViewById(R.id.v_back);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		v_audience_controllor = findViewById(R.id.v_audience_controllor);
		v_link_command = findViewById(R.id.v_link_command);
		iv_audience_audio_switch = (ImageView) findViewById(R.id.iv_audience_audio_switch);
		iv_audience_video_switch = (ImageView) findViewById(R.id.iv_audience_video_switch);
		iv_audience_camera_switch = (ImageView) findViewById(R.id.iv_audience_camera_switch);
		iv_audience_link_off = (ImageView) findViewById(R.id.iv_audience_link_off);
		iv_audience_refresh = (ImageView) findViewById(R.id.iv_audience_refresh);
		progress_audience_loading = (PictureSpinView) findViewById(R.id.progress_audience_loading);
		v_admin_info = findViewById(R.id.v_admin_info);
		iv_admin_avatar = (ImageView) findViewById(R.id.iv_admin_avatar);
		iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
		tv_meeting_hint = (TextView) findViewById(R.id.tv_meeting_hint);
		v_admin = (ViewGroup) findViewById(R.id.v_admin);
		v_speaker = (ViewGroup) findViewById(R.id.v_speaker);
		v_speaker_offline = findViewById(R.id.v_speaker_offline);
		v_link_videos = (ViewGroup) findViewById(R.id.v_link_videos);
		v_btn_online_people = findViewById(R.id.v_btn_online_people);
		tv_online_people = (TextView) findViewById(R.id.tv_online_people);
		v_btn_hands_up = findViewById(R.id.v_btn_hands_up);
		tv_hands_up = (TextView) findViewById(R.id.tv_hands_up);
		v_audience_share_small_show = findViewById(R.id.v_audience_share_small_show);
		tv_audience_share_open = (TextView) findViewById(R.id.tv_audience_share_open);
		
		mMsgFragment = (Meeting2MessageFragment) getChildFragmentManager()
			.findFragmentById(R.id.fragment_message);
		mAdminFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_admin_video);
		mSpeakerFragment = (Meeting2VideoFragment) getChildFragmentManager().findFragmentById(
			R.id.fragment_speaker_video);
		
		mPreviewVideoFragments.add(mAdminFragment);
		mPreviewVideoFragments.add(mSpeakerFragment);
		mPreviewVideoFragments.add(
			(Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_first_video));
		mPreviewVideoFragments.add(
			(Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_second_video));
		mPreviewVideoFragments.add(
			(Meeting2VideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_third_video));
		
		// Each fragment needs the meeting data before any onPreviewOn call. The null placeholders
		// let later code use linkAccounts.set(index, ...) without growing the list.
		for (Meeting2VideoFragment fragment : mPreviewVideoFragments) {
			fragment.updateMeetingData(mMeetingData);
			linkAccounts.add(null);
		}
		
		refreshHandsupState();
	}
	
	/**
	 * The same flag registers or unregisters the link state, hands state and share video observers
	 * together, so they are always attached and detached as a set.
	 */
	@Override
	protected void registerObservers(boolean register) {
		super.registerObservers(register);
		Meeting2Helper.getInstance().getMeetingInteractionHelper().observerInteractionState(
			linkStateObserver, register);
		Meeting2Helper.getInstance().getMeetingInteractionHelper().observerHandsState(
			handsStateObserver, register);
		
		Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingShareVideo(
			this, register);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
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
	
	/**
	 * While in full screen, back leaves full screen instead of passing the press to the base
	 * class.
	 */
	@Override
	public void onBackPressed() {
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
			case R.id.iv_audience_audio_switch:
				Meeting2Helper.getInstance().switchLinkA(DemoCache.getAccount());
				break;
			case R.id.v_btn_online_people:
				showOnlinePeopleDialog();
				break;
			case R.id.v_btn_hands_up:
				// 举手，准备连麦
				Meeting2Helper.getInstance().handsUp(DemoCache.getAccount());
				refreshHandsupState();
				break;
			case R.id.v_back:
				onBackPressed();
				break;
			case R.id.iv_audience_link_off:
				Meeting2Helper.getInstance().endLink(DemoCache.getAccount());
				break;
			case R.id.iv_audience_video_switch:
				Meeting2Helper.getInstance().switchLinkV(DemoCache.getAccount());
				break;
			// A tap on the main area restarts the overlay cycle. Pending messages are removed
			// first so an older delayed hide cannot cut the new five seconds short.
			case R.id.v_main:
				handler.removeMessages(MESSAGE_SHOW_COMMANDS);
				handler.removeMessages(MESSAGE_HIDE_COMMANDS);
				handler.sendEmptyMessage(MESSAGE_SHOW_COMMANDS);
				break;
			// A tap on the overlay itself hides it at once and cancels any pending show or hide.
			case R.id.v_audience_controllor:
				handler.removeMessages(MESSAGE_SHOW_COMMANDS);
				handler.removeMessages(MESSAGE_HIDE_COMMANDS);
				handler.sendEmptyMessage(MESSAGE_HIDE_COMMANDS);
				break;
			case R.id.iv_audience_camera_switch:
				// The capturer exists only between doLink and leaveAVChatRoom, so outside
				// INTERATION this button does nothing.
				if (mVideoCapturer != null) {
					mVideoCapturer.switchCamera();
				}
				break;
			case R.id.iv_full_screen:
				rotateScreen();
				break;
			case R.id.tv_audience_share_open:
				mShareVideoHelper.showShareDialog();
				break;
			// In LIVE, changeState(LIVE) releases the current player and builds a new one, which
			// reloads the stream. In any other state the state is worked out again instead.
			case R.id.iv_audience_refresh:
				if (currentState == AudienceState.LIVE) {
					changeState(AudienceState.LIVE);
				} else {
					checkCurrentState();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Restores portrait first so the activity is not left in landscape, then leaves the AV room if
	 * still linked. Pending messages are dropped so the handler does not touch views that are
	 * gone. Both lists are cleared because initViews adds five entries to each again when the view
	 * is rebuilt.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isFullScreen) {
			rotateScreen();
		}
		if (currentState == AudienceState.INTERATION) {
			leaveAVChatRoom();
		}
		handler.removeMessages(MESSAGE_SHOW_COMMANDS);
		handler.removeMessages(MESSAGE_HIDE_COMMANDS);
		releaseVideoPlayer();
		linkAccounts.clear();
		mPreviewVideoFragments.clear();
	}
	
	/**
	 * SHOW makes the overlay visible and schedules its own HIDE, so a single SHOW message gives
	 * one five-second display.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_SHOW_COMMANDS:
					v_audience_controllor.setVisibility(View.VISIBLE);
					sendEmptyMessageDelayed(MESSAGE_HIDE_COMMANDS, TIME_COMMANDS_SHOW);
					break;
				case MESSAGE_HIDE_COMMANDS:
					v_audience_controllor.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Only changes to the user's own hands state affect the button, so events for other accounts
	 * are ignored.
	 */
	MeetingHandsStateObserver handsStateObserver = (account, state) -> {
		if (Meeting2Util.isSelfAccount(account)) {
			refreshHandsupState();
		}
	};
	
	/**
	 * Checks run in priority order: meeting ended, then self already linked, then self hands up,
	 * then creator or speaker linked. The text is reset first so only the hands-up branch shows
	 * its other label. The button is clickable only while self has raised a hand, or when creator
	 * or speaker is linked and self is neither linked nor raised.
	 */
	private void refreshHandsupState() {
		tv_hands_up.setText("举手");
		if (MeetingSingleUtil.isMeetingEnd(mMeetingData)) {
			v_btn_hands_up.setClickable(false);
			v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
		} else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
			v_btn_hands_up.setClickable(false);
			v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
		} else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().isHansUp(DemoCache.getAccount())) {
			v_btn_hands_up.setClickable(true);
			tv_hands_up.setText("已举手");
			v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ff999fa7);
		} else if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getCreator())
			|| Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getSpeakerId())) {
			v_btn_hands_up.setClickable(true);
			v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ff5293f5);
		} else {
			v_btn_hands_up.setClickable(false);
			v_btn_hands_up.setBackgroundResource(R.drawable.shape_oval_ffe1e0e5);
		}
	}
	
	/**
	 * WAITING means the host is not linked, LIVE means watching the pull stream, INTERATION means
	 * self is linked through the AV room, and END is final.
	 */
	private enum AudienceState {
		WAITING, LIVE, INTERATION, END
	}
	
	/**
	 * Returns true when changeState was called, and false when the state stays as it is. A meeting
	 * that has ended always yields END and true, so link callbacks stop early after the end. Each
	 * call moves at most one step: from WAITING with self already linked, the first call reaches
	 * LIVE and a later call reaches INTERATION.
	 */
	private boolean checkCurrentState() {
		boolean result = true;
		if (MeetingSingleUtil.isMeetingEnd(mMeetingData)) {
			changeState(AudienceState.END);
		} else if (currentState == AudienceState.WAITING) {
			// The host is the speaker when the meeting has one, otherwise the creator; LIVE starts
			// only once that host has linked.
			if (Meeting2Util.hasSpeaker(mMeetingData)) {
				if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getSpeakerId())) {
					changeState(AudienceState.LIVE);
				} else {
					result = false;
				}
			} else {
				// 没有主讲人时以创建者是否在线为准
				if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(mMeetingData.getCreator())) {
					changeState(AudienceState.LIVE);
				} else {
					result = false;
				}
			}
		} else if (currentState == AudienceState.LIVE) {
			// Self being linked takes precedence, so a linked audience member goes to INTERATION
			// before the host check is made.
			if (Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
				changeState(AudienceState.INTERATION);
			} else {
				if (Meeting2Util.hasSpeaker(mMeetingData)) {
					if (!Meeting2Helper.getInstance().getMeetingInteractionHelper()
						.hasLinked(mMeetingData.getSpeakerId())) {
						changeState(AudienceState.WAITING);
					} else {
						result = false;
					}
				} else {
					if (!Meeting2Helper.getInstance().getMeetingInteractionHelper()
						.hasLinked(mMeetingData.getCreator())) {
						changeState(AudienceState.WAITING);
					} else {
						result = false;
					}
				}
			}
		} else if (currentState == AudienceState.INTERATION) {
			if (!Meeting2Helper.getInstance().getMeetingInteractionHelper().hasLinked(DemoCache.getAccount())) {
				changeState(AudienceState.LIVE);
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		// Runs on every path, including no change, so the views always match currentState after
		// the call.
		refreshMainVideoArea();
		return result;
	}
	
	/**
	 * Applies view visibility for the current state. WAITING and END hide all video areas; LIVE
	 * shows only the pull player; INTERATION shows the link videos, the admin area and, only when
	 * the meeting has a speaker, the speaker area.
	 */
	private void refreshMainVideoArea() {
		refreshOfflineViewState();
		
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
			
			// Overrides the result of refreshOfflineViewState, so END always shows the offline
			// panel with its ended hint.
			v_speaker_offline.setVisibility(View.VISIBLE);
			tv_meeting_hint.setText("会议已结束");
		}
		
		refreshControllerBackIcon();
		refreshHandsupState();
	}
	
	/**
	 * The offline panel is shown whenever the host, meaning the speaker if there is one or else
	 * the creator, is not linked.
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
	 * With screen sharing on, the avatar panel stays hidden. Otherwise it shows the host's avatar
	 * when the host is linked with LINK_NO or LINK_A and hides it for LINK_V or LINK_VA, where the
	 * stream itself shows video.
	 */
	private void refreshLiveViewState() {
		if (Meeting2Helper.getInstance().isShareScreen()) {
			v_admin_info.setVisibility(View.GONE);
		} else {
			String account;
			if (Meeting2Util.hasSpeaker(mMeetingData)) {
				account = mMeetingData.getSpeakerId();
			} else {
				account = mMeetingData.getCreator();
			}
			
			switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(account)) {
				case LINK_NO:
				case LINK_A:
					v_admin_info.setVisibility(View.VISIBLE);
					// Member info may not be loaded yet; the panel is then shown without changing
					// the avatar image.
					ChatRoomMember member = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(
						account);
					if (member != null) {
						YXImageLoaderUtil.loadCirclImage(iv_admin_avatar, member.getAvatar());
					}
					break;
				case LINK_V:
				case LINK_VA:
					v_admin_info.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Sets the two toggle icons from the user's own link state, with each LINK_ value mapping to
	 * one on or off pair.
	 */
	private void updateLinkIconStatus() {
		switch (Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkState(
			DemoCache.getAccount())) {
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
			default:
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
	 * Created lazily in doLink and set back to null in leaveAVChatRoom, so a new capturer is built
	 * for each link session.
	 */
	private AVChatCameraCapturer mVideoCapturer;
	
	/**
	 * Entering INTERATION asks for permissions through requestLivePermission; joining the AV room
	 * happens only here, once they are granted.
	 */
	@Override
	protected void onLivePermissionsGranted() {
		super.onLivePermissionsGranted();
		doLink();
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
	
	/**
	 * When the member has a video slot, onPreviewOn is called again for that slot with the same
	 * account.
	 */
	@Override
	public void onMemberUpdate(ChatRoomMember member) {
		super.onMemberUpdate(member);
		if (linkAccounts.contains(member.getAccount())) {
			mPreviewVideoFragments.get(linkAccounts.indexOf(member.getAccount())).onPreviewOn(member.getAccount());
		}
	}
	
	@Override
	public void onCancelSpeaker(String account) {
		super.onCancelSpeaker(account);
		updateOnlinePeople();
		checkCurrentState();
	}
	
	private void updateOnlinePeople() {
		// The count is fetched asynchronously, and the label is written when the callback runs.
		Meeting2Helper.getInstance().getMeetingMemberHelper().getOnlineMemberCount(getClass().getSimpleName(),
			(success, result, code) -> setOnlinePeople(result));
	}
	
	/**
	 * For example, a count of 12 shows "12人 >".
	 */
	private void setOnlinePeople(int count) {
		tv_online_people.setVisibility(View.VISIBLE);
		tv_online_people.setText(String.format("%d人 >", count));
	}
	
	/**
	 * Tears down the old state first. Leaving LIVE hides the loader and releases the player.
	 * Leaving INTERATION turns off every preview, leaves the room and nulls each slot while
	 * keeping the list at five entries. Then it starts the new state: LIVE shows the loader and
	 * opens the stream, INTERATION requests permissions, and any other state only refreshes the
	 * views.
	 */
	private void changeState(AudienceState state) {
		if (currentState != null) {
			if (currentState == AudienceState.LIVE) {
				progress_audience_loading.setVisibility(View.GONE);
				releaseVideoPlayer();
			} else if (currentState == AudienceState.INTERATION) {
				for (Meeting2VideoFragment fragment : mPreviewVideoFragments) {
					fragment.onPreviewOff();
				}
				leaveAVChatRoom();
				for (int i = 0; i < linkAccounts.size(); i++) {
					linkAccounts.set(i, null);
				}
			}
		}
		
		currentState = state;
		
		if (state == AudienceState.LIVE) {
			progress_audience_loading.setVisibility(View.VISIBLE);
			initPullLiveVideo();
		} else if (currentState == AudienceState.INTERATION) {
			requestLivePermission();
		} else {
			refreshMainVideoArea();
		}
	}
	
	@Override
	public void onOnlineStatusChanged(boolean online) {
		super.onOnlineStatusChanged(online);
		if (online) {
			// Goes through changeState so the old player or AV room is released, and
			// checkCurrentState works out the state again from WAITING after reconnecting.
			changeState(AudienceState.WAITING);
			checkCurrentState();
		}
	}
	
	/**
	 * The player renders into v_live_player and reports back through this fragment's
	 * VideoPlayerProxy methods, such as onPrepared and onInfo.
	 */
	private void initPullLiveVideo() {
		videoPlayer = new VideoPlayer(mContext, v_live_player, null, mMeetingData.getPullUrl(), 0,
			MeetingSingleAudienceFragment.this, DefaultVideoScalingMode);
		videoPlayer.openVideo();
	}
	
	/**
	 * Undoes doLink: leaves the room, stops the preview, disables RTC and video, and drops the
	 * capturer.
	 */
	private void leaveAVChatRoom() {
		mAVChatPresenter.leaveAVChatRoom(mRoomId);
		AVChatManager.getInstance().stopVideoPreview();
		AVChatManager.getInstance().disableRtc();
		AVChatManager.getInstance().disableVideo();
		mVideoCapturer = null;
	}
	
	private void releaseVideoPlayer() {
		if (videoPlayer != null) {
			videoPlayer.resetVideo();
		}
		videoPlayer = null;
	}
	
	/**
	 * 开始连麦
	 */
	private void doLink() {
		// The front camera capturer is created and installed only once per link session; later
		// calls reuse it until leaveAVChatRoom clears it.
		AVChatManager.getInstance().enableRtc();
		if (mVideoCapturer == null) {
			mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(
				true);// 默认开启前置摄像头
			AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
		}
		
		AVChatParameters avChatParameters = new AVChatParameters();
		avChatParameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true); // 直播模式
		avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0); // 连麦者角色
		avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 0); // 裁剪比例
		// Taken from the current configuration, so joining while in landscape captures with
		// orientation 1.
		int orientation; // 竖屏为0，横屏为1
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = 0;
		} else {
			orientation = 1;
		}
		avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, orientation);
		avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false); // SDK内部旋转本地数据进行预览
		avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);
		avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true); // 视频帧处理
		AVChatManager.getInstance().setParameters(avChatParameters);
		AVChatManager.getInstance().enableVideo();
		AVChatManager.getInstance().startVideoPreview();
		mAVChatPresenter.enterAVChatRoom(mRoomId);
	}
	
	private int defaultHeight;
	
	/**
	 * Toggles full screen. defaultHeight holds 0 until the first call records the normal height of
	 * v_main, and that height is restored before each toggle. Leaving full screen therefore undoes
	 * MATCH_PARENT. Landscape is requested only when the visible video needs it: the pull player
	 * in LIVE, otherwise the speaker fragment if there is a speaker, else the admin fragment.
	 */
	private void rotateScreen() {
		if (defaultHeight == 0) {
			defaultHeight = v_main.getHeight();
		}
		ViewGroup.LayoutParams layoutParams = v_main.getLayoutParams();
		if (layoutParams.height != defaultHeight) {
			layoutParams.height = defaultHeight;
			v_main.setLayoutParams(layoutParams);
		}
		
		if (!isFullScreen) {
			isFullScreen = true;
			if (currentState == AudienceState.LIVE ? v_live_player.isNeedLandScape()
				: (Meeting2Util.hasSpeaker(mMeetingData) ? mSpeakerFragment
					.isNeedLandScape() : mAdminFragment.isNeedLandScape())) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			v_main.setLayoutParams(layoutParams);
		} else {
			isFullScreen = false;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// After turning back to portrait, the user's own slot preview is switched off and
				// on again so it restarts.
				if (currentState == AudienceState.INTERATION) {
					if (linkAccounts.contains(DemoCache.getAccount())) {
						mPreviewVideoFragments.get(linkAccounts.indexOf(DemoCache.getAccount())).onPreviewOff();
						mPreviewVideoFragments.get(linkAccounts.indexOf(DemoCache.getAccount())).onPreviewOn(
							DemoCache.getAccount());
					}
				}
			}
		}
		
		if (currentState == AudienceState.LIVE) {
			// Posted so the scaling mode is applied after the layout change has been handled on
			// the main thread.
			handler.post(() -> v_live_player.setVideoScalingMode(DefaultVideoScalingMode));
		}
		
		// Full screen stops rendering in the link slots held by users who are neither creator nor
		// speaker; leaving full screen starts it again.
		if (currentState == AudienceState.INTERATION) {
			for (int i = 0; i < linkAccounts.size(); i++) {
				if (linkAccounts.get(i) != null && !Meeting2Util.isCreatorOrSpeaker(linkAccounts.get(i), mMeetingData)) {
					mPreviewVideoFragments.get(i).setNeedRender(!isFullScreen);
				}
			}
		}
	}
	
	private Meeting2VideoFragment mAdminFragment;
	private Meeting2VideoFragment mSpeakerFragment;
	/**
	 * Parallel to linkAccounts: index i holds the fragment that shows the account at linkAccounts
	 * index i.
	 */
	protected List<Meeting2VideoFragment> mPreviewVideoFragments = new ArrayList<Meeting2VideoFragment>();
	
	/**
	 * Always the same size as mPreviewVideoFragments, using null for empty slots; slot 0 is for
	 * the creator and slot 1 for the speaker.
	 */
	private List<String> linkAccounts = new ArrayList<String>();
	
	MeetingLinkStateObserver linkStateObserver = new MeetingLinkStateObserver() {
		@Override
		public void onLinkOn(String account) {
			// If the state changed, changeState has already rebuilt the screen, so there is no
			// slot work left to do. Slots are tracked only while self is in INTERATION.
			if (checkCurrentState()) {
				return;
			}
			if (currentState != AudienceState.INTERATION) {
				return;
			}
			
			// An account that already has a slot reuses it. Otherwise the creator goes to slot 0,
			// the speaker to slot 1, and others to link index plus 2, so link index 1 maps to slot
			// 3.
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
					int index =
						Meeting2Helper.getInstance().getMeetingInteractionHelper().getLinkIndex(account);
					
					mPreviewVideoFragments.get(index + PREVIEW_INDEX_OFFSET).onPreviewOn(account);
					linkAccounts.set(index + PREVIEW_INDEX_OFFSET, account);
					// A new slot gets the same render rule that rotateScreen applies, so it stays
					// blank while in full screen.
					mPreviewVideoFragments.get(index + PREVIEW_INDEX_OFFSET).setNeedRender(!isFullScreen);
				}
			}
		}
		
		@Override
		public void onLinkOff(String account) {
			if (checkCurrentState()) {
				return;
			}
			if (currentState != AudienceState.INTERATION) {
				return;
			}
			
			// The creator and speaker slots are cleared in place. Another slot is moved to the
			// end, along with its fragment and its child view in v_link_videos, which keeps both
			// lists and the view order matching. For example, [c, s, a, b, null] with a leaving
			// becomes [c, s, b, null, null] and view 0 moves last.
			if (linkAccounts.contains(account)) {
				int index = linkAccounts.indexOf(account);
				Meeting2VideoFragment fragment = mPreviewVideoFragments.get(index);
				fragment.onPreviewOff();
				if (fragment == mAdminFragment) {
					linkAccounts.set(0, null);
				} else if (fragment == mSpeakerFragment) {
					linkAccounts.set(1, null);
				} else {
					linkAccounts.remove(account);
					linkAccounts.add(null);
					mPreviewVideoFragments.remove(fragment);
					mPreviewVideoFragments.add(fragment);
					View v = v_link_videos.getChildAt(index - PREVIEW_INDEX_OFFSET);
					v_link_videos.removeViewAt(index - PREVIEW_INDEX_OFFSET);
					v_link_videos.addView(v);
				}
			}
		}
	};
	
	/**
	 * Ending the meeting makes checkCurrentState choose END, which tears down the current media
	 * through changeState.
	 */
	@Override
	public void onMeetingEnd() {
		super.onMeetingEnd();
		checkCurrentState();
	}
	
	/**
	 * Results are passed on to the message fragment, which is the one that starts activities for
	 * results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mMsgFragment != null) {
			mMsgFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The player is paused and resumed only in LIVE. The scaling mode is set again on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (currentState == AudienceState.LIVE) {
			if (videoPlayer != null) {
				videoPlayer.onActivityResume();
				v_live_player.setVideoScalingMode(DefaultVideoScalingMode);
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (currentState == AudienceState.LIVE) {
			if (videoPlayer != null) {
				videoPlayer.onActivityPause();
			}
		}
	}
	
	/**
	 * previewFlag records that onStop paused the preview, so each pause is undone once here. The
	 * microphone is unmuted by passing the flag after it is reset to false.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (previewFlag && currentState == AudienceState.INTERATION) {
			previewFlag = false;
			AVChatManager.getInstance().startVideoPreview();
			AVChatManager.getInstance().setMicrophoneMute(previewFlag);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// In the background the camera preview stops and the microphone is muted, but the user
		// stays in the AV room.
		if (!previewFlag && currentState == AudienceState.INTERATION) {
			previewFlag = true;
			AVChatManager.getInstance().stopVideoPreview();
			AVChatManager.getInstance().setMicrophoneMute(previewFlag);
		}
	}
	
	/**
	 * The message list gets a bottom margin equal to the small share window's height while it is
	 * shown, so messages are not hidden behind it; the margin goes back to 0 when it closes.
	 */
	@Override
	public void onShareVideoStatusChange(boolean open) {
		if (open) {
			v_audience_share_small_show.setVisibility(View.VISIBLE);
			mMsgFragment.setMsgListBottomMargin(v_audience_share_small_show.getLayoutParams().height);
		} else {
			mMsgFragment.setMsgListBottomMargin(0);
			v_audience_share_small_show.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opening a shared video leaves full screen first.
	 */
	@Override
	public void onShareVideo(boolean open) {
		if (open && isFullScreen) {
			rotateScreen();
		}
	}
	
	boolean previewFlag;
	
	@Override
	public void onError() {
		LogUtil.d(TAG, "on error, show finish interaction_group_layout");
	}
	
	/**
	 * Once the stream is prepared the views are refreshed, which is the LIVE refresh that
	 * changeState itself skips.
	 */
	@Override
	public void onPrepared() {
		refreshMainVideoArea();
	}
	
	@Override
	public void onCompletion() {
	}
	
	@Override
	public boolean isDisconnected() {
		return false;
	}
	
	@Override
	public void onInfo(NELivePlayer player, int what, int extra) {
		// 3: 视频开始渲染
		if (what == 3) {
			// Hides the loader that changeState showed on entering LIVE.
			progress_audience_loading.setVisibility(View.GONE);
		}
		
	}
	
}
