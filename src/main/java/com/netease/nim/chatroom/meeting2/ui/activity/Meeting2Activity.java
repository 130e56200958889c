/*
 * Runs a meeting screen on top of a chat room. invoke passes a MeetingData, and onCreate reads it,
 * sets up Meeting2Helper and asks for the base permission. Once the permission is granted, the
 * callbacks log in, register observers and enter the chat room through the presenter. After entry,
 * the member list picks the speaker and the meeting fragment is loaded. Later meeting commands,
 * chat-room status, kick-out and connectivity events update the shared mMeetingData, reload the
 * fragment or close the activity, and onDestroy undoes the entry and the registrations.
 */
package com.netease.nim.chatroom.meeting2.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingCommandObserver;
import com.netease.nim.chatroom.meeting2.presenter.IMChatRoomContract;
import com.netease.nim.chatroom.meeting2.presenter.IMChatRoomPresenter;
import com.netease.nim.chatroom.meeting2.ui.fragment.Meeting2BaseFragment;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.base.OnPermissionCallback;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * mIMChatPresenter is never assigned in this class. The field carries YXPresenterVariable, and
 * this annotation names IMChatRoomPresenter as its presenter.
 */
@YXCreatePresenter(presenter = IMChatRoomPresenter.class)
public class Meeting2Activity extends TActivity implements IMChatRoomContract.IView, MeetingCommandObserver {

    protected static final String TAG = "Meeting2Activity";

    /**
     * Key under which invoke stores the Serializable MeetingData; parseIntent reads it back.
     */
    protected static final String EXTRA_MEETING_DATA = "meeting_data";
    /**
     * These permissions must be granted before any login or room entry; a denial closes the
     * activity.
     */
    protected static final String[] BASE_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Shared mutable meeting state. Entry stores the chat room info here, the member fetch and
     * speaker commands change the speaker id, and each loadMeetingFragment builds a new fragment
     * from the current values.
     */
    protected MeetingData mMeetingData;
    protected String mRoomId;
    @YXPresenterVariable
    protected IMChatRoomContract.IPresenter mIMChatPresenter;

    /**
     * Stays null until the member fetch finishes; until then, back presses and activity results go
     * to the activity itself.
     */
    private Meeting2BaseFragment mMeetingFragment;

    public static void invoke(Context context, MeetingData data) {
        Intent intent = new Intent(context, Meeting2Activity.class);
        intent.putExtra(EXTRA_MEETING_DATA, data);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance on top is reused and gets the intent
        // through onNewIntent instead of onCreate, so parseIntent does not run again for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting2_activity);
        // Must come before init, which takes mMeetingData.
        parseIntent();
        Meeting2Helper.getInstance().init(mMeetingData);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The rest of the startup continues asynchronously in the permission callbacks.
        requestBasePermission();
    }

    protected void parseIntent() {
        mMeetingData = (MeetingData) getIntent().getSerializableExtra(EXTRA_MEETING_DATA);
        // The extra must be present; if it is missing, mMeetingData is null and this line throws.
        mRoomId = mMeetingData.getRoomId();
    }

    @Override
    public void onBackPressed() {
        // While a fragment is loaded, the fragment decides what a back press does, and the default
        // back handling is skipped.
        if (mMeetingFragment != null) {
            mMeetingFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Room info is stored in onEnterIMChatRoomSuccess, so a null value means there is no room
        // to leave.
        if (mMeetingData.getChatRoomInfo() != null) {
            mIMChatPresenter.exitIMChatRoom(mRoomId);
        }
        // Runs even if registration never happened; any exception, such as unregistering a
        // receiver that was never registered, is swallowed inside.
        registerObservers(false);
        Meeting2Helper.getInstance().release();

        // Cancels a pending 30-second disconnect dialog so it cannot show after the activity is
        // destroyed.
        if (netRun != null) {
            getHandler().removeCallbacks(netRun);
            netRun = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMeetingFragment != null) {
            mMeetingFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadMeetingFragment() {
        // A reload while in landscape forces portrait and drops the fullscreen flag.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old tagged fragment is removed and replaced by a fresh one built from the current
        // mMeetingData, so a speaker change takes effect. commitAllowingStateLoss lets this run
        // from async callbacks even after state was saved.
        mMeetingFragment = (Meeting2BaseFragment) getSupportFragmentManager().findFragmentByTag("meeting");
        if (mMeetingFragment != null) {
            transaction.remove(mMeetingFragment);
        }
        mMeetingFragment = Meeting2BaseFragment.getInstance(mMeetingData);
        transaction.replace(R.id.meeting_root_container, mMeetingFragment, "meeting");
        transaction.commitAllowingStateLoss();
    }

    /**
     * One boolean both registers and unregisters. A single try covers all steps, so an exception
     * in one step skips the remaining ones silently.
     */
    protected void registerObservers(boolean register) {
        // 注册消息观察者
        try {
            // Subscribes this activity as the MeetingCommandObserver for the meeting command
            // callbacks below.
            Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingOptCommands(this, register);

            NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);

            NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);

            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);

            registerNetworkObservers(register);
        } catch (Exception e) {

        }

    }

    private void registerNetworkObservers(boolean register) {
        try {
            if (register) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually calls
                // onReceive at once with the current state.
                registerReceiver(mReceiver, intentFilter);
            } else {
                unregisterReceiver(mReceiver);


            }
        } catch (Exception e) {

        }

    }

    /**
     * Going back online clears all hand-ups and links before the fragment is told. Going offline
     * is only forwarded to the fragment.
     */
    protected void onOnlineStatusChanged(boolean isOnline) {
        if (isOnline) {
            Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllHandsUp();
            Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllLinks();
        }
        if (mMeetingFragment != null) {
            mMeetingFragment.onOnlineStatusChanged(isOnline);
        }
    }

    private void onKickOut() {
        finish();
    }

    protected void requestBasePermission() {
        // The granted callback starts login; the denied callback closes the activity.
        requestPermissions(BASE_PERMISSIONS, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                onBasePermissionsGranted();
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermissions) {
                onBasePermissionsDenied(deniedPermissions);
            }
        });
    }

    protected void onBasePermissionsGranted() {
        // The dialog stays up until the login callback dismisses it.
        showLoadingDialog();
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
                // If the activity is already finishing when login returns, it skips both
                // registration and room entry.
                if (!isFinishing()) {
                    dismissDialog();
                    // Observers are registered before entering, so status events during entry are
                    // seen.
                    registerObservers(true);
                    mIMChatPresenter.enterIMChatRoom(mRoomId);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (!isFinishing()) {
                    dismissDialog();
                    ToastManager.showMsgSystem(errorMsg);
                    finish();
                }
            }
        });
    }

    public void onBasePermissionsDenied(List<String> deniedPermissions) {
        // The activity finishes whatever this call returns.
        EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions);
        finish();
    }

    @Override
    public void onEnterIMChatRoomSuccess(ChatRoomInfo roomInfo) {
        // A second loading dialog covers the member fetch that follows entry.
        showLoadingDialog();
        mMeetingData.setChatRoomInfo(roomInfo);
        Meeting2Helper.getInstance().getMeetingMemberHelper().fetchMembers(this,new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result, int code) {
                // If the user has left meanwhile, it exits the room and finishes instead of
                // building the UI.
                if (isFinishing()) {
                    cancelEnter(mRoomId);
                    return;
                }
                dismissDialog();
                // The first ADMIN member becomes the speaker: for members [A normal, B ADMIN, C
                // ADMIN], B is picked. With no admin, the speaker id keeps its previous value. The
                // success flag and code are not checked, so a failed fetch with a null result
                // still loads the fragment.
                if (result != null && !result.isEmpty()) {
                    for (ChatRoomMember roomMember : result) {
                        if (roomMember != null && roomMember.getMemberType() == MemberType.ADMIN) {
                            mMeetingData.setSpeakerId(roomMember.getAccount());
                            break;
                        }
                    }
                }
                loadMeetingFragment();
            }
        });
    }

    @Override
    public void onEnterIMChatRoomFail(String errMsg) {
        ToastManager.showMsgSystem(errMsg);
        finish();
    }

    /**
     * Leaves the room if a presenter exists, then closes the activity either way.
     */
    private void cancelEnter(String roomId) {
        if (mIMChatPresenter != null) {
            mIMChatPresenter.exitIMChatRoom(roomId);
        }
        finish();
    }

    @Override
    public void onAdminAccept(String adminAccount, MeetingLinkState linkType, String source) {

    }

    @Override
    public void onMemberAccept(String memberAccount, MeetingLinkState linkType) {

    }

    @Override
    public void onMemberReject(String memberAccount, String reason) {

    }

    @Override
    public void onMeetingStart() {
        // Marks the meeting as processing and stamps the start in milliseconds from the local
        // clock.
        mMeetingData.getMeetingDetailBean().getData().setRoomStatus("processing");
        mMeetingData.getMeetingDetailBean().getData().setActualStartTime(System.currentTimeMillis());
    }

    @Override
    public void onMeetingEnd() {
        mMeetingData.getMeetingDetailBean().getData().setRoomStatus("end");
        mMeetingData.getMeetingDetailBean().getData().setActualEndTime(System.currentTimeMillis());
        // The creator leaves at once; everyone else sees a dialog and leaves after tapping OK.
        if (Meeting2Util.isSelfCreator(mMeetingData)) {
            finish();
        } else {
            CustomTipsDialog2 dialog2 = new CustomTipsDialog2(this, "会议已结束", "知道了");
            dialog2.show();
            dialog2.setOnClickOkListener(() -> onKickOut());
        }
    }

    @Override
    public void onEndLink(String targetMemberAccount) {
        // Only the member whose link was ended gets the toast; for others the event does nothing
        // here.
        if (Meeting2Util.isSelfAccount(targetMemberAccount)) {
            ToastManager.showMsgSystem("您被老师取消互动");
        }
    }

    @Override
    public void onSetSpeaker(String speakerAccount) {
        // The speaker id is stored first so that the reloaded fragment is built with it.
        mMeetingData.setSpeakerId(speakerAccount);
        if (Meeting2Util.isSelfAccount(speakerAccount)) {
            ToastManager.showMsgSystem("您被设为主讲人");
            Meeting2Helper.getInstance().responseSetSpeaker();
            // The fragment is rebuilt only when this user's own role changes. For another member
            // there is only a toast, and only if that member's info is cached.
            loadMeetingFragment();
        } else {
            ChatRoomMember member = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(speakerAccount);
            if (member != null) {
                ToastManager.showMsgSystem(member.getNick() + "被设为主讲人");
            }
        }
    }

    @Override
    public void onCancelSpeaker(String speakerAccount) {
        // The speaker id is cleared for any account, but only the affected user gets the toast,
        // the response and a rebuilt fragment.
        mMeetingData.setSpeakerId(null);
        if (Meeting2Util.isSelfAccount(speakerAccount)) {
            ToastManager.showMsgSystem("您被取消主讲人");
            Meeting2Helper.getInstance().responseCancelSpeaker();
            loadMeetingFragment();
        }
    }

    @Override
    public void onShareScrenOn() {

    }

    @Override
    public void onShareScrenOff() {

    }
    /**
     * When a network is available, Wi-Fi shows a toast only when it recovers from a disconnect,
     * and any other type shows a data-usage dialog whose cancel closes the activity. Both cases
     * cancel the pending disconnect timer. When no network is available, a toast is shown and a
     * 30-second timer is started that ends with a dialog closing the activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    // Compared with the exact type name "WIFI"; any other name counts as mobile
                    // data.
                    if (activeNetwork.getTypeName().equals("WIFI")) {
                        // A non-null timer means a disconnect came first, so the toast marks a
                        // recovery and is not shown for the first sticky delivery.
                        if (netRun != null) {

                            ToastManager.showMsg("已连接到Wi-Fi");
                        }
                    } else {
                        ConfirmDialog2 netDialog = new ConfirmDialog2(Meeting2Activity.this, "流量提醒", "当前非Wi-Fi环境，继续播放会被运营商收取流量费用", "继续播放", "取消播放");
                        netDialog.show();
                        netDialog.setOnClickCancleListener(() -> Meeting2Activity.this.finish());
                    }
                    if (netRun != null) {
                        getHandler().removeCallbacks(netRun);
                        netRun = null;
                    }

                } else {
                    ToastManager.showMsg("网络连接已断开");
                    // Repeated disconnect broadcasts do not stack timers; only the first one
                    // schedules.
                    if (netRun == null) {
                        netRun = () -> {
                            CustomTipsDialog2 dialog2 = new CustomTipsDialog2(Meeting2Activity.this, "网络异常导致视频会议连接失败", "知道了");
                            dialog2.show();
                            dialog2.setCancelable(false);
                            dialog2.setOnClickOkListener(() -> Meeting2Activity.this.finish());
                        };
                        // 30 * 1000 = 30000 ms. If connectivity returns sooner, the branch above
                        // removes the timer before it fires.
                        getHandler().postDelayed(netRun, 30 * 1000);
                    }
                }

            }
        }
    };

    /**
     * Pending disconnect timer shared by the receiver and onDestroy. It is set when scheduled and
     * cleared when the network returns or the activity is destroyed.
     */
    Runnable netRun;

    /**
     * Chat-room link status. UNLOGIN and NET_BROKEN report offline, LOGINED reports online after
     * reconnecting, and other states are ignored.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            if (status.status == StatusCode.CONNECTING) {
            } else if (status.status == StatusCode.UNLOGIN) {
                onOnlineStatusChanged(false);
                int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(mRoomId);
                // After UNLOGIN, an enter error code of 13002 also closes the activity; other
                // codes leave it open.
                if (errorCode == 13002) {
                    ToastManager.showMsgSystem("连接状态异常");
                    Meeting2Activity.this.onKickOut();
                }
            } else if (status.status == StatusCode.LOGINING) {

            } else if (status.status == StatusCode.LOGINED) {//重连成功后
                onOnlineStatusChanged(true);
            } else if (status.status.wontAutoLogin()) {

            } else if (status.status == StatusCode.NET_BROKEN) {
                onOnlineStatusChanged(false);
            }
        }
    };
    /**
     * Account-level status. When the SDK will not log in again on its own, a dialog that cannot be
     * dismissed is shown, and OK closes the activity.
     */
    Observer<StatusCode> userStatusObserver = code -> {
        if (code.wontAutoLogin()) {
            CustomTipsDialog2 dialog2 = new CustomTipsDialog2(Meeting2Activity.this, "您已用其他设备进入会议室", "知道了");
            dialog2.show();
            dialog2.setCancelable(false);
            dialog2.setOnClickOkListener(() -> onKickOut());
        }

    };

    /**
     * CHAT_ROOM_INVALID is handled as a meeting end, with the end time stamped and the
     * creator/other split. KICK_OUT_BY_MANAGER shows a toast and closes the activity. Other
     * reasons are ignored.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = (ChatRoomKickOutEvent kickOutEvent) -> {

        if (kickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
            onMeetingEnd();
        } else if (kickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
            ToastManager.showMsgSystem("您被踢出聊天室");
            onKickOut();
        }
    };

}
