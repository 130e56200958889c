/*
 * Picks an admin or an audience subclass from the meeting data, inflates the matching view stub,
 * and observes meeting member changes and meeting commands through the shared Meeting2Helper.
 * Incoming commands update the shared MeetingData, then show toasts, open a confirm dialog, notify
 * the share-video helper or start and stop watch reporting. mShareVideoHelper is created in
 * onActivityCreated and used by onResume, onPause, onDestroyView and the speaker callbacks, so
 * those depend on onActivityCreated having run first. An online-people panel slides in and out by
 * animating its top margin, and a tap on the shadow cover or a back press hides it.
 */
package com.netease.nim.chatroom.meeting2.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.netease.nim.chatroom.meeting2.presenter.MeetingWatchReportPresenter;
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

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@YXCreatePresenter(presenter = { AVChatRoomPresenter.class, MeetingWatchReportPresenter.class })
public abstract class Meeting2BaseFragment extends TFragment implements AVChatRoomContract.IView, View.OnClickListener ,
        MeetingCommandObserver,MeetingMemberChangedObserver, MeetingShareVideoHelper.OnShareVideoStatusListener{
    // Argument key under which getInstance stores the serialized MeetingData and parseIntent reads
    // it back.
    protected final static String        EXTRA_MEETING_DATA = "meeting_data";
    protected static final String        TAG          = "Meeting2BaseFragment";
    // Requested as one batch by requestLivePermission: storage read and write, camera, microphone
    // and phone state.
    protected static final String[]      LIVE_PERMISSIONS    = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
    protected MeetingData mMeetingData;
    protected String mRoomId;

    // Child fragment taken from the layout in initViews and given the meeting data there.
    protected Meeting2OnlinePeopleFragment mOnlinePeopleFragment;
    @YXPresenterVariable
    protected AVChatRoomContract.IPresenter mAVChatPresenter;

    @YXPresenterVariable
    protected MeetingWatchReportPresenter mReportPresenter;

    // The height of v_root minus the height of v_shadow_cover sets the slide distance of the
    // online panel and the share dialog height.
    private View v_root;
    private View v_shadow_cover;
    private View v_online_people;

    protected MeetingShareVideoHelper mShareVideoHelper;      //分享视频帮助类

    // A creator or a speaker gets the admin subclass and anyone else the audience subclass. Both
    // receive the same argument bundle.
    public static Meeting2BaseFragment getInstance(MeetingData meetingData){
        Meeting2BaseFragment baseFragment;
        if(Meeting2Util.isSelfCreatorOrSpeaker(meetingData)){
            baseFragment = new Meeting2AdminFragment();
        }else {
            baseFragment = new Meeting2AudienceFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MEETING_DATA, meetingData);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that mMeetingData and mRoomId are set before onActivityCreated
        // builds views and the helper.
        parseIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting2_base_fragment,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first because initListeners and the post below use the views it
        // looks up.
        initViews();
        initListeners();
        registerObservers(true);
        checkReport();
        mShareVideoHelper = new MeetingShareVideoHelper(getActivity(),mMeetingData,this);
        // Posted so it runs after layout, when getBottom returns real values. For example, a root
        // bottom of 1920 and a cover bottom of 600 give a dialog height of 1320.
        v_root.post(() -> mShareVideoHelper.setDialogHeight(v_root.getBottom() - v_shadow_cover.getBottom()));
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
        // Releases the helper and closes any open confirm dialog before the views are torn down.
        mShareVideoHelper.release();
        resetDialog();
        super.onDestroyView();
        // Stops member and command callbacks from reaching this fragment once its views are gone.
        registerObservers(false);
    }

    protected void parseIntent(){
        // Requires the arguments bundle that getInstance sets, holding a non-null MeetingData, or
        // the next line throws.
        mMeetingData = (MeetingData) getArguments().getSerializable(EXTRA_MEETING_DATA);
        mRoomId = mMeetingData.getRoomId();
    }

    protected void initViews(){
        // Exactly one of the two stubs is inflated, chosen by whether the current user is the
        // creator or the speaker.
        if (Meeting2Util.isSelfCreator(mMeetingData) || Meeting2Util.isSelfSpeaker(mMeetingData)) {
            ((ViewStub) findViewById(R.id.view_stub_admin)).inflate();
        } else {
            ((ViewStub) findViewById(R.id.view_stub_audience)).inflate();
        }
        v_root = findViewById(R.id.v_root);
        v_shadow_cover = findViewById(R.id.v_shadow_cover);
        v_online_people = findViewById(R.id.v_online_people);
        // Assumes the layout declares a Meeting2OnlinePeopleFragment under this id.
        mOnlinePeopleFragment = (Meeting2OnlinePeopleFragment) getChildFragmentManager().findFragmentById(R.id.fragment_online_people);
        mOnlinePeopleFragment.init(mMeetingData);
    }

    protected void registerObservers(boolean register){
        Meeting2Helper.getInstance().getMeetingMemberHelper().observerMemberChanged(this,register);
        Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingOptCommands(this,register);
    }

    protected void initListeners() {
        v_shadow_cover.setOnClickListener(this::onClick);
    }

    /** UI操作 start */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The shadow cover is the only view routed here, and a tap on it hides the online panel.
        if (id == R.id.v_shadow_cover) {
            hideOnlineDialogOrShare();
        }
    }

    // A first back press only hides the online panel. The activity finishes only when there was
    // nothing to hide.
    public void onBackPressed() {
        if (hideOnlineDialogOrShare()) {
            return;
        }
        getActivity().finish();
    }

    // Returns true when the panel was visible and its hide animation was started. It returns false
    // when nothing was done.
    private boolean hideOnlineDialogOrShare() {
        if (v_online_people.getVisibility() == View.VISIBLE) {
            hideOnlinePeopleDialog();
            return true;
        }
        return false;
    }
    /** UI操作 end */

    /****************************** 权限 ***********************************/
    protected void requestLivePermission() {
        // Both permission outcomes are handed to the overridable hooks below.
        LanvonixBaseActivity.requestPermissions(LIVE_PERMISSIONS, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> perms) {
                onLivePermissionsGranted();
            }

            @Override
            public void onPermissionsDenied(List<String> perms) {
                onLivePermissionsDenied(perms);
            }
        });
    }

    // Empty hook that subclasses override to start live features once permissions are granted.
    protected void onLivePermissionsGranted(){
    }

    public void onLivePermissionsDenied(List<String> perms) {
        // Tells the user to enable the permissions in system settings if any were permanently
        // denied. Otherwise it says the required permissions are missing and the live feature
        // can't be used.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastManager.showMsgSystem("权限已被禁止，请在系统设置中开启相关权限");
        } else {
            ToastManager.showMsgSystem("缺少必要权限，无法使用直播功能");
        }
    }

    @Override
    public void onEnterAVChatRoomSuccess() {

    }

    @Override
    public void onEnterAVChatRoomFail(String error) {
        // Shows the error, then closes the whole activity.
        ToastManager.showMsgSystem(error);
        getActivity().finish();
    }

    public void onOnlineStatusChanged(boolean isOnline) {

    }

    @Override
    public void onMeetingStart() {
        // Marks the room as processing and records the start time, so checkReport then starts
        // reporting.
        mMeetingData.getMeetingDetailBean().getData().setRoomStatus("processing");
        mMeetingData.getMeetingDetailBean().getData().setActualStartTime(System.currentTimeMillis());
        checkReport();
    }

    @Override
    public void onMeetingEnd() {
        // Marks the room as ended and records the end time. Any status other than "processing"
        // makes checkReport stop reporting.
        mMeetingData.getMeetingDetailBean().getData().setRoomStatus("end");
        mMeetingData.getMeetingDetailBean().getData().setActualEndTime(System.currentTimeMillis());
        checkReport();
    }
    @Override
    public void onEndLink(String account) {
        // Only the user whose link was ended sees the toast that the teacher cancelled their
        // interaction.
        if (Meeting2Util.isSelfAccount(account)) {
            ToastManager.showMsgSystem("您被老师取消互动");
        }
    }

    @Override
    public void onMemberAccept(String account, MeetingLinkState linkType) {

    }

    @Override
    public void onMemberReject(String account, String anchorAccrid) {
        // The toast appears only when the rejected request was the current user's own. account is
        // the member who rejected it, and their nickname is looked up. If that lookup returns
        // null, no toast is shown.
        if (Meeting2Util.isSelfAccount(anchorAccrid)) {//只有自己申请的连线被拒绝才提示
            ChatRoomMember member = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(account);// 找到操作的人
            if (member != null) {
                ToastManager.showMsgSystem(member.getNick() + "拒绝了你的连麦");
            }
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
    public void onSetSpeaker(String account) {
        // The speaker id is stored before the helper is told. If the current user becomes speaker,
        // any pending link confirm dialog is dismissed.
        mMeetingData.setSpeakerId(account);
        if(Meeting2Util.isSelfAccount(account)){
            resetDialog();
        }
        mShareVideoHelper.speakerChange(account);
    }

    @Override
    public void onCancelSpeaker(String account) {
        // Clears the speaker and notifies the helper with null.
        mMeetingData.setSpeakerId(null);
        mShareVideoHelper.speakerChange(null);
    }
    @Override
    public void onShareScrenOn() {

    }

    @Override
    public void onShareScrenOff() {

    }
    // Holds at most one link confirm dialog. resetDialog dismisses it and clears the field only
    // while it is showing.
    ConfirmDialog2 confirmDialog;
    private void resetDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onAdminAccept(String account, MeetingLinkState linkType, String targetAccount) {
        // Only requests aimed at the current user open a dialog. LINK_V is labelled video link,
        // LINK_A voice link and any other state audio-video link. The prompt says the speaker or
        // the host is asking, depending on whether targetAccount is the speaker.
        if (Meeting2Util.isSelfAccount(account)) {//对自己单独进行处理
            String ma_type;
            if (linkType == MeetingLinkState.LINK_V) {
                ma_type = "视频连线";
            } else if (linkType == MeetingLinkState.LINK_A) {
                ma_type = "语音连线";
            } else {
                ma_type = "音视频连线";
            }
            String showMsg;
            if (Meeting2Util.isSpeaker(targetAccount, mMeetingData)) {
                showMsg = "主讲人请求与你%s，是否确认连线?";
            } else {
                showMsg = "主持人请求与你%s，是否确认连线?";
            }
            // Dismisses any earlier dialog before the new one replaces it.
            resetDialog();
            confirmDialog = new ConfirmDialog2(mContext, "", String.format(showMsg, ma_type), "同意");
            confirmDialog.show();
            // Cancel rejects the link and passes both accounts; OK accepts it with the link type.
            confirmDialog.setOnClickCancleListener(() -> Meeting2Helper.getInstance().memberRejectlink(account, linkType, targetAccount));
            confirmDialog.setOnClickOkListener(() -> Meeting2Helper.getInstance().memberAcceptlink(account, linkType));
        }
    }
    /*********************************************************************/

    private void checkReport(){
        // Reporting runs only while the status equals "processing". Any other value, null
        // included, stops it. Calling equals on the literal avoids a null dereference.
        if("processing".equals(mMeetingData.getMeetingDetailBean().getData().getRoomStatus())) {
            mReportPresenter.startReport(mRoomId, "live");
        } else {
            mReportPresenter.stopReport();
        }
    }

    /*************************** UI操作 *******************************/
    protected void showOnlinePeopleDialog() {
        showOrHideViewWithAnim(v_online_people, true);
    }

    protected void hideOnlinePeopleDialog() {
        showOrHideViewWithAnim(v_online_people, false);
    }

    /**
     * 通过上边距动画显示或隐藏视图
     */
    protected void showOrHideViewWithAnim(View view, boolean bShow) {
        // Shows by animating the top margin from the root height minus the cover height down to 0,
        // and hides by the reverse, over 200 ms. For example, a root of 1920 and a cover of 600
        // slide the margin from 1320 to 0. It returns early if the view is already in the target
        // state.
        ValueAnimator animator;
        if (bShow) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            animator = ValueAnimator.ofInt(v_root.getHeight() - v_shadow_cover.getHeight(), 0);
        } else {
            if (view.getVisibility() == View.GONE) {
                return;
            }
            animator = ValueAnimator.ofInt(0, v_root.getHeight() - v_shadow_cover.getHeight());
        }
        animator.addUpdateListener(animation -> {
            ViewGroup.MarginLayoutParams _lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            _lp.topMargin = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(_lp);
        });
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When showing, the view becomes visible at once so the slide can be seen. When
                // hiding, the cover disappears immediately for the online panel. For any other
                // view it disappears only if the online panel isn't visible, so the cover stays
                // under that panel.
                if (bShow) {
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
                // When showing, the cover is revealed after the slide ends. When hiding, the view
                // becomes GONE, which is the state the early-return checks test.
                if (bShow) {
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
        animator.start();
    }
    /*********************************************************************/
}
