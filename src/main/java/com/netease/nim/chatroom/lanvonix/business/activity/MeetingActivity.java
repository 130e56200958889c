/*
 * Runs a meeting screen that combines a chat room with a real-time data session. start packs the
 * room and two detail beans into an intent. onCreate copies them into static fields that other
 * classes can read, and adds a MeetingFragment. It then polls every 50 ms until the child
 * fragments can be found, initialises them, and creates and joins an RTS session keyed by the room
 * id. Chat room, kick-out, account and connectivity observers are registered in onCreate and
 * undone in onDestroy, which also leaves the session, exits the chat room and clears the statics.
 * Data arriving on the session tunnel is decoded as UTF-8 and passed to TransactionCenter.
 */
package com.netease.nim.chatroom.lanvonix.business.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nim.chatroom.demo.education.doodle.Transaction;
import com.netease.nim.chatroom.demo.education.doodle.TransactionCenter;
import com.netease.nim.chatroom.demo.education.util.Preferences;
import com.netease.nim.chatroom.demo.im.ui.dialog.DialogMaker;
import com.netease.nim.chatroom.demo.inject.FlavorDependent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingDeskShareEvent;
import com.netease.nim.chatroom.lanvonix.business.fragment.MeetingBaseRTSFragment;
import com.netease.nim.chatroom.lanvonix.business.fragment.MeetingFragment;
import com.netease.nim.chatroom.lanvonix.business.fragment.MeetingOnlinePeopleFragment;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCache;
import com.netease.nim.chatroom.lanvonix.util.MeetingUtils;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.rts.RTSCallback;
import com.netease.nimlib.sdk.rts.RTSChannelStateObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * The public static fields roomInfo, mMeetingDetailBean and mChatRoomDetailBean live only while an
 * instance is between onCreate and onDestroy; code that reads them after onDestroy gets null.
 */
public class MeetingActivity extends YXBaseMvpActivity {

    private static final String TAG = MeetingActivity.class.getSimpleName();

    private static final String EXTRA_ROOM_ID = "ROOM_ID";

    private static final String EXTRA_ROOM_BEAN = "ROOM_BEAN";

    private static final String EXTRA_MEETING_DETAIL = "meetingDetail";

    private static final String EXTRA_CHAT_ROOM_DETAIL = "chatRoomDetail";

    private String roomId;

    /**
     * Filled from the intent in onCreate, replaced by each successful fetchRoomInfo in
     * onOnlineStatusChanged, and set to null in onDestroy.
     */
    public static ChatRoomInfo roomInfo;

    /**
     * Lets the host send the clear-and-flip transactions only on the first successful channel
     * connect; later connects on the host go through onNetWorkChange instead.
     */
    private boolean isFirstComing = true;

    public static MeetingDetailBean mMeetingDetailBean;

    public static ChatRoomDetailBean mChatRoomDetailBean;

    private MeetingFragment meetingFragment;

    private ChatRoomMessageFragment messageFragment;

    private MeetingBaseRTSFragment rtsFragment;

    private MeetingOnlinePeopleFragment onlinePeopleFragment;

    private Handler mHandler;

    /**
     * Non-null means a 30-second disconnect countdown is pending. The receiver also reads it to
     * decide whether a Wi-Fi connection counts as a recovery worth a toast.
     */
    Runnable netRun;

    /**
     * room must be non-null, because its id is read for EXTRA_ROOM_ID. The custom attachment
     * parser is registered here, before the activity starts, so messages with custom attachments
     * can be parsed once the chat room opens.
     */
    public static void start(Context context, ChatRoomInfo room, MeetingDetailBean meetingDetailBean, ChatRoomDetailBean chatRoomDetailBean) {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(FlavorDependent.getInstance().getMsgAttachmentParser());

        // 启动聊天室
        Intent intent = new Intent();
        intent.setClass(context, MeetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_MEETING_DETAIL, meetingDetailBean);
        // The cast makes putExtra store the room as Serializable, which matches the
        // getSerializableExtra read in onCreate.
        intent.putExtra(EXTRA_ROOM_BEAN, (Serializable) room);
        intent.putExtra(EXTRA_CHAT_ROOM_DETAIL, chatRoomDetailBean);
        // The id is stored as a string for ChatRoomService calls, while sessionId is later taken
        // from roomInfo.getRoomId(); both come from the same room.
        intent.putExtra(EXTRA_ROOM_ID, String.valueOf(room.getRoomId()));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_activity);

        //设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        roomInfo = (ChatRoomInfo) getIntent().getSerializableExtra(EXTRA_ROOM_BEAN);
        mMeetingDetailBean = (MeetingDetailBean) getIntent().getSerializableExtra(EXTRA_MEETING_DETAIL);
        mChatRoomDetailBean = (ChatRoomDetailBean) getIntent().getSerializableExtra(EXTRA_CHAT_ROOM_DETAIL);
        MeetingCache.getInstance().setChatRoomInfo(roomInfo);
        // mMeetingDetailBean and its data must be non-null here. Only the first lecturer's account
        // becomes the speaker account; a null or empty list leaves the cache unchanged.
        if (mMeetingDetailBean.getData().getLecturers() != null && mMeetingDetailBean.getData().getLecturers().size() > 0) {
            MeetingCache.getInstance().setMeetingSpeakerAccount(mMeetingDetailBean.getData().getLecturers().get(0).getAccId());
        }
        // 注册登录状态监听
        registerObservers(true);

        // The observers above are already registered at this point, so the early-finish path still
        // relies on onDestroy to unregister them and exit the chat room.
        meetingFragment = (MeetingFragment) getSupportFragmentManager().findFragmentByTag(TAG);

        if (meetingFragment != null) {
            finish();
            // 已经在堆栈中，忽略该intent
            return;
        }

        // 创建fragment
        meetingFragment = MeetingFragment.getInstance(roomInfo, mMeetingDetailBean, mChatRoomDetailBean);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The commit runs asynchronously, so the fragment cannot be found by tag right after this
        // line; initFragment polls for it for that reason.
        transaction.replace(R.id.fl_meeting_container, meetingFragment, TAG).commitAllowingStateLoss();

        initFragment();
    }

    @Override
    protected void onDestroy() {
        // The session is left first and then the observers are removed. RTS observers are
        // unregistered only if initFragment got far enough to set sessionId; otherwise they were
        // never registered.
        endSession();
        registerObservers(false);
        if (!TextUtils.isEmpty(sessionId)) {
            registerRTSObservers(sessionId, false);
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);    // 退出聊天室
        super.onDestroy();
        roomInfo = null;
        mMeetingDetailBean = null;
        mChatRoomDetailBean = null;
        netRun = null;
        // This drops any pending 50 ms init retries and the 30-second disconnect dialog, so none
        // of them run against a destroyed activity.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // MeetingFragment gets the first chance to handle back; the activity closes only when the
        // fragment is missing or returns false.
        if (meetingFragment == null || !meetingFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Retries every 50 ms until the committed MeetingFragment is attached. sessionId must be
     * assigned before initRTSFragment and initRTSSession, because createSession and joinSession
     * both use it.
     */
    private void initFragment() {
        MeetingFragment startingFragment = (MeetingFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (startingFragment != null) {
            initMessageFragment();
            initOnlinePeopleFragment();
            sessionId = roomInfo.getRoomId();
            initRTSFragment();
            initRTSSession();
            // The observers are keyed by roomId, the string that start built from the same
            // room.getRoomId().
            registerRTSObservers(roomId, true);
        } else {
            getHandler().postDelayed(() -> initFragment(), 50);
        }
    }

    /**
     * A creator's fragment is looked up in the activity's fragment manager, anyone else's in
     * MeetingFragment's child manager. There is no retry limit: it keeps posting itself every 50
     * ms until the fragment is found or onDestroy clears the handler.
     */
    private void initMessageFragment() {
        if (MeetingUtils.isSelfCreator(roomInfo)) {
            messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        } else {
            messageFragment = (ChatRoomMessageFragment) meetingFragment.getChildFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        }
        if (messageFragment != null) {
            messageFragment.init(roomId);
        } else {
            getHandler().postDelayed(() -> initMessageFragment(), 50);
        }
    }

    /**
     * Uses the same lookup-and-retry pattern as initMessageFragment. It also passes the segment
     * id, so mMeetingDetailBean must still be set when a retry runs.
     */
    private void initRTSFragment() {
        if (MeetingUtils.isSelfCreator(roomInfo)) {
            rtsFragment = (MeetingBaseRTSFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        } else {
            rtsFragment = (MeetingBaseRTSFragment) meetingFragment.getChildFragmentManager().findFragmentById(R.id.chat_room_rts_fragment);
        }
        if (rtsFragment != null) {
            rtsFragment.initRTSView(roomInfo.getRoomId(), roomInfo, mMeetingDetailBean.getData().getSegmentId());
        } else {
            getHandler().postDelayed(() -> initRTSFragment(), 50);
        }
    }

    /**
     * Uses the same lookup-and-retry pattern as the other init methods, passing the current static
     * roomInfo.
     */
    private void initOnlinePeopleFragment() {
        if (MeetingUtils.isSelfCreator(roomInfo)) {
            onlinePeopleFragment = (MeetingOnlinePeopleFragment) getSupportFragmentManager().findFragmentById(R.id.online_people_fragment);
        } else {
            onlinePeopleFragment = (MeetingOnlinePeopleFragment) meetingFragment.getChildFragmentManager().findFragmentById(R.id.online_people_fragment);
        }
        if (onlinePeopleFragment != null) {
            onlinePeopleFragment.init(roomInfo);
        } else {
            getHandler().postDelayed(() -> initOnlinePeopleFragment(), 50);
        }
    }

    /**
     * The handler is created lazily on the main looper, so every posted retry and the disconnect
     * runnable run on the UI thread.
     */
    private final Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(MeetingActivity.this.getMainLooper());
        }
        return mHandler;
    }

    /**
     * 网络状况变化监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled; the filter in registerNetworkObservers
            // subscribes to nothing else.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) MeetingActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    //网络连接
                    String name = activeNetInfo.getTypeName();
                    // On Wi-Fi the toast appears only while a disconnect countdown is pending,
                    // which means after a drop. Any other network type shows a mobile-data
                    // confirmation, and choosing cancel finishes the activity.
                    if (name.equals("WIFI")) {
                        //wifi连接
                        if (netRun != null) {
                            ToastManager.showMsg("已连接到Wi-Fi");
                        }
                    } else {
                        ConfirmDialog2 dialog = new ConfirmDialog2(MeetingActivity.this, "流量提醒", "当前非Wi-Fi环境，继续播放会被运营商收取流量费用", "继续播放", "取消播放");
                        dialog.show();
                        dialog.setOnClickCancleListener(() -> finish());
                    }
                    // Any available network cancels a pending countdown. For example, a drop
                    // followed by Wi-Fi returning 10 s later shows the Wi-Fi toast and never shows
                    // the failure dialog.
                    if (netRun != null) {
                        getHandler().removeCallbacks(netRun);
                        netRun = null;
                    }
                } else {
                    //网络断开，30秒内未恢复则提示并退出
                    ToastManager.showMsg("网络连接已断开");
                    // Only one countdown runs at a time, so repeated disconnect broadcasts do not
                    // restart the 30-second window, which is 30 * 1000 = 30000 ms.
                    if (netRun == null) {
                        netRun = () -> {
                            CustomTipsDialog2 dialog = new CustomTipsDialog2(MeetingActivity.this, "网络异常导致视频会议连接失败", "知道了");
                            dialog.show();
                            dialog.setOnClickOkListener(() -> finish());
                        };
                        getHandler().postDelayed(netRun, 30 * 1000);
                    }
                }
            }
        }
    };

    /**
     * 注册/注销网络监听
     */
    private void registerNetworkObservers(boolean register) {
        // Exceptions are swallowed, so a second unregister, which Android rejects for a receiver
        // that is not registered, does not crash onDestroy.
        try {
            if (register) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mReceiver, intentFilter);
            } else {
                this.unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 注册登录状态观察者
     */
    private void registerObservers(boolean register) {
        // The same flag is applied to all three NIM observers and the network receiver, so calls
        // must be paired true then false to keep registration balanced.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);

        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);

        registerNetworkObservers(register);
    }

    /**
     * 账号在线状态监听
     */
    Observer<StatusCode> userStatusObserver = code -> {
        // Reacts only to account states from which the SDK will not log back in automatically. The
        // dialog is shown on the top tracked activity if there is one, and confirming it closes
        // everything above this activity and then this activity.
        if (code.wontAutoLogin()) {
            CustomTipsDialog2 dialog = new CustomTipsDialog2(YXActivityMangerUtil.getTopActivity() != null ? YXActivityMangerUtil.getTopActivity() : MeetingActivity.this, "您已用其他设备进入会议室", "知道了");
            dialog.show();
            dialog.setOnClickOkListener(() -> {
                finishAllActivities();
                onKickOut();
            });
        }
    };

    private void finishAllActivities() {
        // Each pass finishes the current top activity and asks the tracker again. The loop ends
        // only when the top is a MeetingActivity or there is none, so the meeting screen itself is
        // left for onKickOut.
        Activity act = YXActivityMangerUtil.getTopActivity();
        while (act != null && !(act instanceof MeetingActivity)) {
            act.finish();
            YXActivityMangerUtil.destoryActivity(act);
            act = YXActivityMangerUtil.getTopActivity();
        }
    }

    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData status) {
            // CONNECTING and LOGINING only update the loading text. LOGINED refreshes room info,
            // and UNLOGIN or NET_BROKEN mark the room offline, which currently triggers no action.
            if (status.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (status.status == StatusCode.UNLOGIN) {
                // The enter error code is queried only on UNLOGIN. The matched code exits the room
                // and finishes the activity; any other code goes down the offline path.
                int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                if (errorCode == 13002) {
                    // 聊天室状态异常
                    ToastManager.showMsg(R.string.chatroom_status_exception);
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    onKickOut();
                } else {
                    onOnlineStatusChanged(false);
                }
            } else if (status.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("登录中...");
            } else if (status.status == StatusCode.LOGINED) {
                onOnlineStatusChanged(true);
            } else if (!status.status.wontAutoLogin() && status.status == StatusCode.NET_BROKEN) {
                onOnlineStatusChanged(false);
            }
        }
    };

    private void onKickOut() {
        finish();
    }

    /**
     * 被踢监听
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                if (!MeetingUtils.isSelfCreator(roomInfo)) {
                    CustomTipsDialog2 dialog = new CustomTipsDialog2(MeetingActivity.this, "会议已结束", "知道了");
                    dialog.show();
                    dialog.setOnClickOkListener(() -> {
                        onKickOut();
                    });
                    return;
                }

            } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                if (!MeetingUtils.isSelfCreator(roomInfo)) {
                    ToastManager.showMsgSystem(getResources().getString(R.string.kick_out_by_master));
                }
            } else {
                if (!MeetingUtils.isSelfCreator(roomInfo)) {
                    ToastManager.showMsgSystem("被踢出聊天室，reason:" + chatRoomKickOutEvent.getReason());
                }
            }
            onKickOut();
        }
    };

    /**
     * Only the online case does work. It refetches room info, replaces the static roomInfo, and
     * posts a desk-share event derived from the room extension. Fetch failures and exceptions are
     * ignored, so the old roomInfo is kept.
     */
    private void onOnlineStatusChanged(boolean isOnline) {
        if (isOnline) {
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomInfo(roomId)
                    .setCallback(new RequestCallback<ChatRoomInfo>() {
                        @Override
                        public void onSuccess(ChatRoomInfo room) {
                            roomInfo = room;
                            RxBus.getDefault().post(new MeetingDeskShareEvent(MeetingCache.getInstance().isDeskShare(roomInfo.getExtension())));
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        }
    }

    /**
     * Stays null until initFragment assigns it from roomInfo. onDestroy checks it before
     * unregistering RTS observers.
     */
    private String sessionId;

    /**
     * Handles connection results for the data tunnel. A failed connect leaves the session; a
     * successful one starts whiteboard-transaction syncing, whose direction depends on whether
     * this user created the room.
     */
    private RTSChannelStateObserver channelStateObserver = new RTSChannelStateObserver() {
        @Override
        public void onConnectResult(String sessionId, RTSTunnelType type, long channelId, int code, String reason) {
            if (code != ResponseCode.RES_SUCCESS) {
                endSession();
            } else {
                // The capacity is only an initial size; the host path adds two transactions.
                List<Transaction> trans = new ArrayList<>(1);
                if (MeetingUtils.isSelfCreator(roomInfo)) {
                    // host node
                    if (isFirstComing) {
                        isFirstComing = false;
                        trans.add(new Transaction().makeClearSelfTransaction());
                        // On the host's first connect, a clear transaction and then a flip
                        // transaction are sent in one batch, clear first.
                        trans.add(new Transaction().makeFlipTranscation("", 0, 0, 1));

                        TransactionCenter.getInstance().sendToRemote(MeetingActivity.this.sessionId, null, trans);

                    } else {
                        TransactionCenter.getInstance().onNetWorkChange(MeetingActivity.this.sessionId, true);
                    }
                } else {
                    // guest node
                    TransactionCenter.getInstance().onNetWorkChange(MeetingActivity.this.sessionId, false);
                    // A guest announces the network change and then asks the online speaker or
                    // admin for a sync.
                    trans.add(new Transaction().makeSyncRequestTransaction());
                    TransactionCenter.getInstance().sendToRemote(MeetingActivity.this.sessionId, MeetingUtils.getOnlineSpeakerOrAdmin(), trans);
                }
            }
        }

        @Override
        public void onUserJoin(String sessionId, RTSTunnelType type, String account) {
            LogUtil.i(TAG, "On User Join, account:" + account);
        }

        @Override
        public void onUserLeave(String sessionId, RTSTunnelType type, String account, int event) {
            LogUtil.i(TAG, "On User Leave, account:" + account);
        }

        @Override
        public void onError(String sessionId, RTSTunnelType type, int error) {

        }

        @Override
        public void onChannelEstablished(String sessionId, RTSTunnelType type) {

        }

        @Override
        public void onDisconnectServer(String sessionId, RTSTunnelType type) {
            // Only a disconnect of the DATA tunnel makes this user leave the session.
            if (type == RTSTunnelType.DATA) {
                RTSManager2.getInstance().leaveSession(sessionId, null);
            }
        }

        @Override
        public void onNetworkStatusChange(String sessionId, RTSTunnelType channelType, int average) {
            LogUtil.i(TAG, "network status:" + average);
        }
    };

    private Observer<RTSTunData> receiveDataObserver = new Observer<RTSTunData>() {

        @Override
        public void onEvent(RTSTunData rtsTunData) {
            LogUtil.i(TAG, "receive data");
            String content;
            try {
                // Only the first getLength() bytes of the buffer are decoded. UTF-8 is always
                // supported on Java, so the placeholder text is an unreachable fallback in
                // practice.
                content = new String(rtsTunData.getData(), 0, rtsTunData.getLength(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                content = "[parse bytes error]";
            }
            TransactionCenter.getInstance().onReceive(MeetingActivity.this.sessionId, rtsTunData.getAccount(), content);
        }
    };

    /**
     * Success and an "already exists" failure both lead to joinRTSSession, so whichever user
     * arrives second joins the existing session. Other failures and exceptions leave this user out
     * of the session without notice.
     */
    private void initRTSSession() {
        RTSManager2.getInstance().createSession(sessionId, "test", new RTSCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                joinRTSSession();
            }

            @Override
            public void onFailed(int code) {
                // 会话已存在时直接加入
                if (code == ResponseCode.RES_EXIST) {
                    joinRTSSession();
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    private void joinRTSSession() {
        // The recording flag comes from preferences on every join, so a change takes effect at the
        // next join.
        boolean isRecord = Preferences.getRTSRecord();
        RTSManager2.getInstance().joinSession(sessionId, isRecord, new RTSCallback<RTSData>() {
            @Override
            public void onSuccess(RTSData o) {

            }

            @Override
            public void onFailed(int code) {
                LogUtil.d(TAG, "join rts session failed, code:" + code);
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Registers or unregisters both the channel-state and receive-data observers with the same
     * flag.
     */
    private void registerRTSObservers(String sessionId, boolean register) {
        RTSManager2.getInstance().observeChannelState(sessionId, channelStateObserver, register);
        RTSManager2.getInstance().observeReceiveData(sessionId, receiveDataObserver, register);
    }

    private void endSession() {
        RTSManager2.getInstance().leaveSession(sessionId, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are also forwarded to the message and RTS fragments, but only to those found
        // during initialisation.
        super.onActivityResult(requestCode, resultCode, data);

        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (rtsFragment != null) {
            rtsFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
