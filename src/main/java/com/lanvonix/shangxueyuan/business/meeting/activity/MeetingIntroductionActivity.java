/*
 * Shows one meeting segment and leads from it to editing, playing recordings, the completion
 * report, or the live room. onResume loads the detail with result type 0, which only fills the
 * view through setData. Entering the room first requests camera and audio permissions. Once both
 * are granted the detail is loaded again with type 2, and that result runs the entry checks before
 * asking for chat room details. That reply calls MeetingPresenter.enterMeeting, and onSuccess
 * opens MeetingActivity and reports the join. mMeetingDetailBean, set by setData, is shared state
 * that the click handlers and later callbacks read, so they depend on a load having arrived.
 */
package com.lanvonix.shangxueyuan.business.meeting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity;
import com.netease.nim.chatroom.lanvonix.mvp.MeetingContract;
import com.netease.nim.chatroom.lanvonix.mvp.MeetingPresenter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.MeetingIntroductionStatusView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomTipsDialog;
import com.lanvonix.shangxueyuan.business.active_common.report.ActiveSegmentReportActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.interfaces.MeetingIntroductionContract;
import com.lanvonix.shangxueyuan.business.meeting.presenter.MeetingIntroductionPresenter;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.component.video.activity.PlaySetActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@YXCreatePresenter(presenter = {MeetingIntroductionPresenter.class, MeetingPresenter.class})
public class MeetingIntroductionActivity extends YXBaseMvpActivity implements MeetingIntroductionContract.IView<MeetingDetailBean, ChatRoomDetailBean>,MeetingContract.IView {
    // Both permissions are requested before entering a room and checked again in
    // onPermissionsGranted.
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };//权限设置
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private View iv_back;
    private View iv_edit;
    private View line;
    protected TextView tv_start_time;
    private TextView tv_name;
    protected TextView tv_expected_time_label;
    protected TextView tv_expected_time;
    private View video_fragment_container;
    private View ll_introduction;
    private TextView tv_introduction;
    private TextView tv_completion_status;

    private MeetingIntroductionStatusView status_view;
    private CustomTipsDialog mTipsDialog;
    // Copied from the latest detail in setData and passed to the edit screen.
    long mActiveStartTime;
    private MyVideoFragment mMyVideoFragment;
    private ConfirmDialog mConfirmDialog;
    private ChatRoomDetailBean chatRoomDetailBean;
    private String mCoverImagePath;
    boolean isSelf;
    @YXPresenterVariable
    MeetingIntroductionPresenter mPresenter;
    @YXPresenterVariable
    MeetingPresenter mEnterPresenter;

    // Stays -1 when the intent has no segmentId extra.
    private long mSegmentId;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.metting_andmin_activity);
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        mSegmentId = getIntent().getLongExtra("segmentId", -1);
        // Read before initView, which uses it to show or hide the completion entry.
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, for example after the edit screen closes, so the view reflects
        // the server state.
        mPresenter.requestData(mSegmentId,0);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        status_view = (MeetingIntroductionStatusView) findViewById(R.id.status_view);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_expected_time_label = (TextView) findViewById(R.id.tv_expected_time_label);
        tv_expected_time = (TextView) findViewById(R.id.tv_expected_time);
        ll_introduction = findViewById(R.id.ll_introduction);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        line = findViewById(R.id.line);
        iv_edit = findViewById(R.id.iv_edit);
        video_fragment_container = findViewById(R.id.video_fragment_container);
        tv_completion_status = (TextView) findViewById(R.id.tv_completion_status);
        if (isSelf) {
            tv_completion_status.setVisibility(View.VISIBLE);
        } else {
            tv_completion_status.setVisibility(View.GONE);
        }
    }

    // Runs only while no fragment exists and returns quietly when there are no recording URLs. One
    // URL replaces the status view with an embedded player: one URL gives an inline fragment,
    // while three URLs open PlaySetActivity with three beans. With several URLs the fragment stays
    // null, so each later tap opens PlaySetActivity again.
    private void initVideoFragment() {
        if (mMyVideoFragment == null) {
            ArrayList<VideoBean> videoBeanArrayList = new ArrayList<>();
            // Depends on mMeetingDetailBean from setData; every bean gets the same cover path.
            List<String> recordUrls = mMeetingDetailBean.getData().getRecordUrls();
            if (null == recordUrls || recordUrls.isEmpty()) {
                return;
            }
            for (String camera : recordUrls) {
                VideoBean videoBean = new VideoBean();
                videoBean.setContentUrl(camera);
                videoBean.setCoverUrl(mCoverImagePath);
                videoBeanArrayList.add(videoBean);
            }
            if (videoBeanArrayList.size() == 1) {
                status_view.setVisibility(View.GONE);
                video_fragment_container.setVisibility(View.VISIBLE);
                VideoConfigBean config = new VideoConfigBean();
                config.setHaveCover(false);
                config.setPlayMode(1);
                mMyVideoFragment = MyVideoFragment.newInstance(videoBeanArrayList.get(0), config);
                // commitAllowingStateLoss lets the commit run even after the activity state was
                // saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
            } else {
                PlaySetActivity.invoke(this, videoBeanArrayList, null);
            }
        }
    }


    private void initListener() {
        // All three views route to onClick, which switches on the view id.
        iv_back.setOnClickListener(v -> onClick(v));
        iv_edit.setOnClickListener(v -> onClick(v));
        tv_completion_status.setOnClickListener(v -> onClick(v));
        status_view.setCustomOnClickListener(new MeetingIntroductionStatusView.OnCustomCilckListener() {
            @Override
            public void toMeetingRoom() {
                // The result arrives through onPermissionsGranted or onPermissionsDenied below.
                EasyPermissions.requestPermissions(MeetingIntroductionActivity.this, getString(R.string.rationale_other), LIVE_PERMISSION_REQUEST_CODE, LIVE_PERMISSIONS);

            }

            @Override
            public void doPlay() {
                initVideoFragment();
            }
        });
    }


    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_edit:
                ActiveAddMeetingActivity.invokeToUpdate(this, mMeetingDetailBean, mActiveStartTime);
                break;

            case R.id.tv_completion_status:
                ActiveSegmentReportActivity.invoke(v.getContext(), mSegmentId,"meeting",0);
                break;

        }
    }

    private MeetingDetailBean mMeetingDetailBean;


    // Stores the bean and cover path that the play, edit and join steps read later; the
    // introduction block is hidden when the description is empty.
    protected void setData(final MeetingDetailBean bean) {
        mMeetingDetailBean = bean;
        mCoverImagePath = bean.getData().getActivityCoverImagePath();
        mActiveStartTime = bean.getData().getActivityStartTime();
        status_view.setData(mMeetingDetailBean, mCoverImagePath);
        tv_name.setText(mMeetingDetailBean.getData().getTitle());
        tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mMeetingDetailBean.getData().getStartTime(), "yyyy年MM月dd日 HH:mm"));
        tv_expected_time.setText(mMeetingDetailBean.getData().getExpectDuration()+"小时");
        String des = mMeetingDetailBean.getData().getDescription();
        if (!TextUtils.isEmpty(des)){

            ll_introduction.setVisibility(View.VISIBLE);
            tv_introduction.setText(des);
        }else {
            ll_introduction.setVisibility(View.GONE);
        }

        // The final edit visibility is decided by the check just below.
        iv_edit.setVisibility(View.VISIBLE);

        // Edit and its divider show only for the user's own meeting whose activity status is not
        // "end".
        if (mMeetingDetailBean.getData().isSelf() && !"end".equals(mMeetingDetailBean.getData().getActivityStatus())) {
            iv_edit.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


    }

    @Override
    public void requestDataSuccess(MeetingDetailBean datas, int resultType) {
        // Type 0 comes from onResume and type 2 from the permission grant; any other type is
        // ignored.
        switch (resultType) {

            case 0:
                setData(datas);
                break;

            case 2: {
                setData(datas);
                // An ended room stops the flow before any other check.
                if ("end".equals(mMeetingDetailBean.getData().getRoomStatus())) {
                    ToastManager.showMsgSystem("会议已结束!");
                    return;
                }
                // Entry proceeds for the creator, or once the admin has joined; everyone else gets
                // the "preparing" toast.
                if (mMeetingDetailBean.getData().isSelf() || mMeetingDetailBean.getData().isAdminHasJoined()) {

                    if (!YXNetWorkUtil.isNetworkAvailable()) {
                        ToastManager.showMsgSystem("网络连接已断开");
                        return;
                    }

                    // A creator or lecturer cannot enter from here when the lecturer list is
                    // non-empty; a dialog that cannot be cancelled sends them to the PC client.
                    if ((mMeetingDetailBean.getData().isSelf() || mMeetingDetailBean.getData().isLecturer()) && mMeetingDetailBean.getData().getLecturerUserIds() != null
                            && !mMeetingDetailBean.getData().getLecturerUserIds().isEmpty()) {
                        mTipsDialog = CustomTipsDialog.newInstance("无法进入", "您在当前会议设定了\"主讲人\"角色,APP端不支持多人协作,请至PC端开启会议", "知道了");
                        mTipsDialog.setCancelable(false);
                        mTipsDialog.show(getFragmentManager(), "tipsDialog");
                        return;
                    }

                    // The flow continues in getChatRoomDetailSuccess.
                    mPresenter.getChatRoomDetail(mMeetingDetailBean.getData().getRoomId());
                } else {

                    ToastManager.showMsgSystem("会议准备中,请稍后再访问!");
                }
            }
            break;
        }
    }

    @Override
    public void requestDataFail(String error, int resultType) {
        YXToastUtil.showToast(error);
    }

    @Override
    public void getChatRoomDetailSuccess(ChatRoomDetailBean chatRoomDetailBean) {
        this.chatRoomDetailBean = chatRoomDetailBean;
        // Creators and lecturers skip the head-count check; others are blocked once the room
        // reports 198 or more people.
        if (mMeetingDetailBean.getData().isSelf() || mMeetingDetailBean.getData().isLecturer()) {
            mEnterPresenter.enterMeeting(chatRoomDetailBean.getData().getRoomId());
        } else if (chatRoomDetailBean != null && chatRoomDetailBean.getData().getRoomPeopleNumber() >= 198) {
            mTipsDialog = CustomTipsDialog.newInstance("无法进入", "已到达会议室人数限制，无法进入", "知道了");
            mTipsDialog.setCancelable(false);
            mTipsDialog.show(getFragmentManager(), "tipsDialog");
        } else {
            mEnterPresenter.enterMeeting(chatRoomDetailBean.getData().getRoomId());
        }


    }

    @Override
    public void onSuccess(ChatRoomInfo chatRoomInfo) {
        // Opens the room screen first, then reports the join for this segment.
        MeetingActivity.start(this, chatRoomInfo, mMeetingDetailBean, chatRoomDetailBean);
        mPresenter.joinRoom(mSegmentId);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Both permissions must be held; a partial grant returns without any message.
        if (!EasyPermissions.hasPermissions(this, LIVE_PERMISSIONS)) {
            return;
        }
        if (YXNetWorkUtil.isNetworkAvailable()) {
            // Reads static flags on ActDetailActivity: when allViewSegment is set and the user has
            // not joined, entry is refused.
            if (ActDetailActivity.allViewSegment && !ActDetailActivity.joined) {
                ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                return;
            }

            // Reloads the detail with type 2 so the entry checks run on fresh data.
            mPresenter.requestData(mSegmentId, 2);
        } else {
            ToastManager.showMsgSystem("网络连接已断开");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastManager.showMsgSystem("您拒绝了相机或录音权限，无法开启会议");

    }

    @Override
    public void onFail(String error) {
        ToastManager.showMsg(error);
    }

    // Puts the segmentId and isSelf extras that onCreate reads back.
    public static void invoke(Activity context, long segmentId, boolean isSelf) {
        Intent mIntent = new Intent(context, MeetingIntroductionActivity.class);
        mIntent.putExtra("segmentId", segmentId);
        mIntent.putExtra("isSelf", isSelf);
        context.startActivity(mIntent);
    }
}
