/*
 * Hosts a single-room meeting screen. It reads MeetingData from the launching intent, asks for
 * phone-state permission, logs in to Yunxin, then registers observers and enters the chat room
 * through the presenter. Once entry succeeds it fetches members, takes the first ADMIN member as
 * speaker and mounts the meeting fragment. The fragment is rebuilt whenever the local user gains
 * or loses the speaker role. Chat room, login, kick-out and connectivity observers, plus meeting
 * commands, update MeetingData and Meeting2Helper or close the screen, and onDestroy exits the
 * room and unregisters them.
 */
package com.netease.nim.chatroom.meeting_single.ui.activity;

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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.netease.nim.chatroom.demo.base.ui.TActivity;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;
import com.netease.nim.chatroom.meeting2.helper.Meeting2Helper;
import com.netease.nim.chatroom.meeting2.model.MeetingData;
import com.netease.nim.chatroom.meeting2.observers.MeetingCommandObserver;
import com.netease.nim.chatroom.meeting2.presenter.IMChatRoomContract;
import com.netease.nim.chatroom.meeting2.presenter.IMChatRoomPresenter;
import com.netease.nim.chatroom.meeting2.utils.Meeting2Util;
import com.netease.nim.chatroom.meeting_single.ui.fragment.MeetingSingleBaseFragment;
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

import java.io.Serializable;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@YXCreatePresenter(presenter = IMChatRoomPresenter.class)
public class MeetingSingleRoomActivity extends TActivity implements IMChatRoomContract.IView, MeetingCommandObserver {


    protected static final String TAG = "MeetingSingleRoomActivity";

    /**
     * Intent key under which invoke stores MeetingData; parseIntent reads it back with
     * getSerializableExtra.
     */
    protected static final String EXTRA_MEETING_DATA = "meeting_data";
    /**
     * Used to enter and exit the room; entry results come back through the IView callbacks
     * onEnterIMChatRoomSuccess and onEnterIMChatRoomFail.
     */
    @YXPresenterVariable
    protected IMChatRoomContract.IPresenter mIMChatPresenter;
    /**
     * Passed to Meeting2Helper.init and to each new fragment; the callbacks below change its
     * speaker id, room info and status in place.
     */
    protected MeetingData mMeetingData;
    protected String mRoomId;
    /**
     * Null until the first successful room entry; back presses and activity results are forwarded
     * to it only once it is set.
     */
    private MeetingSingleBaseFragment mMeetingFragment;

    public static void invoke(Context context, MeetingData meetingData) {
        Intent intent = new Intent(context, MeetingSingleRoomActivity.class);
        intent.putExtra(EXTRA_MEETING_DATA, meetingData);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing instance and delivers the
        // intent to it rather than stacking a second meeting screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting2_activity);
        // Must run before helper init, because init receives mMeetingData.
        parseIntent();
        Meeting2Helper.getInstance().init(mMeetingData);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Login, observer registration and room entry all start from the permission callback, not
        // from here.
        requestBasePermission();

    }

    protected void parseIntent() {
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_MEETING_DATA);
        mMeetingData = (MeetingData) serializable;

        // Precondition: the intent carries MeetingData, as invoke ensures; otherwise mMeetingData
        // is null at this point.
        mRoomId = mMeetingData.getRoomId();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, back handling is left entirely to it; before that, back simply
        // finishes the activity.
        if (mMeetingFragment != null) {
            mMeetingFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Room info is set only after a successful entry, so exit is requested only for a room
        // that was actually entered.
        if (mMeetingData.getChatRoomInfo() != null) {
            mIMChatPresenter.exitIMChatRoom(mRoomId);
        }
        registerObservers(false);
        Meeting2Helper.getInstance().release();
        // Drops a pending network-loss timeout so its dialog cannot appear after the activity is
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
        // A landscape configuration is forced back to portrait and leaves fullscreen before the
        // fragment is swapped.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any fragment tagged meeting is removed and a fresh one is built from the current
        // MeetingData, so a role change rebuilds the whole UI.
        mMeetingFragment = (MeetingSingleBaseFragment) getSupportFragmentManager().findFragmentByTag("meeting");
        if (mMeetingFragment != null) {
            fragmentTransaction.remove(mMeetingFragment);
        }
        mMeetingFragment = MeetingSingleBaseFragment.getInstance(mMeetingData);
        fragmentTransaction.replace(R.id.meeting_root_container,
                mMeetingFragment, "meeting");
        // Allowing state loss lets the commit go through from async callbacks even after the
        // activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * *********** 注册聊天室、信令消息等Observer *************
     */
    protected void registerObservers(boolean register) {
        try {
            // The same listeners are added when register is true and removed when it is false.
            // Meeting commands arrive through this activity's MeetingCommandObserver methods.
            Meeting2Helper.getInstance().getMeetingCommandHelper().observerMeetingOptCommands(this, register);
            NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
            NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);

            // 监听登录状态
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
            registerNetworkObservers(register);
        } catch (Exception e) {

        }
    }

    /**
     * 网络状态监听
     */
    private void registerNetworkObservers(boolean register) {
       try {
           if (register) {
               IntentFilter filter = new IntentFilter();
               filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
               registerReceiver(mReceiver, filter);
           } else {
               unregisterReceiver(mReceiver);
           }
       }catch (Exception e){

       }

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // 获取手机的连接服务管理器，这里是连接管理器类
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // A connection that exists and is available counts as online; anything else takes
                // the disconnect path.
                if (networkInfo != null && networkInfo.isAvailable()) {
                    String name = networkInfo.getTypeName();
                    // The Wi-Fi toast shows only while a disconnect timer is pending, that is,
                    // when recovering from a loss.
                    if (name.equals("WIFI")) {
                        if (netRun != null) {
                            ToastManager.showMsg("已连接到Wi-Fi");
                        }
                    } else {
                        // Any non-Wi-Fi network opens a mobile-data warning, and its cancel
                        // listener finishes the activity.
                        ConfirmDialog2 dialog2 = new ConfirmDialog2(MeetingSingleRoomActivity.this, "流量提醒", "当前非Wi-Fi环境，继续播放会被运营商收取流量费用", "继续播放", "取消播放");
                        dialog2.show();
                        dialog2.setOnClickCancleListener(() -> {
                            finish();
                        });
                    }
                    // Any available network cancels the pending disconnect timeout.
                    if (netRun != null) {
                        getHandler().removeCallbacks(netRun);
                        netRun = null;
                    }

                } else {
                    ToastManager.showMsg("网络连接已断开");
                    //开始计时
                    if (netRun == null) {
                        // Only one timer is armed per outage: repeated disconnect broadcasts do
                        // not restart the countdown.
                        netRun = () -> {
                            CustomTipsDialog2 dialog2 = new CustomTipsDialog2(MeetingSingleRoomActivity.this, "网络异常导致视频会议连接失败", "知道了");
                            dialog2.show();
                            dialog2.setCancelable(false);
                            dialog2.setOnClickOkListener(() -> {
                                finish();
                            });
                        };
                        // 30 * 1000 ms: if no network returns within 30 seconds, a non-cancelable
                        // dialog appears, and its OK closes the meeting.
                        getHandler().postDelayed(netRun, 30 * 1000);
                    }

                }
            }
        }
    };
    /**
     * Pending disconnect timeout; null means none is scheduled.
     */
    Runnable netRun;

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData statusCode) {
            if (statusCode.status == StatusCode.CONNECTING) {

            } else if (statusCode.status == StatusCode.UNLOGIN) {
                // UNLOGIN always reports offline, but the screen closes only when the room's enter
                // error code equals 13002. Only UNLOGIN, LOGINED and NET_BROKEN act; the other
                // branches are empty.
                onOnlineStatusChanged(false);
                // 被踢
                if (NIMClient.getService(ChatRoomService.class).getEnterErrorCode(mRoomId)
                        == 13002) {
                    ToastManager.showMsgSystem("连接状态异常");
                    onKickOut();
                }
            } else if (statusCode.status == StatusCode.LOGINING) {

            } else if (statusCode.status == StatusCode.LOGINED) {
                onOnlineStatusChanged(true);

            } else if (statusCode.status.wontAutoLogin()) {

            } else if (statusCode.status == StatusCode.NET_BROKEN) {
                onOnlineStatusChanged(false);
            }
        }
    };

    protected void onOnlineStatusChanged(boolean isOnline) {
        if (isOnline) {
            // On reconnect, all raised hands and links are cleared through the interaction helper
            // before the fragment is told.
            Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllHandsUp();
            Meeting2Helper.getInstance().getMeetingInteractionHelper().removeAllLinks();
        }
        if (mMeetingFragment != null) {
            mMeetingFragment.onOnlineStatusChanged(isOnline);
        }
    }

    Observer<StatusCode> userStatusObserver = statusCode -> {
        // A login status that won't auto-login shows a blocking dialog; acknowledging it closes
        // the screen.
        if (statusCode.wontAutoLogin()) {
            //条件提示框
            CustomTipsDialog2 customTipsDialog2 = new
                    CustomTipsDialog2(this, "您已用其他设备进入会议室", "知道了");
            customTipsDialog2.show();
            customTipsDialog2.setCancelable(false);
            customTipsDialog2.setOnClickOkListener(() -> {
                onKickOut();
            });
        }
    };

    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // An invalid room is handled as meeting end, and a manager kick closes the screen with
            // a toast; other reasons are ignored.
            if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                onMeetingEnd();
            } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                ToastManager.showMsgSystem("您被踢出聊天室");
                onKickOut();
            }
        }
    };

    private void onKickOut() {
        finish();
    }

    /**
     * *********************** 权限 ************************
     */

    protected final static String[] BASE_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    protected void requestBasePermission() {
        // A grant leads to Yunxin login, and a denial finishes the activity.
        requestPermissions(BASE_PERMISSIONS, new OnPermissionCallback() {
            @Override
            public void onPermissionsGranted(List<String> permissions) {
                onBasePermissionsGranted();
            }

            @Override
            public void onPermissionsDenied(List<String> permissions) {
                onBasePermissionsDenied(permissions);
            }
        });
    }

    protected void onBasePermissionsGranted() {

        // The loading dialog stays up until one of the login callbacks dismisses it.
        showLoadingDialog();
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
                // A result that arrives after finishing does nothing, so a closing screen neither
                // registers observers nor enters the room.
                if (!isFinishing()) {
                    dismissDialog();
                    // Observers are registered before entry so that status and kick events during
                    // entry are caught.
                    registerObservers(true);
                    mIMChatPresenter.enterIMChatRoom(mRoomId);
                }
            }

            @Override
            public void onError(String msg) {
                if (!isFinishing()) {
                    dismissDialog();
                    ToastManager.showMsgSystem(msg);
                    finish();
                }
            }
        });
    }

    /**
     * Any denial closes the meeting screen.
     */
    public void onBasePermissionsDenied(List<String> permissions) {
        EasyPermissions.somePermissionPermanentlyDenied(this, permissions);
        finish();
    }


    @Override
    public void onEnterIMChatRoomSuccess(ChatRoomInfo roomInfo) {
        showLoadingDialog();
        // The stored room info is what onDestroy checks to decide whether to exit the room.
        mMeetingData.setChatRoomInfo(roomInfo);
        Meeting2Helper.getInstance().getMeetingMemberHelper().fetchMembers(this, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result, int code) {
                // If the user left while members were loading, the room is exited and entry is
                // abandoned.
                if (isFinishing()) {
                    // 正在退出或退出完毕
                    cancelEnter(mRoomId);
                    return;
                }
                dismissDialog();
                if (result != null && !result.isEmpty()) {
                    for (ChatRoomMember member : result) {
                        // The first non-null ADMIN member becomes speaker. For example, members
                        // [normal A, admin B, admin C] give speaker B, and with no admin the
                        // speaker id is left unchanged.
                        if (member != null && member.getMemberType() == MemberType.ADMIN) {
                            mMeetingData.setSpeakerId(member.getAccount());
                            break;
                        }
                    }
                }
                // The fragment loads whether or not the member fetch returned anyone.
                loadMeetingFragment();
            }
        });
    }

    @Override
    public void onEnterIMChatRoomFail(String errorDesc) {
        ToastManager.showMsgSystem(errorDesc);
        finish();
    }

    /**
     * 退出登录直播间
     */
    private void cancelEnter(String roomId) {
        if (mIMChatPresenter != null) {
            mIMChatPresenter.exitIMChatRoom(roomId);
        }
        finish();
    }
    /**
     * *********************** 会议 ************************
     */
    @Override
    public void onMeetingStart() {
        // Updates the bean in place with status 1 and the device's current time in milliseconds.
        mMeetingData.getMeetingSingleBean().setRoomStatus(1);
        mMeetingData.getMeetingSingleBean().setStartTime(System.currentTimeMillis());
    }

    @Override
    public void onMeetingEnd() {
        mMeetingData.getMeetingSingleBean().setRoomStatus(2);
        mMeetingData.getMeetingSingleBean().setEndTime(System.currentTimeMillis());

        // The creator leaves at once; anyone else gets a dialog whose OK closes the screen.
        if (Meeting2Util.isSelfCreator(mMeetingData)) {
            finish();
        } else {
            //条件提示框
            CustomTipsDialog2 customTipsDialog2 = new
                    CustomTipsDialog2(this, "会议已结束", "知道了");
            customTipsDialog2.show();
            customTipsDialog2.setOnClickOkListener(() -> {
                onKickOut();
            });
        }
    }

    @Override
    public void onSetSpeaker(String account) {
        // The speaker id is updated before the role check so the rebuilt fragment sees the new
        // speaker.
        mMeetingData.setSpeakerId(account);
        if (Meeting2Util.isSelfAccount(account)) {
            // 我被设为主讲人
            ToastManager.showMsgSystem("您被设为主讲人");
            // Only the newly appointed user responds and rebuilds its fragment. Others just see a
            // toast, and only when the member is known locally.
            Meeting2Helper.getInstance().responseSetSpeaker();
            loadMeetingFragment();
        } else {
            // 其他人被设置为主讲
            ChatRoomMember member = Meeting2Helper.getInstance().getMeetingMemberHelper().getMemberInfo(account);
            if (member != null) {
                ToastManager.showMsgSystem(member.getNick() + "被设为主讲人");
            }
        }
    }

    @Override
    public void onCancelSpeaker(String account) {
        // The speaker is cleared for every account, but only the affected user responds and
        // rebuilds.
        mMeetingData.setSpeakerId(null);
        if (Meeting2Util.isSelfAccount(account)) {
            // 我被取取消主讲人
            ToastManager.showMsgSystem("您被取消主讲人");
            Meeting2Helper.getInstance().responseCancelSpeaker();
            loadMeetingFragment();
        }
    }

    /**
     * =======================================
     * 收到邀请连麦响应
     * =======================================
     */
    @Override
    public void onAdminAccept(String inviteeAccount, MeetingLinkState meetingLinkState, String localPort) {

    }

    /**
     * =======================================
     * 收到申请连麦响应
     * =======================================
     */

    @Override
    public void onMemberAccept(String account, MeetingLinkState meetingLinkState) {

    }

    @Override
    public void onMemberReject(String account, String reason) {
    }

    @Override
    public void onEndLink(String memberAccount) {
        // Only the user whose link ended is notified.
        if (Meeting2Util.isSelfAccount(memberAccount)) {
            ToastManager.showMsgSystem("您被老师取消互动");
        }
    }

    @Override
    public void onShareScrenOn() {

    }

    @Override
    public void onShareScrenOff() {

    }

}
