/*
 * Shows a meeting's video streams: item 0 of the adapter's list is drawn in the large main view,
 * the rest in a horizontal strip, and one stream can be moved into a full-screen view taken from
 * the activity layout. The RTC callbacks (join, change, leave, screen mode) edit the adapter's
 * list in place and then pass each edit through updateVideos, which notifies the adapter and keeps
 * the main and full-screen views in step. checkVisibility then works out which controls, strip and
 * placeholder to show. findIndexToAdd orders the strip by user type and stream type, and
 * changeMainScreen swaps a strip item into slot 0. Show messages on a Handler reveal overlay
 * controls and queue their own hide three seconds later.
 */
package com.lanvonix.live.module.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.ui.adapter.MeetingLiveVideoAdapter;
import com.lanvonix.live.module.ui.dialog.MeetingLongTapSetDialog;
import com.lanvonix.shangxueyuan.R;

import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.widget.RtcVideoView;

import java.util.ArrayList;

// 会议视频列表
public class MeetingVideosFragment extends MeetingLiveBaseFragment {

    /**
     * Message codes for mHandler: a SHOW message makes its controller visible and queues the
     * matching HIDE.
     */
    private static final int MSG_FULL_SHOW_CONTROLLER = 100;
    private static final int MSG_FULL_HIDE_CONTROLLER = 101;
    private static final int MSG_VIDEO_SHOW_CONTROLLER = 102;
    private static final int MSG_VIDEO_HIDE_CONTROLLER = 103;
    /**
     * Delay in milliseconds (3000) before a shown controller hides itself.
     */
    private static final int TIME_CONTROLLER_SHOW = 3 * 1000;

    /**
     * Runs on the looper of the thread that builds the fragment. Callers remove pending messages
     * of a pair before sending a new one, so a stale hide cannot close a freshly shown controller.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FULL_SHOW_CONTROLLER:
                    v_full_screen_controller.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_FULL_HIDE_CONTROLLER, TIME_CONTROLLER_SHOW);
                    break;
                case MSG_FULL_HIDE_CONTROLLER:
                    v_full_screen_controller.setVisibility(View.GONE);
                    break;
                case MSG_VIDEO_SHOW_CONTROLLER:
                    ll_video_bottom_control.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_VIDEO_HIDE_CONTROLLER, TIME_CONTROLLER_SHOW);
                    break;
                case MSG_VIDEO_HIDE_CONTROLLER:
                    ll_video_bottom_control.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * The full-screen views belong to the activity layout rather than this fragment's view, so
     * initView finds them through mActivity.
     */
    protected View v_full_screen;
    protected RtcVideoView rtc_full_screen;
    protected View v_full_screen_back;
    protected View v_full_screen_controller;
    protected View rl_main_video;
    protected View v_meeting_status;
    protected ImageView iv_meeting_status;
    protected TextView tv_meeting_status;
    private ImageView iv_small_videos_control;
    protected RtcVideoView rtc_main_video;
    protected RecyclerView rv_rtc_videos;
    protected View rl_controller;
    protected View ll_video_bottom_control;
    protected TextView tv_mute_all_audio;
    protected View btn_full_screen;

    private LinearLayoutManager mLayoutManager;
    private MeetingLiveVideoAdapter mVideosAdapter;
    /**
     * Whether the strip of secondary videos is shown outside full screen. It is toggled by
     * iv_small_videos_control and read by checkVisibility.
     */
    private boolean mShowSmallVideos;
    /**
     * True between showFullScreen(true) and showFullScreen(false). While true, new streams are
     * never placed at index 0, and screen-mode changes are ignored.
     */
    private boolean mFullScreen;
    /**
     * The stream shown in full screen. It is set from item 0 on entry, matched by uuid in
     * updateVideos, and cleared on exit.
     */
    private RtcVideoData mFullVideoData;
    /**
     * Created on first long press and reused afterwards.
     */
    private MeetingLongTapSetDialog meetingLongTapSetDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_fragment_videos, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses getView() here because the view exists only after onCreateView. initListeners must
        // run after initView, since it uses the adapter and views set there.
        initView(getView());
        initListeners();
    }

    private void initView(View rootView) {
        v_full_screen = mActivity.findViewById(R.id.v_full_screen);
        rtc_full_screen = mActivity.findViewById(R.id.rtc_full_screen);
        v_full_screen_controller = mActivity.findViewById(R.id.v_full_screen_controller);
        v_full_screen_back = mActivity.findViewById(R.id.v_full_screen_back);
        rtc_full_screen.setChannelContext(mChannelContext);

        rl_main_video = rootView.findViewById(R.id.rl_main_video);
        v_meeting_status = rootView.findViewById(R.id.v_meeting_status);
        iv_meeting_status = rootView.findViewById(R.id.iv_meeting_status);
        tv_meeting_status = rootView.findViewById(R.id.tv_meeting_status);
        rtc_main_video = rootView.findViewById(R.id.rtc_main_video);
        rv_rtc_videos = rootView.findViewById(R.id.rv_rtc_videos);
        rl_controller = rootView.findViewById(R.id.rl_controller);
        ll_video_bottom_control = rootView.findViewById(R.id.ll_video_bottom_control);
        tv_mute_all_audio = rootView.findViewById(R.id.tv_mute_all_audio);
        btn_full_screen = rootView.findViewById(R.id.btn_full_screen);
        iv_small_videos_control = mActivity.findViewById(R.id.iv_small_videos_control);

        // Strip setup: a horizontal list with a transparent divider and animations turned off, so
        // that swaps in changeMainScreen redraw at once.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_rtc_videos.setLayoutManager(mLayoutManager);
        mVideosAdapter = new MeetingLiveVideoAdapter(mContext, mChannelContext);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.meeting_custom_transparent_divider));
        rv_rtc_videos.addItemDecoration(dividerItemDecoration);
        rv_rtc_videos.setAdapter(mVideosAdapter);
        rtc_main_video.setChannelContext(mChannelContext);
        closeDefaultAnimator(rv_rtc_videos);
        // The strip starts visible. The bottom controls are shown once and hide themselves after
        // three seconds.
        mShowSmallVideos = true;
        checkVisibility();
        mHandler.sendEmptyMessage(MSG_VIDEO_SHOW_CONTROLLER);
    }


    protected void initListeners() {
        v_full_screen.setOnClickListener(this::onClick);
        v_full_screen_back.setOnClickListener(this::onClick);
        rtc_main_video.setOnClickListener(this::onClick);
        tv_mute_all_audio.setOnClickListener(this::onClick);
        btn_full_screen.setOnClickListener(this::onClick);
        iv_small_videos_control.setOnClickListener(this::onClick);
        rl_controller.setOnClickListener(this::onClick);
        // A long press on the main area opens the settings dialog for the stream in slot 0. It
        // returns false when the list is empty, so the press is not consumed.
        rl_controller.setOnLongClickListener((v)->{
            if (mVideosAdapter.getItemCount() == 0) {
                return false;
            }
            showMeetingLongTapSetDialog(mVideosAdapter.getData(0));
            return true;
        });

        // Tapping a strip item makes it the main video. The channel is then sent a copy of the new
        // order, so later list edits do not change what was sent.
        mVideosAdapter.setOnItemClickListener((view, rtcVideoData, position) -> {
            changeMainScreen(position, rtcVideoData);
            mChannelContext.notifyRtcTranscodingChanged(new ArrayList<>(mVideosAdapter.getData()));
        });
        mVideosAdapter.setOnLongItemClickListener((view, rtcVideoData, position) -> showMeetingLongTapSetDialog(rtcVideoData));
    }

    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_full_screen_back:
                mHandler.removeMessages(MSG_FULL_SHOW_CONTROLLER);
                showFullScreen(false);
                break;
            case R.id.v_full_screen:
                // Tapping the full-screen area toggles its controller. Both pending messages are
                // dropped first, so a hide queued by an earlier show cannot fire out of turn.
                mHandler.removeMessages(MSG_FULL_SHOW_CONTROLLER);
                mHandler.removeMessages(MSG_FULL_HIDE_CONTROLLER);
                if (v_full_screen_controller.getVisibility() == View.VISIBLE) {
                    mHandler.sendEmptyMessage(MSG_FULL_HIDE_CONTROLLER);
                } else {
                    mHandler.sendEmptyMessage(MSG_FULL_SHOW_CONTROLLER);
                }
                break;
            case R.id.btn_full_screen:
                showFullScreen(true);
                break;
            case R.id.tv_mute_all_audio:
                // Passes true (mute everyone) when audioMute is 0, and false otherwise, so the
                // button acts as a toggle.
                mChannelContext.muteAllAudio(mChannelContext.getChannelInfo().audioMute == 0);
                break;
            case R.id.iv_small_videos_control:
                mShowSmallVideos = !mShowSmallVideos;
                checkVisibility();
                break;
            case R.id.rl_controller:
                // Same toggle as for the full-screen controller, applied to the bottom control
                // bar.
                mHandler.removeMessages(MSG_VIDEO_SHOW_CONTROLLER);
                mHandler.removeMessages(MSG_VIDEO_HIDE_CONTROLLER);
                if (ll_video_bottom_control.getVisibility() == View.VISIBLE) {
                    mHandler.sendEmptyMessage(MSG_VIDEO_HIDE_CONTROLLER);
                } else {
                    mHandler.sendEmptyMessage(MSG_VIDEO_SHOW_CONTROLLER);
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // While in full screen, Back only leaves full screen and consumes the event.
        if (mFullScreen) {
            showFullScreen(false);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Entering reads item 0, so the list must not be empty; btn_full_screen is visible only when
     * it has items. Leaving uses mFullVideoData, so it must follow an entry.
     */
    protected void showFullScreen(boolean full) {
        mFullScreen = full;
        if (full) {
            v_full_screen.setVisibility(View.VISIBLE);
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 按顺序取第一个，后面逻辑会切换屏幕显示人
            mFullVideoData = mVideosAdapter.getData(0);
            // The stream is detached from its current view before being attached to the
            // full-screen view.
            mFullVideoData.releaseParent();
            rtc_full_screen.setData(mFullVideoData, false, true);
            mHandler.sendEmptyMessage(MSG_FULL_SHOW_CONTROLLER);
            // Secondary surfaces from index 1 on are hidden while full screen covers them;
            // checkVisibility shows them again on exit if the strip is on.
            for (int i = 1; i < mVideosAdapter.getItemCount(); i++) {
                if (mVideosAdapter.getData(i).getSurfaceView() != null) {
                    mVideosAdapter.getData(i).getSurfaceView().setVisibility(View.GONE);
                }
            }
        } else {
            mHandler.removeMessages(MSG_FULL_SHOW_CONTROLLER);
            mHandler.removeMessages(MSG_FULL_HIDE_CONTROLLER);
            v_full_screen.setVisibility(View.GONE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // On exit the stream is detached from the full-screen view. If it is still in the
            // list, a change update redraws its row, and at index 0 it is placed back in the main
            // view.
            mFullVideoData.releaseParent();
            int i = indexOfRtcVideo(mFullVideoData);
            if(i!=-1){
                updateVideos(i, 3, mFullVideoData);
            }
            mFullVideoData = null;
        }
        checkVisibility();
    }

    private void showMeetingLongTapSetDialog(RtcVideoData rtcVideoData) {
        // Only the stream's own user or an admin may open the dialog; for anyone else the long
        // press does nothing.
        if (!mChannelContext.isSelfUid(rtcVideoData.getUser().uid) && !mChannelContext.isSelfAdmin()) {
            return;
        }
        if (meetingLongTapSetDialog == null) {
            meetingLongTapSetDialog = MeetingLongTapSetDialog.newInstance(mChannelContext);
        }
        meetingLongTapSetDialog.setUserDataArgument(rtcVideoData.getUser(), rtcVideoData.getStreamType(), 0);
        meetingLongTapSetDialog.show(getFragmentManager(), "meetingLongTapSetDialog");
    }

    private void closeDefaultAnimator(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Sets every default item animation duration to zero and turns off change animations, so
        // rows are updated in place.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onRtcUserJoin(int uid, RtcVideoData rtcVideoData) {
        int index = 0;
        // 主视频流，放到第一位。 如果有已经在滚动的主流，替换顺序
        boolean isMainStream = !mFullScreen && rtcVideoData.getStreamId() == this.mChannelContext.getChannelInfo().mode.getHomeScreen();
        if (!isMainStream) {
            index = findIndexToAdd(mFullScreen ? 1 : 0, rtcVideoData);
        }
        // Index 0 on an empty list is a plain insert that also fills the main view. Otherwise the
        // stream is appended and then swapped to the front, which moves the old main stream into
        // its sorted place in the strip.
        if (index == 0) {
            if (mVideosAdapter.getItemCount() == 0) {
                mVideosAdapter.getData().add(index, rtcVideoData);
                updateVideos(index, 1, rtcVideoData);
            } else {
                int i = mVideosAdapter.getItemCount();
                mVideosAdapter.getData().add(i, rtcVideoData);
                updateVideos(i, 1, rtcVideoData);
                changeMainScreen(i, rtcVideoData);
            }
        } else {
            mVideosAdapter.getData().add(index, rtcVideoData);
            updateVideos(index, 1, rtcVideoData);
        }
        // 加入视频流
        mChannelContext.notifyRtcTranscodingChanged(new ArrayList<>(mVideosAdapter.getData()));
        checkVisibility();
    }

    @Override
    public void onRtcUserChanged(int uid, RtcVideoData rtcVideoData) {
        // Matches by uuid. The stream id is compared before replacing the entry, and the channel
        // is told about a new list only when that id changed.
        int i = indexOfRtcVideo(rtcVideoData);
        if (i != -1) {
            // 判断流是否变化
            boolean isStreamChanged = rtcVideoData.getStreamId() != mVideosAdapter.getData(i).getStreamId();
            mVideosAdapter.getData().set(i, rtcVideoData);
            updateVideos(i, 3, rtcVideoData);
            if (isStreamChanged) {
                // 加入视频流
                mChannelContext.notifyRtcTranscodingChanged(new ArrayList<>(mVideosAdapter.getData()));
            }
        }
        checkVisibility();
    }

    @Override
    public void onRtcUserLeave(int uid, RtcVideoData rtcVideoData) {
        int i = indexOfRtcVideo(rtcVideoData);
        if (i != -1) {
            // The leaving stream is detached and released before removal; updateVideos then
            // refills the main view if slot 0 was removed.
            rtcVideoData.releaseParent();
            rtcVideoData.releaseData();
            mVideosAdapter.getData().remove(i);
            updateVideos(i, 2, rtcVideoData);

            // When the local user is a speaker or an admin, a toast names the user who hung up,
            // unless that user is also a speaker or an admin.
            if (mChannelContext.isSpeakerUid(this.mChannelContext.getLocalUid()) || mChannelContext.isSelfAdmin()) {
                // 自己是老师或者管理员时，做提示
                if (!mChannelContext.isSpeakerUid(uid) && !mChannelContext.isAdminUid(uid)) {
                    YXToastUtil.showToast(String.format("%s的连线已挂断", rtcVideoData.getUser().nickname));
                }
            }
        }

        // 离开视频流
        mChannelContext.notifyRtcTranscodingChanged(new ArrayList<>(mVideosAdapter.getData()));
        checkVisibility();
    }

    @Override
    public void onScreenModeChanged(ScreenMode screenMode) {
        super.onScreenModeChanged(screenMode);
        if (mFullScreen) {
            return;
        }
        if (screenMode == null) {
            return;
        }
        // Starts at 1 because slot 0 is already the main view; the first strip item whose stream
        // id is the new home screen becomes main.
        for (int i = 1; i < mVideosAdapter.getItemCount(); i++) {
            if (screenMode.getHomeScreen() == mVideosAdapter.getData(i).getStreamId()) {
                changeMainScreen(i, mVideosAdapter.getData(i));
                break;
            }
        }
    }

    @Override
    public void onAllAudioMute(int audioMute) {
        super.onAllAudioMute(audioMute);
        // Value 1 means everyone is muted: the button then offers to unmute and is drawn
        // unselected.
        if (audioMute == 1) {
            tv_mute_all_audio.setText("取消全体静音");
            tv_mute_all_audio.setSelected(false);
        } else {
            tv_mute_all_audio.setText("全体静音");
            tv_mute_all_audio.setSelected(true);
        }
    }

    // changeType: 1 插入, 2 移除, 3 变化
    private void updateVideos(int start, int changeType, RtcVideoData rtcVideoData) {
        // The full-screen stream is handled first. On removal, full screen is closed and the
        // adapter is still notified. On change, only the full-screen view is refreshed and the
        // method returns, so the adapter row is not notified.
        if (mFullScreen && mFullVideoData.getUuid() == rtcVideoData.getUuid()) {
            if (changeType == 2) {
                showFullScreen(false);
            }else if(changeType == 3){
                mFullVideoData = rtcVideoData;
                rtc_full_screen.setData(mFullVideoData);
                return;
            }
        }
        if (changeType == 1) {
            mVideosAdapter.notifyItemInserted(start);
        } else if (changeType == 2) {
            mVideosAdapter.notifyItemRemoved(start);
        } else if (changeType == 3) {
            mVideosAdapter.notifyItemChanged(start);
        }

        // Any edit at index 0 also updates the main view and the channel's main video id. After a
        // removal with items left, the new item 0 is detached from the strip first so the main
        // view can take it.
        if (start == 0) {
            if (changeType == 2 && mVideosAdapter.getItemCount() > 0) {
                rtcVideoData = mVideosAdapter.getData(0);
                // 如果是退出的页面，重新放置第一位的流
                rtcVideoData.releaseParent();
            }
            if (rtcVideoData != null) {
                mChannelContext.setMainVideoUid(rtcVideoData.getStreamId());
                rtc_main_video.setData(rtcVideoData, true);
            }
        }
    }

    private void checkVisibility() {
        // With no streams, a placeholder replaces the main video. Its text and icon depend on
        // meetingStatus: 0 shows the not-started state, and any other value shows the
        // speaker-offline state.
        if (mVideosAdapter.getItemCount() == 0) {
            btn_full_screen.setVisibility(View.GONE);
            tv_mute_all_audio.setVisibility(View.GONE);
            v_meeting_status.setVisibility(View.VISIBLE);
            rtc_main_video.setVisibility(View.GONE);

            if (mChannelContext.getChannelInfo().meetingStatus == 0) {
                tv_meeting_status.setText("会议未开始…");
                iv_meeting_status.setImageResource(R.drawable.ic_meeting_status_waiting);
            } else {
                tv_meeting_status.setText("主讲人在路上…");
                iv_meeting_status.setImageResource(R.drawable.ic_meeting_status_speaker_offline);
            }

            iv_small_videos_control.setVisibility(View.GONE);
        } else {
            // The mute-all button is hidden first and shown again below only for an admin when
            // more than one stream is present.
            btn_full_screen.setVisibility(View.VISIBLE);
            tv_mute_all_audio.setVisibility(View.GONE);
            rtc_main_video.setVisibility(View.VISIBLE);
            v_meeting_status.setVisibility(View.GONE);

            // 有多路视频的情况
            if (mVideosAdapter.getItemCount() > 1) {
                iv_small_videos_control.setVisibility(View.VISIBLE);
                rv_rtc_videos.setVisibility(View.VISIBLE);
                if (mChannelContext.isSelfAdmin()) {
                    tv_mute_all_audio.setVisibility(View.VISIBLE);
                }
                // 非全屏
                if (!mFullScreen) {
                    if (mShowSmallVideos) {
                        rv_rtc_videos.setVisibility(View.VISIBLE);
                        iv_small_videos_control.setImageResource(R.drawable.ic_meeting_hide_small_videos);
                        // 滚动屏幕
                        for (int i = 1; i < mVideosAdapter.getItemCount(); i++) {
                            if (mVideosAdapter.getData(i).getSurfaceView() != null) {
                                mVideosAdapter.getData(i).getSurfaceView().setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        rv_rtc_videos.setVisibility(View.GONE);
                        iv_small_videos_control.setImageResource(R.drawable.ic_meeting_show_small_videos);
                        // 滚动屏幕
                        for (int i = 1; i < mVideosAdapter.getItemCount(); i++) {
                            if (mVideosAdapter.getData(i).getSurfaceView() != null) {
                                mVideosAdapter.getData(i).getSurfaceView().setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // 只有主屏的情况
                iv_small_videos_control.setVisibility(View.GONE);
                rv_rtc_videos.setVisibility(View.GONE);
            }
            // setSurfaceZOrderOnTop is called on whichever view currently shows the large picture:
            // the full-screen view or the main view.
            if (mFullScreen) {
                rtc_full_screen.setSurfaceZOrderOnTop(true);
            } else {
                rtc_main_video.setSurfaceZOrderOnTop(true);
            }
        }
    }

    /**
     * For example, with [A,B,C] and a tap on C at position 2: C is removed, leaving [A,B]; C
     * replaces A at 0, giving [C,B]; then A is inserted at findIndexToAdd(1, A). Position 0 is a
     * no-op.
     */
    private void changeMainScreen(int position, RtcVideoData newVideoData) {
        if (position == 0) {
            return;
        }
		//移除新视频源
        mVideosAdapter.getData().remove(position).releaseParent();
        updateVideos(position, 2, newVideoData);
		//取出旧的视频源，然后把新的视频添加为第一项
        RtcVideoData rtcVideoData = mVideosAdapter.getData().get(0);
        rtcVideoData.releaseParent();
        mVideosAdapter.getData().set(0, newVideoData);
        updateVideos(0, 3, newVideoData);
		//将旧的视频源重新添加到下方指定位置显示
        int index = findIndexToAdd(1, rtcVideoData);
        mVideosAdapter.getData().add(index, rtcVideoData);
        updateVideos(index, 1, rtcVideoData);
    }

    /**
     * Linear search by uuid; returns -1 when the stream is absent.
     */
    private int indexOfRtcVideo(RtcVideoData rtcVideoData) {
        for (int i = 0; i < mVideosAdapter.getItemCount(); i++) {
            if (rtcVideoData.getUuid() == mVideosAdapter.getData(i).getUuid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts at the list size and steps down once for each item from start onward that should sort
     * after the new stream: one whose user type is higher, or, when the new type is 0 or 1 and not
     * lower, one whose stream type is higher. For example, with types [0,2,2], start 1 and a new
     * type 1, both type-2 items count, so the result is 3-2=1. The result is never less than
     * start.
     */
    private int findIndexToAdd(int start, RtcVideoData rtcVideoData) {
        int j = mVideosAdapter.getItemCount();
        for (int i = mVideosAdapter.getItemCount() - 1; i >= start; i--) {
            int role = mVideosAdapter.getData(i).getUserType();
            int stream = mVideosAdapter.getData(i).getStreamType();
            if (rtcVideoData.getUserType() < role) {
                j--;
            } else if (rtcVideoData.getUserType() == 0 || rtcVideoData.getUserType() == 1) {
                if (rtcVideoData.getStreamType() < stream) {
                    j--;
                }
            }
        }
        return j;
    }

}
