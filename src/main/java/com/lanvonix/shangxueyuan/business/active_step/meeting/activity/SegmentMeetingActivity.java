/*
 * Shows a meeting segment's introduction in a fragment and lets the user enter the meeting.
 * onResume and refresh load with flag 0, and every successful load goes through
 * loadMeetingFragment, which stores the detail, updates the edit button and creates or refreshes
 * the one fragment. Entering runs enterMeetingRoom, then a camera and audio permission request,
 * then onPermissionsGranted, which reloads with flag 2. requestDataSuccess then checks the room
 * status and the network and calls enterMeeting, whose chat-room lookup ends in
 * getChatRoomDetailSuccess. mMeetingDetailBean is the shared state that the edit button, the
 * getter and subclasses read.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.meeting2.MeetingInvokeHelper;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.fragment.SegmentMeetingFragment;
import com.lanvonix.shangxueyuan.business.active_step.segment.SegmentBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.interfaces.MeetingIntroductionContract;
import com.lanvonix.shangxueyuan.business.meeting.presenter.MeetingIntroductionPresenter;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 研会议Activity，仅展示介绍信息，功能为入会
 */
@YXCreatePresenter(presenter = MeetingIntroductionPresenter.class)
public class SegmentMeetingActivity extends SegmentBaseActivity implements MeetingIntroductionContract.IView<MeetingDetailBean, ChatRoomDetailBean>, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key for the segment id, written by both invoke methods and read back in
     * onCreate.
     */
    protected static final String DATA_SEGMENT_ID = "segmentId";

    protected long mSegmentId;//获取会议数据id

    @YXPresenterVariable
    MeetingIntroductionPresenter mMeetingPresenter;

    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    /**
     * Camera and microphone must both be held before the meeting flow goes on; see
     * onPermissionsGranted.
     */
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    private SegmentMeetingFragment mMeetingFragment;
    protected MeetingDetailBean mMeetingDetailBean;
    /**
     * Starts this screen with the segment id as a long extra under DATA_SEGMENT_ID.
     */
    public static void invoke(Activity activity, long segmentId){
        Intent intent = new Intent(activity, SegmentMeetingActivity.class);
        intent.putExtra(DATA_SEGMENT_ID, segmentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null) {
            // A missing extra gives -1; a null intent leaves the field at its default of 0.
            mSegmentId = getIntent().getLongExtra(DATA_SEGMENT_ID, -1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, not only at creation, so that coming back from the edit
        // screen opened by rightBtnClick shows the saved data; flag 0 means a plain display load.
        mMeetingPresenter.requestData(mSegmentId,0);
    }
    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so that any RxBus subscriber for RefreshActLinkDetail can
        // reload once this screen closes.
        RxBus.getDefault().post(new RefreshActLinkDetail());
        super.onDestroy();
    }
    @Override
    protected void initTitle() {
        super.initTitle();
        tv_segment_title.setText("研会议");
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // Passes the stored detail and its activity start time to the edit screen; both come from
        // the last successful load.
        ActiveAddMeetingActivity.invokeToUpdate(this, mMeetingDetailBean,mMeetingDetailBean.getData().getActivityStartTime());
    }
    private void updateRightBtn() {
        if(isSegmentEditable()) {
            v_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setVisibility(View.VISIBLE);
            iv_right_btn.setImageResource(R.drawable.active_icon_edit);
        }else {
            v_right_btn.setVisibility(View.GONE);
        }
    }
    protected boolean isSegmentEditable(){
        // Editable means the activity status is not "end" and the detail marks the user as self. A
        // null status counts as not ended, since "end".equals(null) is false, so a null status
        // with isSelf true gives true, while "end" with isSelf true gives false.
        if(!("end".equals(mMeetingDetailBean.getData().getActivityStatus()))){
            if(mMeetingDetailBean.getData().isSelf()){
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        mMeetingPresenter.requestData(mSegmentId,0);
    }

    protected void loadMeetingFragment(MeetingDetailBean data){
        // Stored before updateRightBtn, which reads it through isSegmentEditable.
        mMeetingDetailBean = data;
        updateRightBtn();
        // The fragment is created and attached once; later loads, such as the flag 2 reload,
        // refresh it in place instead of adding another.
        if(mMeetingFragment == null){
            mMeetingFragment = SegmentMeetingFragment.getInstance(data);
            loadContentFragment(mMeetingFragment);
        }else {
            mMeetingFragment.refreshData(data);
        }
    }

    @Override
    public void requestDataSuccess(MeetingDetailBean data, int requestFlag) {
        // Flag 0 is a display load; flag 2 comes from onPermissionsGranted and goes on into the
        // meeting. Other flags do nothing here.
        switch (requestFlag) {
            case 0:
                loadMeetingFragment(data);
                break;
            case 2:
                loadMeetingFragment(data);
                // The room status, not the activity status used for editing, decides whether the
                // meeting can still be entered.
                String status = mMeetingDetailBean.getData().getRoomStatus();
                if("end".equals(status)) {
                    ToastManager.showMsgSystem("会议已结束!");
                }else {
                    // The network is checked again because the connection may have dropped while
                    // the request ran.
                    if(YXNetWorkUtil.isNetworkAvailable()) {
                        enterMeeting(data);
                    }else {
                        ToastManager.showMsgSystem("网络连接已断开");
                    }
                }
                break;
        }
    }

    @Override
    public void requestDataFail(String code, int requestFlag) {
        // The failure code itself is shown as the toast text.
        YXToastUtil.showToast(code);
    }

    protected void enterMeeting(MeetingDetailBean meetingDetailBean) {
        // Only the room id is needed here; the meeting UI opens once getChatRoomDetailSuccess
        // receives the chat-room detail.
        mMeetingPresenter.getChatRoomDetail(meetingDetailBean.getData().getRoomId());
    }

    @Override
    public void getChatRoomDetailSuccess(ChatRoomDetailBean netBean) {
        // Opens the meeting with both the stored detail and the chat-room detail, then reports the
        // join for this segment.
        MeetingInvokeHelper.invoke(this, mMeetingDetailBean, netBean);
        mMeetingPresenter.joinRoom(mSegmentId);
    }

    /**
     * Start of the enter flow; EasyPermissions answers through onPermissionsGranted or
     * onPermissionsDenied.
     */
    public void enterMeetingRoom() {
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_other),
                LIVE_PERMISSION_REQUEST_CODE, LIVE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a partial grant here, such as camera only, so both
        // permissions are checked again and nothing happens unless all are held; the denied part
        // goes to onPermissionsDenied.
        if (!EasyPermissions.hasPermissions(this, LIVE_PERMISSIONS)) {
            return;
        }
        if(YXNetWorkUtil.isNetworkAvailable()) {
            // Static flags from ActDetailActivity: when the segment is viewable by all but the
            // user has not joined, entry is refused with a not-a-member message and no data is
            // requested.
            if (ActDetailActivity.allViewSegment && !ActDetailActivity.joined) {
                ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
            } else {
                // Flag 2 reloads the detail so that requestDataSuccess decides with a fresh room
                // status.
                mMeetingPresenter.requestData(mSegmentId,2);
            }
        }else {
            ToastManager.showMsgSystem("网络连接已断开");
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastManager.showMsgSystem("您拒绝了相机或录音权限，无法开启会议");
    }


    public MeetingDetailBean getmMeetingDetailBean() {
        return mMeetingDetailBean;
    }
}
