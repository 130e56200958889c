/*
 * Shows one meeting's details by id, loading them through the introduction presenter on every
 * resume and placing the result in a single detail fragment. On a first load, an admin whose
 * meeting has record status 1 or 3 first creates a recording, then the data is reloaded with the
 * flag set so the fragment is shown. Entering the room goes through a camera and audio permission
 * request, then a fresh data fetch, then the live meeting screen. The share button fetches share
 * info and opens a platform dialog. The edit button is shown only to admins and opens the create
 * screen in update mode with the cached bean and materials.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.live.module.MeetingUtils_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingShareBean;
import com.lanvonix.shangxueyuan.business.meeting_3.fragment.MeetingDetailFragment_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingIntroductionContract_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingShareContract_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.presenter.MeetingIntroductionPresenter_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.presenter.MeetingSharePresenter_v3;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.share.CommonShareDialog;
import com.lanvonix.shangxueyuan.component.share.SharePlatformDataUtil;
import com.lanvonix.shangxueyuan.component.share.SharePlatformEntity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.ShareUtil;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both presenter view contracts, so presenter results arrive in requestDataSuccess,
 * requestNewDataSuccess, creatRecSuccess and getShareInfoSuccess. It also implements the
 * permission callbacks used when entering the room.
 */
@YXCreatePresenter(presenter = {MeetingIntroductionPresenter_v3.class, MeetingSharePresenter_v3.class})
public class MeetingDetailActivity_v3 extends YXBaseMvpActivity implements MeetingIntroductionContract_v3.IView<MeetingItemBean_v3, MeetingItemBean_v3.PushPullInfoDTO>, EasyPermissions.PermissionCallbacks, MeetingShareContract_v3.IView {
    // Intent extra key written by invoke and read in onCreate, so both sides must use it.
    private static final String DATA_ID_V3 = "id";

    @YXPresenterVariable
    MeetingIntroductionPresenter_v3 mMeetingPresenter;
    @YXPresenterVariable
    MeetingSharePresenter_v3 mSharePresenter;

    // Meeting id from the launching intent. It stays null when the intent carries none and is
    // passed to every request as it is.
    private String mId;
    private MeetingDetailFragment_v3 mMeetingFragment;
    // Latest loaded meeting, read by the edit check, the edit screen and the share dialog.
    private MeetingItemBean_v3 mMeetingDetailBean;
    // Copy of the meeting's materials. A response with null materials leaves the previous copy in
    // place.
    private ArrayList<MaterialBean> mMaterialBeanList;

    protected View v_back;
    protected ImageView iv_edit;
    protected ImageView iv_share;


    // Starts the screen for the given meeting id, which is its only input; everything else is
    // fetched.
    public static void invoke(Context activity, String id) {
        Intent i = new Intent(activity, MeetingDetailActivity_v3.class);
        i.putExtra(DATA_ID_V3, id);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_detail_activity_v3);
        if (getIntent() != null) {
            mId = getIntent().getStringExtra(DATA_ID_V3);
        }
        initTitle();
    }

    @Override
    protected void onResume() {
        // The data is reloaded on every resume with needCreateRec false, so returning from the
        // edit screen shows fresh data and the recording check runs again.
        super.onResume();
        //使用MeetingIntroductionPresenter_v3获取会议详细数据
            mMeetingPresenter.requestData(mId,false);

    }

    @Override
    protected void onDestroy() {
        // Posts a RefreshActLinkDetail event on RxBus before teardown, so its subscribers are told
        // that this screen is closing.
        RxBus.getDefault().post(new RefreshActLinkDetail());
        super.onDestroy();
    }

    protected void initTitle() {
        v_back = findViewById(R.id.v_back);
        iv_share = findViewById(R.id.iv_share);
        iv_edit = findViewById(R.id.iv_edit);

        v_back.setOnClickListener(this::onClick);
        iv_share.setOnClickListener(this::onClick);
        iv_edit.setOnClickListener(this::onClick);
        // Share and edit stay hidden until meeting data arrives. loadMeetingFragment then shows
        // share and sets edit by admin status.
        iv_share.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
    }

    private void loadMeetingFragment(MeetingItemBean_v3 meetingDetailBean,
                                     ArrayList<MaterialBean> materialBeanList) {
        // The bean is stored before updateEditBtn runs, because isEditable reads
        // mMeetingDetailBean.
        iv_share.setVisibility(View.VISIBLE);
        mMeetingDetailBean = meetingDetailBean;
        updateEditBtn();
        // The fragment is created and committed once. Later loads, such as each onResume, call
        // refreshData on it instead of replacing it.
        if (mMeetingFragment == null) {
            mMeetingFragment = MeetingDetailFragment_v3.getInstance(meetingDetailBean, materialBeanList);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_segment_detail_container, mMeetingFragment, "tag");
            transaction.commit();
        } else {
            mMeetingFragment.refreshData(meetingDetailBean, materialBeanList);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.iv_share:
                // Share info is fetched on each click, and the dialog opens from
                // getShareInfoSuccess.
                mSharePresenter.getShareInfo(mId);
                break;
            case R.id.iv_edit:
                // Passes the cached bean and material list, so the editor starts from the last
                // loaded data.
                MeetingCreateActivity_v3.invokeToUpdate(this, mMeetingDetailBean, mMaterialBeanList);
                break;
        }
    }

    private boolean isEditable() {
        String userId = UserInfoManager.getManager().getUserId();
        // Editable only when the current user id counts as an admin of the loaded meeting.
        if (!mMeetingDetailBean.isAdmin(userId)) {
            return false;
        }
        return true;
    }

    private void updateEditBtn() {
        if (isEditable()) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }



    // Reloads with needCreateRec false, the same request made on each resume.
    public void refresh() {
        mMeetingPresenter.requestData(mId,false);
    }

    @Override
    public void requestDataSuccess(MeetingItemBean_v3 bean, boolean needCreateRec) {
        mMeetingDetailBean = bean;
        String id = UserInfoManager.getManager().getUserId();
        //首次获取时，若当前用户是管理员且录制状态为3或1，先创建录制，成功后再重新获取
        if (!(needCreateRec) && bean.isAdmin(id)&&(mMeetingDetailBean.getRecordStatus()==3||mMeetingDetailBean.getRecordStatus()==1)) {
            mMeetingPresenter.creatRec(mMeetingDetailBean.getMeetingId());
        } else {
            if (mMeetingDetailBean.getMaterials() != null) {
                mMaterialBeanList = new ArrayList<>(mMeetingDetailBean.getMaterials());
            }
            loadMeetingFragment(mMeetingDetailBean, mMaterialBeanList);
        }
    }

    @Override
    public void requestNewDataSuccess(MeetingItemBean_v3 bean) {
        // Keeps the previous material copy if the fresh bean has none.
        if (bean.getMaterials() != null) {
            mMaterialBeanList = new ArrayList<>(bean.getMaterials());
        }
        loadMeetingFragment(bean, mMaterialBeanList);
        // loadMeetingFragment has just stored bean in mMeetingDetailBean, so this reads the fresh
        // status. Status 2 shows the ended toast, a lost network shows a disconnect toast, and
        // otherwise the live meeting starts.
        if (2 == mMeetingDetailBean.getMeetingStatus()) {
            ToastManager.showMsgSystem("会议已结束!");
        } else if(!YXNetWorkUtil.isNetworkAvailable()){
            ToastManager.showMsgSystem("网络连接已断开");
        } else {
            MeetingUtils_v3.invoke(this, bean);
        }

    }

    @Override
    public void creatRecSuccess(MeetingItemBean_v3.PushPullInfoDTO bean) {
        // Reloads with needCreateRec true, so requestDataSuccess skips the create branch and shows
        // the fragment, ending the create-then-reload cycle after one round.
        mMeetingPresenter.requestData(mId,true);
    }

    // Entry point to the meeting room. It asks for camera and audio, and onPermissionsGranted
    // continues the flow.
    public void enterMeetingRoom() {
        EasyPermissions.requestPermissions(this, getString(R.string.rationale_other), LIVE_PERMISSION_REQUEST_CODE, LIVE_PERMISSIONS);
    }

    // Instance field, initialized before any method runs even though it is declared below its use
    // in enterMeetingRoom.
    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private final static String[] LIVE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback may report a partial grant, so both permissions are checked again, and
        // nothing happens unless camera and audio are both held.
        if (!EasyPermissions.hasPermissions(this, LIVE_PERMISSIONS)) {
            return;
        }
        //判断网络,并获取会议的详细数据，获取成功后会在requestNewDataSuccess中发起会议
        if(YXNetWorkUtil.isNetworkAvailable()) {
            mMeetingPresenter.requestNewData(mId);
        }else{
            ToastManager.showMsgSystem("网络连接已断开");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial of either permission ends the flow with a toast; no new request is made.
        ToastManager.showMsgSystem("您拒绝了相机或录音权限，无法开启会议");
    }

    @Override
    public void getShareInfoSuccess(MeetingShareBean meetingShareBean) {
        initShare(meetingShareBean);
    }

    private void initShare(MeetingShareBean meetingShareBean) {
        // Example: with talkYzb 0 and six platforms, the last is dropped first (five left), then
        // the first two (three left), and the dialog uses three columns. The last is removed
        // before the first two, so it still refers to the original last entry.
        List<SharePlatformEntity> entities = SharePlatformDataUtil.getSharePlatformListYanHuiYi();
        //getTalkYzb为0时去掉最后一项
        if (mMeetingDetailBean.getTalkYzb() == 0) {
            entities.remove(entities.size() - 1);
        }
        //去掉前两项
        entities.remove(0);
        entities.remove(0);
        CommonShareDialog dialog = new CommonShareDialog.Builder()
                .setSpanCount(entities.size())
                .setList(entities).build(this);
        // Each platform id selects one action. 4097 and 4098 set ShareUtil.wechat and call the two
        // ShareUtil share helpers with the meeting URL and name. 4099, 4100 and 4101 copy the
        // meeting URL, the meeting number or the live URL to the clipboard. Other ids do nothing.
        dialog.setOnPlatformClickListener(platformId -> {
            switch (platformId) {
                case 4097:
                    ShareUtil.wechat = "微信好友";
                    ShareUtil.shareToWXSendPacket(this, meetingShareBean.getMeetingUrl(), meetingShareBean.getMeetingName(),"邀请您参加["+mMeetingDetailBean.getHost().getUserName()+"]发起的会议", mMeetingDetailBean.getCoverImagePath());
                    break;
                case 4098:
                    ShareUtil.wechat = "朋友圈";
                    // The meeting name is passed as both title and description here, while the
                    // direct share at 4097 uses an invitation line naming the host.
                    ShareUtil.shareToWXSceneTimeline(this, meetingShareBean.getMeetingUrl(), meetingShareBean.getMeetingName(),  meetingShareBean.getMeetingName(),mMeetingDetailBean.getCoverImagePath());

                    break;
                case 4099:
                    AppUtils.setClipBoard(this,meetingShareBean.getMeetingUrl(),  "复制成功");
                    break;
                case 4100:
                    AppUtils.setClipBoard(this,String.valueOf(meetingShareBean.getMeetingNum()),  "复制成功");
                    break;
                case 4101:
                    AppUtils.setClipBoard(this,meetingShareBean.getMeetingLiveUrl(), "复制成功");
                    break;
            }

        });
        dialog.show();
    }


}
