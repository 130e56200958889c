/*
 * Hosts a live video meeting: the meeting data passed in the launching intent becomes one
 * ChannelContext, and that same context is shared with the title, videos and chat-room fragments.
 * Joining the channel waits until the audio, camera and storage permissions are granted, and a
 * denial finishes the activity. After that, the context calls back into this activity as its event
 * listener and status observer. Host actions turn into dialogs, toasts or calls back on the
 * context, and a change of local role fetches permissions through a presenter. Each status or
 * local-user change starts, updates or stops heartbeat reporting, and onDestroy releases the
 * context and Agora.
 */
package com.lanvonix.live.module.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.MeetingHelper_v3;
import com.lanvonix.live.module.MeetingUtils_v3;
import com.lanvonix.live.module.ui.fragment.MeetingChatRoomFragment;
import com.lanvonix.live.module.ui.fragment.MeetingTitleFragment;
import com.lanvonix.live.module.ui.fragment.MeetingVideosFragment;
import com.lanvonix.live.module.ui.presenter.MeetingEventPresenter_v3;
import com.lanvonix.live.module.ui.presenter.MeetingModifyNameContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingModifyNamePresenter_v3;
import com.lanvonix.live.module.ui.presenter.MeetingPermissionContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingPermissionPresenter_v3;
import com.lanvonix.live.module.ui.util.HomeListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.OnPermissionCallback;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.heartbeat.HeartBeatPresenter;

import io.agora.education.MeetingBean_v3;
import io.agora.education.classroom.bean.RtcVideoData;
import io.agora.education.classroom.bean.msg.ChannelMsg;
import io.agora.education.classroom.bean.msg.ScreenMode;
import io.agora.education.classroom.bean.user.User;
import io.agora.education.classroom.listener.SDKChannelStatusObserver;
import io.agora.education.classroom.strategy.ChannelContext;
import io.agora.education.classroom.strategy.ChannelEventListener;
import io.agora.education.classroom.util.ChannelUtil;

import java.util.List;

@YXCreatePresenter(presenter = {
        MeetingEventPresenter_v3.class,
        HeartBeatPresenter.class,
        MeetingModifyNamePresenter_v3.class,
        MeetingPermissionPresenter_v3.class
})
public class MeetingLiveActivity extends YXBaseMvpActivity implements ChannelEventListener, MeetingModifyNameContract_v3.IView, MeetingPermissionContract_v3.IView {

    // Intent extra key under which the launcher passes the serializable MeetingBean_v3 that
    // initData reads.
    public static final String LIVE_DATA = "liveData";
    // Requested by requestPermission; the channel is joined only from the grant callback.
    private String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MeetingTitleFragment mTitleFragment;
    // Given to the ChannelContext, and also read directly here for the RTC token, meeting id,
    // resource id and admin flag.
    protected MeetingBean_v3 mLiveData;
    private MeetingVideosFragment mVideosFragment;
    private MeetingChatRoomFragment mChatRoomFragment;
    protected TextView tv_title;

    protected View iv_back;


    private HomeListener homeListener;

    // The one context shared by this activity and all three fragments; onDestroy sets it to null,
    // which is why the lifecycle and home callbacks check for null.
    private ChannelContext mChannelContext;

    @YXPresenterVariable
    HeartBeatPresenter mReportPresenter;

    @YXPresenterVariable
    MeetingEventPresenter_v3 mEventPresenter;

    @YXPresenterVariable
    MeetingModifyNamePresenter_v3 mModifyNamePresenter;

    @YXPresenterVariable
    MeetingPermissionPresenter_v3 mPermissionPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_activity_v3);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order matters: initStrategy builds the context from mLiveData, initView hands that
        // context to the fragments, and the join that may follow requestPermission needs both.
        initData();
        initStrategy();
        initView();
        requestPermission();
        homeListener = new HomeListener(this);
        // A home press and a long press both stop the context; onStart restarts it when the
        // activity returns to the foreground.
        homeListener.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (mChannelContext != null) {
                    mChannelContext.onStop();
                }
            }

            @Override
            public void onHomeLongPressed() {
                if (mChannelContext != null) {
                    mChannelContext.onStop();
                }
            }
        });
        homeListener.startWatch();
    }


    // Overridable hook; initStrategy and doBusiness read mLiveData right after this runs.
    protected void initData() {
        mLiveData = (MeetingBean_v3) getIntent().getSerializableExtra(LIVE_DATA);
    }

    // The statusObserver field is already non-null here, because field initializers run when the
    // activity is constructed, before onCreate.
    protected final void initStrategy() {
        mChannelContext = new ChannelContext(mLiveData);
        mChannelContext.observeChannelStatus(statusObserver, true);
        mChannelContext.observeChannelEvent(this, true);
    }


    // The init*Fragment methods are protected factories, so a subclass can supply its own fragment
    // subclasses; each fragment gets the context before the transaction commits.
    protected void initView() {
        mTitleFragment = initTitleFragment();
        mVideosFragment = initVideosFragment();
        mChatRoomFragment = initChatRoomFragment();

        mTitleFragment.setChannelContext(mChannelContext);
        mVideosFragment.setChannelContext(mChannelContext);
        mChatRoomFragment.setChannelContext(mChannelContext);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_title_container, mTitleFragment)
                .replace(R.id.fl_videos_container, mVideosFragment)
                .replace(R.id.fl_chat_room_container, mChatRoomFragment)
                .commit();

    }


    // Called only from the permission-grant callback, never directly from onCreate.
    protected void doBusiness() {
        mChannelContext.joinChannel(mLiveData.getRtcToken());
    }


    protected MeetingTitleFragment initTitleFragment() {
        return new MeetingTitleFragment();
    }


    protected MeetingVideosFragment initVideosFragment() {
        return new MeetingVideosFragment();
    }

    protected MeetingChatRoomFragment initChatRoomFragment() {
        return new MeetingChatRoomFragment();
    }

    protected void requestPermission() {
        requestPermissions(PERMISSIONS, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> deniedPermissions) {
                doBusiness();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermissions) {
                finish();
            }

        });
    }

    // The fragments get the press in the order videos, title, chat; the first to return true
    // consumes it, and only if none does is the default handling run.
    @Override
    public void onBackPressed() {
        if (mVideosFragment.onBackPressed())
            return;
        if (mTitleFragment.onBackPressed())
            return;
        if (mChatRoomFragment.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        // This also runs on the first start, after onCreate has created the context.
        super.onStart();
        if (mChannelContext != null) {
            mChannelContext.onStart();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context is released and nulled before the static Agora release, so later home or
        // start callbacks find null and do nothing.
        homeListener.stopWatch();
        if (mChannelContext != null) {
            mChannelContext.release();
            mChannelContext = null;
        }
        MeetingHelper_v3.releaseAgora();

    }

    // 5: logged in from another device, 3: reconnect failed
    SDKChannelStatusObserver statusObserver = status -> {
        // Any status other than 5 or 3 is ignored. Both dialogs are made non-cancelable, so only
        // the OK button closes them, and it finishes the activity.
        if (status == 5) {
            CustomTipsDialog2 dialog = new CustomTipsDialog2(MeetingLiveActivity.this, "您已用其他设备进入会议室", "知道了");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOnClickOkListener(() -> {
                finish();

            });

        } else if (status == 3) {
            CustomTipsDialog2 dialog = new CustomTipsDialog2(MeetingLiveActivity.this, "网络异常导致视频会议连接失败", "知道了");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setOnClickOkListener(() -> {
                finish();
            });
        }
    };

    // Every status change re-evaluates heartbeat reporting. Status 2 ends the activity with result
    // RESULT_MEETING_END.
    @Override
    public void onStatusChanged(int status) {
        checkReport();
        if (status == 2) {
            setResult(MeetingUtils_v3.RESULT_MEETING_END);
            finish();
        }
    }

    @Override
    public void onLocalChanged(User local) {
        // The previous role stays -1 until a local user has been seen, so the first call always
        // fetches permissions.
        int lastRole = -1;
        if (this.local != null)
            lastRole = localRole;
        this.local = local;
        // The role is chosen in precedence order: speaker 2, else admin 3, else RTC user 4, else
        // 1. A local user who is both speaker and admin therefore gets 2.
        int currentRole = mChannelContext.isSpeakerUid(this.local.uid) ? 2 : mChannelContext.isAdminUid(this.local.uid) ? 3 : mChannelContext.isRtcUser(this.local.uid) ? 4 : 1;
        localRole = currentRole;
        // Permissions are re-fetched only when the role code changes, so repeated updates for the
        // same role send no request.
        if (currentRole != lastRole) {
            mPermissionPresenter.getPermission(currentRole);
        }
        checkReport();
    }

    private User local;

    private int localRole = -1;

    @Override
    public void onScreenModeChanged(ScreenMode screenMode) {

    }

    @Override
    public void onRtcUserChanged(int uid, RtcVideoData videoData) {

    }

    // Events are recorded only while the local user is an RTC user: the own uid logs "publish",
    // and any other uid logs "subscribe".
    @Override
    public void onRtcUserJoin(int uid, RtcVideoData videoData) {
        if (mChannelContext.isLocalRtcUser()) {
            if (mChannelContext.isSelfUid(uid)) {
                mEventPresenter.addEvent("publish", mLiveData.getMeetingId(), uid);
            } else {
                mEventPresenter.addEvent("subscribe", mLiveData.getMeetingId(), uid);
            }
        }
    }

    @Override
    public void onRtcUserLeave(int uid, RtcVideoData videoData) {
        // Mirrors onRtcUserJoin, logging "unpublish" for the own uid and "unsubscribe" for others.
        if (mChannelContext.isLocalRtcUser()) {
            if (mChannelContext.isSelfUid(uid)) {
                mEventPresenter.addEvent("unpublish", mLiveData.getMeetingId(), uid);
            } else {
                mEventPresenter.addEvent("unsubscribe", mLiveData.getMeetingId(), uid);
            }
        }
    }

    @Override
    public void onChannelUsersChanged(List<User> modifiedUsers) {

    }

    @Override
    public void onChannelMsgReceived(ChannelMsg channelMsg) {

    }

    @Override
    public void onAdminApply(int uid) {
        // Any earlier invitation dialog is dismissed first, so only the newest one is shown.
        if (linkDialog != null)
            linkDialog.dismiss();
        confirmLink(uid);
    }

    @Override
    public void onAdminCancelApply() {
        YXToastUtil.showToast("主持人取消了邀请");
        if (linkDialog != null)
            linkDialog.dismiss();
        // Lowers the local raised hand after the host withdraws the invitation.
        mChannelContext.handup(false);
    }

    @Override
    public void onAllAudioMute(int status) {

    }

    @Override
    public void onAudioChangedByAdmin(boolean isMute) {
        if (audioDialog != null)
            audioDialog.dismiss();
        // Muting is applied at once, but unmuting is not: applyAudio asks the user first.
        if (isMute) {
            mChannelContext.muteAudio(mChannelContext.getLocalUid(), isMute);
            YXToastUtil.showToast("主持人关闭了您的麦克风");
        } else {
            applyAudio();
        }
    }


    @Override
    public void onVideoChangedByAdmin(boolean isMute) {
        if (videoDialog != null)
            videoDialog.dismiss();
        // Same pattern as audio: mute at once, and ask through applyVideo before unmuting.
        if (isMute) {
            mChannelContext.muteVideo(mChannelContext.getLocalUid(), isMute);
            YXToastUtil.showToast("主持人关闭了您的摄像头");
        } else {
            applyVideo();
        }
    }

    @Override
    public void onModifyNameByAdmin(String name) {
        // The rename goes through the presenter; only its success callback applies the name
        // locally, and a failure leaves it unchanged.
        mModifyNamePresenter.modifyName(mChannelContext.getMeetingBean().getMeetingId(), name, mChannelContext.getMeetingBean().getAppUserInfo().getUserId());
    }

    @Override
    public void onKickOut() {
        // RESULT_MEETING_KICK_OUT tells the caller the user was removed by the host.
        setResult(MeetingUtils_v3.RESULT_MEETING_KICK_OUT);
        finish();
    }

    @Override
    public void onMuteChat(boolean isMute) {

    }

    @Override
    public void onSpeakerChanged(int toUid, int cancledUid) {
        if (speakerDialog != null)
            speakerDialog.dismiss();
        // When the local user is the new speaker, confirmation waits for the dialog's OK.
        // Otherwise speakerConfirm runs at once, with a toast if the local user was the one
        // removed.
        if (mChannelContext.isSelfUid(toUid)) {
            confirmSpeaker(toUid, cancledUid);
        } else {
            mChannelContext.speakerConfirm(toUid, cancledUid);
            if (mChannelContext.isSelfUid(cancledUid)) {
                YXToastUtil.showToast("主持人取消了您的主讲人");
            }
        }
    }

    // These hold the latest dialog of each kind, so a later host event can dismiss a stale one.
    private ConfirmDialog linkDialog;
    private ConfirmDialog audioDialog;
    private ConfirmDialog videoDialog;
    private CustomTipsDialog2 speakerDialog;


    // The arguments arrive as (toUid, cancledUid) and are passed to speakerConfirm in that same
    // order. The dialog has no cancel listener, so only OK confirms.
    private void confirmSpeaker(final int from, final int to) {
        if (linkDialog != null)
            linkDialog.dismiss();
        speakerDialog = new CustomTipsDialog2(MeetingLiveActivity.this, "您已被设为主讲人", "确定");
        speakerDialog.show();
        speakerDialog.setOnClickOkListener(() -> {
            mChannelContext.speakerConfirm(from, to);
        });
    }


    private void confirmLink(final int from) {
        // A raised hand (handup == 1) is lowered before the invitation is shown. OK accepts the
        // host's uid and cancel rejects it.
        if (mChannelContext.getLocal().handup == 1) {
            mChannelContext.handup(false);
        }
        linkDialog = ConfirmDialog.newInstance(null, "主持人邀请您进行连线", "确定");
        linkDialog.show(getFragmentManager(), "link");
        linkDialog.setOnClickOkListener(() -> {
            mChannelContext.memberAccept(from);
        });
        linkDialog.setOnClickCancleListener(() -> {
            mChannelContext.memberReject(from);
        });
    }

    private void applyAudio() {
        audioDialog = ConfirmDialog.newInstance(null, "主持人请求打开您的麦克风", "打开", "保持关闭");
        audioDialog.show(getFragmentManager(), "audio");
        audioDialog.setOnClickOkListener(() -> {

            // The enable check is repeated at the moment of OK; if it fails, the microphone stays
            // muted. The "keep closed" button has no listener here.
            if (!ChannelUtil.checkAudioEnable(mChannelContext, mChannelContext.getLocalUid())) {
                return;
            }
            mChannelContext.muteAudio(mChannelContext.getLocalUid(), false);

        });
    }

    private void applyVideo() {
        videoDialog = ConfirmDialog.newInstance(null, "主持人请求打开您的摄像头", "打开", "保持关闭");
        videoDialog.show(getFragmentManager(), "video");
        videoDialog.setOnClickOkListener(() -> {

            // Same gate as applyAudio, applied to the camera.
            if (!ChannelUtil.checkVideoEnable(mChannelContext, mChannelContext.getLocalUid())) {
                return;
            }
            mChannelContext.muteVideo(mChannelContext.getLocalUid(), false);

        });
    }

    private void checkReport() {
        // Reporting runs only while meetingStatus is 1, and any other status stops it. This is
        // called from both onStatusChanged and onLocalChanged.
        if (1 == mChannelContext.getChannelInfo().meetingStatus) {
            String type;
            // Admin takes precedence: an admin reports "push" even if also an RTC user, other RTC
            // users report "interact", and everyone else reports "pull1".
            if (mLiveData.isAdmin()) {
                type = "push";
            } else if (mChannelContext.isLocalRtcUser()) {
                type = "interact";
            } else {
                type = "pull1";
            }
            // An active report is updated rather than restarted, so a viewer promoted to RTC user
            // switches from "pull1" to "interact" within the same report.
            if (mReportPresenter.isReporting()) {
                mReportPresenter.updateReport(100002, mLiveData.getMeetingId(), "meeting", type, mLiveData.getResId(), "live");
            } else {
                mReportPresenter.startReport(100002, mLiveData.getMeetingId(), "meeting", type, mLiveData.getResId(), "live");
            }
        } else {
            mReportPresenter.stopReport();
        }
    }

    @Override
    public void onModifySuccess(String name) {
        // Applies the confirmed name to the local uid in the channel context.
        mChannelContext.modifyName(mChannelContext.getLocalUid(), name);
    }

    @Override
    public void onModifyFail(String name) {
    }

    @Override
    public void onGetPermissionSuccess(List<String> permissionList) {
        // Stores the list fetched for the current role on the shared meeting bean, replacing the
        // list from the previous role.
        mChannelContext.getMeetingBean().setPermissions(permissionList);
    }
}
