/*
 * Shows one meeting's details and drives entry into its live room through a presenter. Each resume
 * fetches the meeting by id or by room id. The success callback then builds the share dialog and
 * asks for the room's material list, and when that list arrives the detail fragment is created or
 * refreshed. Entering the room is a chain: camera and audio permissions, network and membership
 * checks, a fresh meeting fetch, a room-status check, then a chat-room detail fetch whose result
 * opens the room. The current meeting bean is shared state, read by the edit button, the share
 * actions and the room launch.
 */
package com.lanvonix.shangxueyuan.business.metting_single.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.meeting_single.util.MeetingSingleInvokeHelper;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.business.metting_single.fragment.MeetingSingleDetailFragment;
import com.lanvonix.shangxueyuan.business.metting_single.interfaces.MeetingSingleIntroductionContract;
import com.lanvonix.shangxueyuan.business.metting_single.presenter.MeetingSingleIntroductionPresenter;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 跳转来源：会议详情页，该页面跳转“会议详情页，扫码”
 * 注意：在启动MeetingSingleDetailActivity页面时，有用RxBus的，所以在关闭MeetingSingleDetailActivity页面时，必须发送RxBus消息，后结束activity
 */
@YXCreatePresenter(presenter = MeetingSingleIntroductionPresenter.class)
public class MeetingSingleDetailActivity extends YXBaseMvpActivity implements MeetingSingleIntroductionContract.IView<MeetingSingleBean, ChatRoomDetailBean>, EasyPermissions.PermissionCallbacks {

    /**
     * Extra keys: invoke sets only the first and invokeForScan only the second, so one of mId and
     * mRoomId is normally null.
     */
    private static final String DATA_ID = "id";
    private static final String DATA_ROOM_ID = "roomId";

    protected View v_back;

    protected ImageView iv_share;
    protected ImageView iv_edit;

    /**
     * Latest meeting from either fetch; null until the first requestDataSuccess, and read by
     * sharing, editing and room entry.
     */
    private MeetingSingleBean mMeetingDetailBean;
    /**
     * Materials from the last list fetch; null until getMaterialShareListSuccess, yet
     * requestNewDataSuccess and the edit action pass it on as is.
     */
    private ArrayList<MaterialBean> mMaterialBeanList;
    /**
     * Created on the first load, then only refreshed in place, so the container is not replaced
     * again.
     */
    private MeetingSingleDetailFragment mMeetingFragment;

    @YXPresenterVariable
    MeetingSingleIntroductionPresenter mMeetingPresenter;

    private String mId;
    private String mRoomId;

    /**
     * Request code handed to EasyPermissions; the callbacks below do not branch on it.
     */
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    public static void invoke(Activity mContext, String id) {
        Intent mIntent = new Intent(mContext, MeetingSingleDetailActivity.class);
        mIntent.putExtra(DATA_ID, id);
        mContext.startActivity(mIntent);
    }

    /**
     * Opens the page keyed by room id instead of meeting id, for the scan entry.
     */
    public static void invokeForScan(Activity mContext, String roomId) {
        Intent mIntent = new Intent(mContext, MeetingSingleDetailActivity.class);
        mIntent.putExtra(DATA_ROOM_ID, roomId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meeting_single_detail_activity);
        if (getIntent() != null) {
            mId = getIntent().getStringExtra(DATA_ID);
            mRoomId = getIntent().getStringExtra(DATA_ROOM_ID);
        }
        initTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the page current after returning from edit or from the
        // room; each success rebuilds the share dialog and reloads the materials.
        mMeetingPresenter.requestData(mId, mRoomId);
    }

    @Override
    protected void onDestroy() {
        // Posted before super so that whoever opened this page is told to refresh, which the class
        // note requires on every close.
        RxBus.getDefault().post(new RefreshActLinkDetail());
        super.onDestroy();
    }

    protected void initTitle() {
        v_back = findViewById(R.id.v_back);
        iv_share = findViewById(R.id.iv_share);
        iv_edit = findViewById(R.id.iv_edit);
        // Hidden until a loaded meeting shows that the user owns it.
        iv_edit.setVisibility(View.GONE);

        v_back.setOnClickListener(this::onClick);
        iv_share.setOnClickListener(this::onClick);
        iv_edit.setOnClickListener(this::onClick);
    }

    private void loadMeetingFragment(MeetingSingleBean meetingDetailBean, ArrayList<MaterialBean> materialBeanList) {
        // Stored before updateEditBtn, which reads this field rather than the parameter.
        mMeetingDetailBean = meetingDetailBean;
        updateEditBtn();
        if (mMeetingFragment == null) {
            mMeetingFragment = MeetingSingleDetailFragment.getInstance(meetingDetailBean, materialBeanList);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fl_segment_detail_container, mMeetingFragment, "tag");
            transaction.commit();
        } else {
            // Later loads reuse the same fragment, for example when the material list arrives
            // after a resume or when a fresh fetch comes in before room entry.
            mMeetingFragment.refreshData(meetingDetailBean, materialBeanList);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.iv_share:
                // The dialog exists only after the first requestDataSuccess, so a tap before that
                // does nothing.
                if (mCommonShareDialog != null) {
                    mCommonShareDialog.show();
                }
                break;
            case R.id.iv_edit:
                // Passes the cached materials, which can still be null if the edit button was
                // shown by requestNewDataSuccess before any list arrived.
                MeetingSingleCreateActivity.invokeToUpdate(this, mMeetingDetailBean, mMaterialBeanList);
                break;
            default:
                break;
        }
    }

    private boolean isEditable() {
        // Only runs after loadMeetingFragment has set the bean, so it is non-null here.
        if (mMeetingDetailBean.isSelf())
            return true;
        return false;
    }

    private void updateEditBtn() {
        if (isEditable()) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * Public hook that reruns the same fetch as onResume.
     */
    public void refresh() {
        mMeetingPresenter.requestData(mId, mRoomId);
    }

    @Override
    public void requestDataSuccess(MeetingSingleBean meetingDetailBean) {
        // Stored before initShare because the share handlers read this field at click time.
        mMeetingDetailBean = meetingDetailBean;
        initShare();
        // Materials are keyed by the room id in the response, so this works on both entry paths,
        // even when only mId was given.
        mMeetingPresenter.getMaterialShareList(meetingDetailBean.getRoomId());
    }

    @Override
    public void requestNewDataSuccess(MeetingSingleBean meetingDetailBean) {
        // This also replaces mMeetingDetailBean, so the status check below sees the freshly
        // fetched meeting.
        loadMeetingFragment(meetingDetailBean, mMaterialBeanList);
        // 房间状态 "2"：会议已结束
        if (2 == mMeetingDetailBean.getRoomStatus()) {
            ToastManager.showMsgSystem("会议已结束!");
        } else {
            if (YXNetWorkUtil.isNetworkAvailable()) {
                // Uses the bean's id rather than mId, so the scan entry, where mId is null, still
                // reaches this step.
                mMeetingPresenter.getChatRoomDetail(meetingDetailBean.getId());
            } else {
                ToastManager.showMsgSystem("网络连接已断开");
            }
        }
    }

    @Override
    public void getChatRoomDetailSuccess(ChatRoomDetailBean chatRoomDetailBean) {
        // Last step of room entry: opens the room with the meeting and its chat-room details.
        MeetingSingleInvokeHelper.invoke(this, mMeetingDetailBean, chatRoomDetailBean);
    }

    @Override
    public void getMaterialShareListSuccess(ArrayList<MaterialBean> list) {
        mMaterialBeanList = list;
        // Runs after requestDataSuccess has stored the meeting, so the fragment gets the meeting
        // and the list together.
        loadMeetingFragment(mMeetingDetailBean, list);
    }

    public void enterMeetingRoom() {
        // Start of room entry; EasyPermissions asks with the rationale text and reports through
        // the two callbacks below.
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_other), LIVE_PERMISSION_REQUEST_CODE, LIVE_PERMISSIONS);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This callback can report only part of the list, so both permissions are checked again
        // and a partial grant stops here.
        if (!EasyPermissions.hasPermissions(this, LIVE_PERMISSIONS)) {
            return;
        }
        if (YXNetWorkUtil.isNetworkAvailable()) {
            // When ActDetailActivity.allViewSegment is true and ActDetailActivity.joined is false,
            // entry is refused before any request.
            if(ActDetailActivity.allViewSegment && !ActDetailActivity.joined){
                ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                return;
            }
            // Fetches again instead of using the cached bean, so the room status checked next is
            // current.
            mMeetingPresenter.requestNewData(mId, mRoomId);
        } else {
            ToastManager.showMsgSystem("网络连接已断开");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastManager.showMsgSystem("您拒绝了相机或录音权限，无法开启会议");
    }

    /**
     * ------------------------------------- 分享 -------------------------------------
     */
    private CommonShareDialog mCommonShareDialog;

    private void initShare() {
        // A new dialog is built on each successful fetch, replacing the previous one.
        mCommonShareDialog = new CommonShareDialog.Builder()
                .setSpanCount(4)
                .setList(SharePlatformDataUtil.getSharePlatformListYanhuiyi())
                .build(this);
        mCommonShareDialog.setOnPlatformClickListener(platformId -> {
            switch (platformId) {
                case 4097: // 微信好友
                    // The label goes into a shared static field before each WeChat share.
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(this,
                            mMeetingDetailBean.getWxShareUrl(),
                            mMeetingDetailBean.getRoomName(),
                            "邀请您参加[" + mMeetingDetailBean.getRoomCreatorName() + "]发起的会议",
                            mMeetingDetailBean.getCoverImagePath());
                    break;
                case 4098: // 朋友圈
                    ShareUtil.wechat = "朋友圈";
                    // The timeline share passes the room name as both title and description.
                    ShareUtil.shareToWXSceneTimeline(this,
                            mMeetingDetailBean.getWxShareUrl(),
                            mMeetingDetailBean.getRoomName(),
                            mMeetingDetailBean.getRoomName(),
                            mMeetingDetailBean.getCoverImagePath());
                    break;
                case 4099: // 复制链接
                    AppUtils.setClipBoard(this, mMeetingDetailBean.getWxShareUrl(), "复制成功");
                    break;
                case 4100: // 复制访问码
                    AppUtils.setClipBoard(this, mMeetingDetailBean.getAccessCode(), "复制成功");
                    break;
                default:
                    break;
            }
        });
    }


}
