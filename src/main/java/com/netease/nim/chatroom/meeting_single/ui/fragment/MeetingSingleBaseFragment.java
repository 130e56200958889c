/*
 * Base fragment for the single-room meeting screen, which a host subclass and an audience subclass
 * extend. getInstance picks the subclass from the current user's role and stores the MeetingData
 * in the arguments. onCreate reads that data back, and onActivityCreated builds the role's view,
 * registers the member and command observers, and creates the share-video helper. Lifecycle calls
 * then drive that helper until onDestroyView releases it and unregisters the observers. Presenter
 * and observer callbacks update the shared mMeetingData and show a confirm dialog for link
 * invitations. The online-people panel slides in and out by animating its top margin behind a
 * shadow cover.
 */
package com.netease.nim.chatroom.meeting_single.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.netease.nim.chatroom.demo.base.ui.TFragment;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingCommandObserver;
import com.netease.nim.chatroom.meeting2.observers.MeetingMemberChangedObserver;
import com.netease.nim.chatroom.meeting2.presenter.AVChatRoomContract;
import com.netease.nim.chatroom.meeting2.presenter.AVChatRoomPresenter;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2OnlinePeopleFragment;
import com.netease.nim.chatroom.meeting2.ui.view.MeetingShareVideoHelper;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.OnPermissionCallback;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主持人/观众 frgment的基类
 */
@YXCreatePresenter(presenter = AVChatRoomPresenter.class)
public abstract class MeetingSingleBaseFragment extends TFragment implements AVChatRoomContract.IView, MeetingCommandObserver, MeetingMemberChangedObserver, MeetingShareVideoHelper.OnShareVideoStatusListener {

    protected static final String TAG = "MeetingSingleBaseFragment";
    protected static final String EXTRA_MEETING_DATA = "meeting_data";
    /**
     * Requested as one batch by requestLivePermission; the granted or denied callback covers the
     * whole batch, not each permission.
     */
    protected static final String[] LIVE_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE };

    protected String mRoomId;                                        // 聊天室id
    protected MeetingData mMeetingData;

    @YXPresenterVariable
    protected AVChatRoomContract.IPresenter mAVChatPresenter;
    protected MeetingShareVideoHelper mShareVideoHelper;
    protected Meeting2OnlinePeopleFragment mOnlinePeopleFragment;
    // view
    private View v_root;
    private View v_shadow_cover;
    private View v_online_people;
    /**
     * Holds at most one link-invitation dialog at a time; resetDialog dismisses it and clears the
     * reference, but only while it is showing.
     */
    ConfirmDialog2 confirmDialog;

    /**
     * The role is fixed once, when the fragment is created: a creator or speaker gets the admin
     * subclass and everyone else the audience one. Both receive the meeting data under
     * EXTRA_MEETING_DATA for parseIntent to read.
     */
    public static MeetingSingleBaseFragment getInstance(MeetingData meetingData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MEETING_DATA, meetingData);
        MeetingSingleBaseFragment meetingSingleBaseFragment = null;
        if (Meeting2Util.isSelfCreatorOrSpeaker(meetingData)) {
            meetingSingleBaseFragment = new MeetingSingleAdminFragment();
        } else {
            meetingSingleBaseFragment = new MeetingSingleAudienceFragment();
        }
        meetingSingleBaseFragment.setArguments(bundle);
        return meetingSingleBaseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onActivityCreated, because initViews, the share helper and the online
        // list all read mMeetingData.
        parseIntent();

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting2_base_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        registerObservers(true);
        // Created here, so the helper already exists when onResume and onPause first forward to
        // it.
        mShareVideoHelper = new MeetingShareVideoHelper(getActivity(), mMeetingData, this);
        // Posted so the measurement runs after layout, when the bottoms are real values rather
        // than zero. For example, a root bottom of 1920 and a cover bottom of 600 give a dialog
        // height of 1320.
        v_root.post(() -> {
            mShareVideoHelper.setDialogHeight(v_root.getBottom() - v_shadow_cover.getBottom());
        });

    }

    /**
     * Works only with arguments set by getInstance; with no arguments or no stored meeting data,
     * the calls below throw NullPointerException.
     */
    protected void parseIntent() {
        Serializable meetingData = getArguments().getSerializable(EXTRA_MEETING_DATA);
        mMeetingData = (MeetingData) meetingData;
        mRoomId = mMeetingData.getRoomId();
    }






    @Override
    public void onResume() {
        super.onResume();
        mShareVideoHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mShareVideoHelper.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes what onActivityCreated set up: it releases the helper and dismisses any pending
        // dialog first, and unregisters the observers last.
        mShareVideoHelper.release();
        resetDialog();
        super.onDestroyView();
        registerObservers(false);
    }



    protected void initViews() {
        // Inflates the stub that matches the current user's role, so only one of the admin and
        // audience layouts exists.
        if (Meeting2Util.isSelfCreator(mMeetingData) || Meeting2Util.isSelfSpeaker(mMeetingData)) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_admin);
            viewStub.inflate();
        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_audience);
            viewStub.inflate();
        }
        // These lookups come after the stub inflation, so they resolve in the fully built view
        // tree.
        v_root = findViewById(R.id.v_root);
        v_shadow_cover = findViewById(R.id.v_shadow_cover);
        v_online_people = findViewById(R.id.v_online_people);
        // The online list is a child fragment declared in the layout; it is cast and given the
        // meeting data, and init would throw if the fragment were absent.
        mOnlinePeopleFragment = (Meeting2OnlinePeopleFragment) getChildFragmentManager().findFragmentById(R.id.fragment_online_people);
        mOnlinePeopleFragment.init(mMeetingData);
    }




    /**
     * One method handles both registering and unregistering, so the two helpers always receive the
     * same flag.
     */
    protected void registerObservers(boolean register) {
        Meeting2Helper.getInstance().getMeetingMemberHelper().observerMemberChanged(this, register);
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingOptCommands(this, register);
    }

    protected void initListeners() {
        v_shadow_cover.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.v_shadow_cover) {
            hideOnlineDialogOrShare();
        }
    }

    /**
     * Back first closes an open online panel and consumes the press; only when nothing was closed
     * does it finish the activity.
     */
    public void onBackPressed() {
        if (hideOnlineDialogOrShare()) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Returns true only when it started hiding the panel, so that callers can treat the event as
     * handled.
     */
    private boolean hideOnlineDialogOrShare() {
        if (v_online_people.getVisibility() == View.VISIBLE) {
            hideOnlinePeopleDialog();
            return true;
        }
        return false;
    }

    protected void requestLivePermission() {
        LanvonixBaseActivity.requestPermissions(LIVE_PERMISSIONS, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> permissions) {
                onLivePermissionsGranted();
            }

            @Override
            public void onPermissionsDenied(List<String> permissions) {
                onLivePermissionsDenied(permissions);
            }
        });
    }

    /**
     * Empty hook that subclasses override to start live features once every permission is granted.
     */
    protected void onLivePermissionsGranted() {

    }

    /**
     * A permanent denial can only be undone in system settings, so it gets a different message
     * from an ordinary denial.
     */
    public void onLivePermissionsDenied(List<String> permissions) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            ToastManager.showMsgSystem("权限已被禁止，请在系统设置中开启相关权限");
        } else {
            ToastManager.showMsgSystem("缺少必要权限，无法使用直播功能");
        }
    }







    /**
     * *************************** IView ***************************
     */
    @Override
    public void onEnterAVChatRoomSuccess() {

    }

    @Override
    public void onEnterAVChatRoomFail(String errorStr) {
        ToastManager.showMsgSystem(errorStr);
        // A failure to enter the AV room ends the whole screen after showing the error text.
        getActivity().finish();
    }


    @Override
    public void onMeetingStart() {
        // Writes a status value and the current epoch-millisecond time into the shared meeting
        // bean; onMeetingEnd below does the same for the end.
        mMeetingData.getMeetingSingleBean().setRoomStatus(1);
        mMeetingData.getMeetingSingleBean().setStartTime(System.currentTimeMillis());
    }

    @Override
    public void onMeetingEnd() {
        mMeetingData.getMeetingSingleBean().setRoomStatus(2);
        mMeetingData.getMeetingSingleBean().setEndTime(System.currentTimeMillis());
    }

    @Override
    public void onMemberAccept(String account, MeetingLinkState linkType) {
    }

    @Override
    public void onEndLink(String account) {
        // Other members' link endings are ignored; only the current user sees the toast.
        if (Meeting2Util.isSelfAccount(account)) {
            ToastManager.showMsgSystem("您被老师取消互动");
        }
    }

    @Override
    public void onSetSpeaker(String account) {
        // The speaker id is stored before the helper is told, so both stay in step. If the current
        // user is the new speaker, any pending invitation dialog is dropped.
        mMeetingData.setSpeakerId(account);
        if (Meeting2Util.isSelfAccount(account)) {
            resetDialog();
        }
        mShareVideoHelper.speakerChange(account);
    }

    @Override
    public void onCancelSpeaker(String account) {
        // Clearing the speaker passes null to the helper, the same value stored in the meeting
        // data.
        mMeetingData.setSpeakerId(null);
        mShareVideoHelper.speakerChange(null);
    }

    private void resetDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onAdminAccept(String account, MeetingLinkState linkType, String operator) {
        // Only invitations addressed to the current user open a dialog. Link types other than
        // LINK_V and LINK_A keep the combined audio-video wording. For example, LINK_V from an
        // operator who is the speaker produces "主讲人请求与你视频连线，是否确认连线?".
        if (Meeting2Util.isSelfAccount(account)) {
            String type = "音视频连线";
            if (linkType == MeetingLinkState.LINK_V) {
                type = "视频连线";
            } else if (linkType == MeetingLinkState.LINK_A) {
                type = "语音连线";
            }
            String format = "主持人请求与你%s，是否确认连线?";
            if (Meeting2Util.isSpeaker(operator, mMeetingData)) {
                format = "主讲人请求与你%s，是否确认连线?";
            }
            // Dismisses any earlier prompt so that two invitations never stack.
            resetDialog();
            confirmDialog = new ConfirmDialog2(mContext, "", String.format(format, type), "同意");
            confirmDialog.show();
            // Cancel sends a rejection that names the operator; OK sends an acceptance with the
            // account and link type only.
            confirmDialog.setOnClickCancleListener(() -> {
                Meeting2Helper.getInstance().memberRejectlink(account, linkType, operator);
            });
            confirmDialog.setOnClickOkListener(() -> {
                Meeting2Helper.getInstance().memberAcceptlink(account, linkType);
            });
        }
    }

    @Override
    public void onMemberIn(ChatRoomMember member) {

    }

    @Override
    public void onMemberExit(ChatRoomMember member) {

    }

    @Override
    public void onMemberUpdate(ChatRoomMember member) {

    }

    @Override
    public void onMemberReject(String account, String memberId) {
        // memberId is compared with the current user, while account is the member who refused,
        // whose nick is looked up. No toast is shown when no member info is found.
        if (Meeting2Util.isSelfAccount(memberId)) {
            ChatRoomMember memberInfo = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(account);
            if (memberInfo != null) {
                ToastManager.showMsgSystem(memberInfo.getNick() + "拒绝了你的连麦");
            }
        }
    }

    public void onOnlineStatusChanged(boolean is_online) {

    }


    protected void showOnlinePeopleDialog() {
        showOrHideViewWithAnim(v_online_people, true);
    }

    protected void hideOnlinePeopleDialog() {
        showOrHideViewWithAnim(v_online_people, false);
    }

    /**
     * On show, the top margin animates from (root height − cover height) down to 0, so the panel
     * rises from below; on hide it runs in reverse. With a root height of 1920 and a cover height
     * of 600, that is 1320 to 0 over 200 ms. The early returns skip the animation when the view is
     * already in the requested state.
     */
    protected void showOrHideViewWithAnim(final View view, final boolean isShow) {
        ValueAnimator valueAnimator;
        if (isShow) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            valueAnimator = ValueAnimator.ofInt(v_root.getHeight() - v_shadow_cover.getHeight(), 0);
        } else {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            valueAnimator = ValueAnimator.ofInt(0, v_root.getHeight() - v_shadow_cover.getHeight());
        }
        valueAnimator.addUpdateListener(animation -> {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin = (int) animation.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        valueAnimator.setDuration(200);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // On show, the view becomes visible at the start so the slide can be seen. On
                // hide, the cover disappears at once for the online panel; for any other view it
                // disappears only if the online panel is not open.
                if (isShow) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    if (view == v_online_people) {
                        v_shadow_cover.setVisibility(View.INVISIBLE);
                    } else if (v_online_people.getVisibility() != View.VISIBLE) {
                        v_shadow_cover.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On show, the cover appears only after the slide finishes; on hide, the view is
                // set to GONE at the end, which also re-arms the show guard.
                if (isShow) {
                    v_shadow_cover.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Empty share-status callbacks; subclasses can override them to react to screen sharing.
     */
    @Override
    public void onShareScrenOn() {

    }

    @Override
    public void onShareScrenOff() {

    }
}
