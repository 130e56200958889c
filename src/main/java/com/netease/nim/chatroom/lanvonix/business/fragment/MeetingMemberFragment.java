/*
 * Audience-side meeting screen: it reacts to bus events on the main thread, shows meeting state
 * and the participant count, and lets the user raise a hand or leave the interaction. initViews
 * binds views and child fragments, initListeners sends clicks to onClick, and doBusiness reads the
 * desk-share flag from the room extension before showing the controller bar. For render index 0,
 * the isDeskShare flag chooses between the desk-share video and the doodle board; other indices go
 * to the inherited MeetingFragment logic. Hand-raise, stop-interaction and admin link replies send
 * custom notifications to the speaker if there is one, otherwise to the admin, and keep the local
 * hand-raise record in MeetingHandsupCache. Toggling orientation moves the doodle overlay between
 * its portrait container and the activity content view.
 */
package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.education.helper.MsgHelper;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingDeskShareEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingMemberChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingOnlineStatusChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingSpeakerChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingStateChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.Map;

/**
 * 视频会议观众模式界面
 */

public class MeetingMemberFragment extends MeetingFragment {

    protected final String TAG = "MeetingMemberFragment";

    /**
     * Child fragment that renders the desk share on render index 0; it is always shown or hidden
     * together with fl_desk_share.
     */
    private MeetingVideoFragment mDeskShareFragment;
    private ImageView iv_videos_anchor_open;
    private ImageView iv_videos_anchor_close;
    /**
     * Panel that startVideosAnim slides horizontally between x = 0 and x = initVideosX.
     */
    private View rl_videos;

    /**
     * Made visible when a state event reports "end"; nothing in this class hides it again.
     */
    private TextView tv_meeting_end_cover;

    /**
     * The activity's android.R.id.content; in landscape the doodle overlay is moved here so it can
     * cover the whole window.
     */
    private ViewGroup mContentView;
    private RelativeLayout rl_controllor;
    private ImageView iv_back;
    private ImageView iv_hang_up;
    private TextView tv_meeting_title;
    /**
     * The R.id.fl_doodle view; a click on it shows the controller bar, and rotateScreen moves it
     * to a new parent.
     */
    private ViewGroup mDoodleOverlay;
    private ImageView iv_full_screen;
    private TextView tv_online_people;
    private View v_online_people_cover;
    private View fl_online_people_container;

    private TextView tv_online_people_title;

    /**
     * Parent of the doodle overlay in portrait; rotateScreen removes the overlay from it and adds
     * it back.
     */
    private FrameLayout fl_doodle_container;
    /**
     * Read from the configuration in initViews and flipped only by rotateScreen; showControllor
     * and onBackPressed branch on it.
     */
    private boolean isPortrait;

    private MeetingMemberRTSFragment memberRTSFragment;

    /**
     * Kept in a field so onDestroyView can cancel a slide that is still running.
     */
    private ValueAnimator videosAnimator;
    /**
     * Computed after layout in initViews; it is 0 until that posted task has run.
     */
    private int initVideosX;

    /**
     * Pending auto-hide task for the controller bar; hideController sets it to null, so
     * showControllor creates a new one next time.
     */
    private Runnable runnable;
    /**
     * Looked up lazily the first time the participant panel opens.
     */
    private MeetingMemberOnlinePeopleFragment memberOnlinePeopleFragment;
    private FrameLayout fl_desk_share;
    private FrameLayout fl_rts;
    /**
     * Set by doBusiness from the room extension, replaced by each desk-share event, and cleared by
     * onPreviewOff for index 0.
     */
    private boolean isDeskShare;


    /** 事件订阅bus会调用 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingHandsUpEvent event){
        // Raising a hand is ignored once the stored room status is "end";
        // mMeetingDetailBean.getData() must be non-null here.
        if(event != null && !"end".equals(mMeetingDetailBean.getData().getRoomStatus()))
        handsUp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingOnlineStatusChangeEvent event){

    }

    /** 事件订阅bus会调用 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingMemberChangeEvent event){
        // The count is shown twice, e.g. a count of 12 gives "12人" on the badge and "参会者(12人)" as
        // the panel title; the badge becomes visible on the first event.
        if(event != null){
            tv_online_people.setVisibility(View.VISIBLE);
            tv_online_people.setText(String.format("%d人",event.getCount()));
            tv_online_people_title.setText(String.format("参会者(%d人)",event.getCount()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingStateChangeEvent event){
        if(event != null){
            // The new state is written into the detail bean, so later hand-raise events see "end"
            // and are dropped.
            mMeetingDetailBean.getData().setRoomStatus(event.getState());
            if("end".equals(event.getState())){
                tv_meeting_end_cover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingSpeakerChangeEvent event){
        // Only the null check reads the event; the activity closes when the current speaker
        // account is this user's own account.
        if(event != null && MeetingUtils.isSeftAccount(MeetingUtils.getSpeakerAccId())){
            mActivity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingDeskShareEvent event){
        if(event != null){
            isDeskShare = event.isDeskShare();
            // The flag is always recorded. Render index 0 is re-rendered only when the speaker or admin
            // is online and has permission in this room.
            if(MeetingUtils.isMemberOnline(MeetingUtils.getSpeakerOrAdmin()) && MeetingPermissionCache.getInstance().hasPermission(roomId,MeetingUtils.getSpeakerOrAdmin())){
                onPreviewOn(0,MeetingUtils.getSpeakerOrAdmin());
            }
        }
    }

    @Override
    protected void initViews() {
        rl_videos = findViewById(R.id.rl_videos);
        iv_videos_anchor_open = (ImageView) findViewById(R.id.iv_videos_anchor_open);
        iv_videos_anchor_close = (ImageView) findViewById(R.id.iv_videos_anchor_close);

        tv_meeting_end_cover = (TextView) findViewById(R.id.tv_meeting_end_cover);

        // Posted so the anchor's width is measured first; e.g. a 1080 px screen and a 60 px anchor
        // give 1020, which leaves a 60 px strip of the panel on screen.
        rl_videos.post(new Runnable() {
            @Override
            public void run() {
                initVideosX = YXScreenUtil.getScreenWidth(mContext) - iv_videos_anchor_close.getWidth();
            }
        });

        fl_doodle_container = (FrameLayout) findViewById(R.id.fl_doodle_container);

        rl_controllor = (RelativeLayout) findViewById(R.id.rl_controllor);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_hang_up = (ImageView) findViewById(R.id.iv_hang_up);
        tv_meeting_title = (TextView) findViewById(R.id.tv_meeting_title);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        tv_online_people = (TextView) findViewById(R.id.tv_online_people);
        v_online_people_cover = findViewById(R.id.v_online_people_cover);
        fl_online_people_container = findViewById(R.id.fl_online_people_container);
        // The participant panel and its touch cover start hidden; showOrHideOnlinePeople is the
        // only code that shows them.
        v_online_people_cover.setVisibility(View.GONE);
        fl_online_people_container.setVisibility(View.GONE);

        tv_online_people_title = (TextView) findViewById(R.id.tv_online_people_title);

        fl_rts = (FrameLayout) findViewById(R.id.fl_rts);
        fl_desk_share = (FrameLayout) findViewById(R.id.fl_desk_share);
        // Both child fragments must be declared in the layout with these ids; the casts assume
        // those types.
        mDeskShareFragment = (MeetingVideoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_desk_share);

        memberRTSFragment = (MeetingMemberRTSFragment) getChildFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);

        mContentView = (ViewGroup) getActivity().findViewById(android.R.id.content);
        mDoodleOverlay = (ViewGroup) findViewById(R.id.fl_doodle);

        isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The desk-share fragment gets the room info before any preview can reach it.
        mDeskShareFragment.updateUserInfo(roomInfo);
    }

    @Override
    protected void initListeners() {
        mDoodleOverlay.setOnClickListener(this);
        iv_videos_anchor_open.setOnClickListener(this);
        iv_videos_anchor_close.setOnClickListener(this);

        rl_controllor.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_hang_up.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        tv_online_people.setOnClickListener(this);
        // Every touch on the cover closes the panel. Returning true consumes the touch, so views
        // underneath never get it.
        v_online_people_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showOrHideOnlinePeople(false);
                return true;
            }
        });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.meeting_member_fragment;
    }

    @Override
    protected void doBusiness() {
        Map<String,Object> extension = roomInfo.getExtension();
        // The initial desk-share state comes from the room extension; later desk-share events
        // replace it.
        isDeskShare = MeetingCache.getInstance().isDeskShare(extension);
        showControllor();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_videos_anchor_open:
            case R.id.iv_videos_anchor_close:
                startVideosAnim();
                break;
            case R.id.iv_back:
                // onBackPressed first leaves landscape or closes the panel; the activity finishes
                // only when it reports that it handled nothing.
                if(!onBackPressed()){
                    mActivity.finish();
                }
                break;
            case R.id.iv_full_screen:
                rotateScreen();
                break;
            case R.id.iv_hang_up:
                stopInteract();
                break;
            case R.id.fl_doodle:
                showControllor();
                break;
            case R.id.rl_controllor:
                hideController();
                break;
            case R.id.tv_online_people:
                showOrHideOnlinePeople(true);
                break;
        }
    }

    private void startVideosAnim() {
        // The direction depends on the current position: x > 0 means the panel is pushed right, so
        // it slides from initVideosX to 0; otherwise it slides from 0 to initVideosX.
        if(rl_videos.getX() > 0){
            videosAnimator = ValueAnimator.ofInt(initVideosX,0);
        }else{
            videosAnimator = ValueAnimator.ofInt(0,initVideosX);
        }
        // A new animator is made on every click; the field keeps only the latest one for
        // cancellation.
        videosAnimator.setDuration(200);
        videosAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                rl_videos.setX((int)animator.getAnimatedValue());
            }
        });
        videosAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The anchors are swapped after the slide ends, using the final x: the open anchor
                // shows while the panel is pushed right, the close anchor while it is at 0.
                if(rl_videos.getX() > 0){
                    iv_videos_anchor_open.setVisibility(View.VISIBLE);
                    iv_videos_anchor_close.setVisibility(View.GONE);
                }else{
                    iv_videos_anchor_open.setVisibility(View.GONE);
                    iv_videos_anchor_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        videosAnimator.start();
    }

    private void showControllor(){
        // Landscape shows the title, hides hang-up and shows the exit-fullscreen icon; portrait
        // shows hang-up only when this account has permission in the room.
        if(!isPortrait){
            tv_meeting_title.setVisibility(View.VISIBLE);
            tv_meeting_title.setText(mMeetingDetailBean.getData().getTitle());
            iv_hang_up.setVisibility(View.GONE);
            iv_full_screen.setImageResource(R.drawable.icon_member_cancel_full_screen);
        }else{
            tv_meeting_title.setVisibility(View.GONE);
            if(MeetingPermissionCache.getInstance().hasPermission(roomId, DemoCache.getAccount())){
                iv_hang_up.setVisibility(View.VISIBLE);
            }else{
                iv_hang_up.setVisibility(View.GONE);
            }
            iv_full_screen.setImageResource(R.drawable.icon_member_full_screen);
        }
        rl_controllor.setVisibility(View.VISIBLE);
        // Each call restarts the 5000 ms countdown: e.g. taps at 0 s and 3 s remove the first
        // pending hide, so the bar hides at 8 s.
        if(runnable == null){
            runnable = new Runnable() {
                @Override
                public void run() {
                    hideController();
                }
            };
        }else{
            rl_controllor.removeCallbacks(runnable);
        }
        rl_controllor.postDelayed(runnable,5000);
    }

    private void hideController(){
        // Removing the callback also covers the case where a tap hides the bar before the timer
        // fires.
        rl_controllor.setVisibility(View.GONE);
        if(runnable != null){
            rl_controllor.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is handled in this order: landscape rotates to portrait, then an open participant
        // panel closes; false lets the caller finish the activity.
        if(!isPortrait){
            rotateScreen();
            return true;
        }else if (fl_online_people_container.getVisibility() == View.VISIBLE){
            showOrHideOnlinePeople(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The pending hide and the slide are stopped before the view goes away, so neither
        // callback touches detached views.
        if(runnable != null && rl_controllor != null){
            rl_controllor.removeCallbacks(runnable);
            runnable = null;
        }
        if(videosAnimator != null){
            videosAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onPreviewOn(int renderIndex, String account) {
        // Only render index 0 switches between desk share and doodle. Every other index goes
        // straight to the parent.
        if(renderIndex == 0){
            // Desk share on: the desk-share render and container are shown and the doodle is
            // hidden. Preview fragment 0 gets the extra true flag, and the desk-share fragment
            // previews the same account.
            if(isDeskShare){
                mDeskShareFragment.setRenderVisibility(View.VISIBLE);
                fl_desk_share.setVisibility(View.VISIBLE);

                memberRTSFragment.setDoodleVisibility(View.GONE);
                fl_rts.setVisibility(View.GONE);

                // mPreviewVideoFragments is inherited; index 0 must already exist.
                mPreviewVideoFragments.get(0).onPreviewOn(account,true);
                mDeskShareFragment.onPreviewOn(account);
            }else{
                // Desk share off: the doodle is shown, the desk-share preview is stopped, and
                // preview fragment 0 takes the account in its normal mode.
                mDeskShareFragment.setRenderVisibility(View.GONE);
                fl_desk_share.setVisibility(View.GONE);

                memberRTSFragment.setDoodleVisibility(View.VISIBLE);
                fl_rts.setVisibility(View.VISIBLE);

                mDeskShareFragment.onPreviewOff();
                mPreviewVideoFragments.get(0).onPreviewOn(account);
            }
        }else{
            super.onPreviewOn(renderIndex, account);
        }
    }

    @Override
    public void onPreviewOff(int renderIndex) {
        // Only index 0 with desk share active needs local cleanup; the inherited onPreviewOff runs
        // for every index, including 0.
        if(renderIndex == 0){
            if(isDeskShare){
                // Clearing the flag makes the next index-0 preview show the doodle, unless a
                // desk-share event sets it again.
                isDeskShare = false;

                // The same view switch as in onPreviewOn with desk share off, so the doodle board
                // reappears.
                mDeskShareFragment.setRenderVisibility(View.GONE);
                fl_desk_share.setVisibility(View.GONE);

                memberRTSFragment.setDoodleVisibility(View.VISIBLE);
                fl_rts.setVisibility(View.VISIBLE);

                mDeskShareFragment.onPreviewOff();
            }
        }
        super.onPreviewOff(renderIndex);
    }

    private void rotateScreen() {
        // Landscape: a landscape orientation is requested, the window goes fullscreen and the
        // navigation bar is hidden. The overlay is then moved under the content view so it spans
        // the window.
        if(isPortrait){
            isPortrait=false;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setNavBarVisibility(getActivity().getWindow(),false);
            // The overlay is removed from its old parent first, because Android refuses to add a
            // view that still has a parent.
            fl_doodle_container.removeView(mDoodleOverlay);
            mContentView.addView(mDoodleOverlay);
            memberRTSFragment.requestDoodleLayout();
        }else{
            isPortrait=true;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Portrait reverses each landscape step and puts the overlay back into its own
            // container.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setNavBarVisibility(getActivity().getWindow(),true);
            mContentView.removeView(mDoodleOverlay);
            fl_doodle_container.addView(mDoodleOverlay);
            memberRTSFragment.requestDoodleLayout();
        }
        // After the switch, the doodle is refreshed and the controller is shown again, so its
        // icons and hang-up button match the new isPortrait.
        memberRTSFragment.refresh();
        showControllor();
    }

    /**
     * 设置底部导航栏是否隐藏
     */
    public static void setNavBarVisibility(Window window, boolean isVisible) {
        if (isVisible) {//显示
            // Showing clears layout-no-limits and removes only the hide-navigation and
            // sticky-immersive bits with AND-NOT; other system UI bits keep their values.
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            }
        } else {//隐藏
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The hide-navigation and sticky-immersive bits are added. Other system UI flags keep their
                // values. The sticky flag exists from KitKat on, hence the version guard.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    private void showOrHideOnlinePeople(final boolean show){
        // Stops any slide still running, so a quick open-then-close doesn't leave a stale end
        // callback acting first.
        fl_online_people_container.clearAnimation();
        Animation animation;
        if(show){
            // On open, the container becomes visible before sliding in, and the cover appears only
            // when the slide ends; on close, the cover goes at once and the container at the end.
            fl_online_people_container.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_dialog_bottom_in);
            if(memberOnlinePeopleFragment == null){
                memberOnlinePeopleFragment = (MeetingMemberOnlinePeopleFragment) getChildFragmentManager().findFragmentById(R.id.online_people_fragment);
            }
            // onCurrent is called every time the panel opens, not only on first lookup.
            memberOnlinePeopleFragment.onCurrent();
        }else{
            v_online_people_cover.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_dialog_bottom_out);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(show){
                    v_online_people_cover.setVisibility(View.VISIBLE);
                }else{
                    fl_online_people_container.setVisibility(View.GONE);
                    v_online_people_cover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fl_online_people_container.startAnimation(animation);
    }

    /**
     * The most recent admin link prompt from onAdminAccept; onRoomMemberExit and onAdminReject
     * dismiss it if it exists.
     */
    ConfirmDialog2 confirmDialog;

    private void handsUp(){
        // Toggle: if a hand is already raised, a cancel goes to the speaker (or admin when there
        // is no speaker) if that account is online, and the local record is removed even if
        // nothing was sent.
        if(MeetingHandsupCache.getInstance().isMyHandsUp(roomId)){
            if(MeetingUtils.hasSpeaker()){
                if(MeetingUtils.isSpeakerOnline()){
                    MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue(),MeetingUtils.getSpeakerAccId(),null);
                }
            }else{
                if(MeetingUtils.isAdminOnline()){
                    MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue(),MeetingUtils.getAdminAccId(),null);
                }
            }
            MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
        }else{
            // New request: the request is sent and the hand-raise recorded only when the target is
            // online; otherwise a toast appears and no record is saved.
            if(MeetingUtils.hasSpeaker()){
                if(MeetingUtils.isSpeakerOnline()){
                    MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST.getValue(),MeetingUtils.getSpeakerAccId(),null);
                    MeetingHandsupCache.getInstance().saveMyHandsUp(roomId);
                }else{
                    ToastManager.showMsg("主讲人不在线");
                }
            }else{
                if(MeetingUtils.isAdminOnline()){
                    MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST.getValue(),MeetingUtils.getAdminAccId(),null);
                    MeetingHandsupCache.getInstance().saveMyHandsUp(roomId);
                }else{
                    ToastManager.showMsg("主讲人不在线");
                }
            }
        }
    }

    private void stopInteract(){
        // The exit happens only on confirm. The order is: clear the local hand-raise, send the
        // cancel if the target is online, then remove this account's permission through the
        // inherited method.
        final ConfirmDialog dialog = ConfirmDialog.newInstance("确定退出互动么？", "", "确定");
        dialog.show(mActivity.getFragmentManager(), "stopInteract");
        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
                if(MeetingUtils.hasSpeaker()){
                    if(MeetingUtils.isSpeakerOnline()){
                        MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue(),MeetingUtils.getSpeakerAccId(),null);
                    }
                }else{
                    if(MeetingUtils.isAdminOnline()){
                        MsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue(),MeetingUtils.getAdminAccId(),null);
                    }
                }
                removeMemberPermission(DemoCache.getAccount());
            }
        });
    }

    @Override
    protected void onRoomMemberExit(ChatRoomMember chatRoomMember) {
        super.onRoomMemberExit(chatRoomMember);
        // When the room creator leaves, an open link prompt is dismissed and the hand-raise record
        // cleared; other exits only reach the base handling.
        if(MeetingUtils.isCreator(chatRoomMember.getAccount(),roomInfo)){
            if(confirmDialog != null){
                confirmDialog.dismiss();
                MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
            }
        }
    }

    @Override
    protected void onAdminAccept(final MeetingPermission permission) {
        // A new dialog is created on every call and replaces the field; both replies go to the
        // speaker or admin with the received permission attached.
        confirmDialog = new ConfirmDialog2(mContext,"","管理员请求与你连麦，是否确认连麦?","同意");
        confirmDialog.show();
        confirmDialog.setOnClickCancleListener(new ConfirmDialog2.OnClickCancle() {
            @Override
            public void cancle() {
                // Declining also clears the local hand-raise. Accepting only sends the reply and
                // leaves the cache as it is.
                MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
                MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.VALinkResponse.getValue(),MeetingUtils.getSpeakerOrAdmin(),permission,MeetingPermission.Mot_VALinkAcceptNo.getValue());
            }
        });
        confirmDialog.setOnClickOkListener(new ConfirmDialog2.OnClickOk() {
            @Override
            public void ok() {
                MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(roomId,MeetingOptCommand.VALinkResponse.getValue(),MeetingUtils.getSpeakerOrAdmin(),permission,MeetingPermission.Mot_VALinkAcceptYes.getValue());
            }
        });
    }

    @Override
    protected void onAdminReject() {
        super.onAdminReject();
        // The toast is shown even when no link prompt was open; the hand-raise record is cleared
        // only when one existed.
        if(confirmDialog != null){
            confirmDialog.dismiss();
            MeetingHandsupCache.getInstance().removeMyHandsUp(roomId);
        }
        ToastManager.showMsgSystem("您被老师取消互动");
    }
}
