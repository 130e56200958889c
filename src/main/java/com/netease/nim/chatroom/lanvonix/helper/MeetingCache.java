/*
 * Holds the state of the one active meeting room: its ChatRoomInfo and the main speaker account,
 * both mirrored into ChatRoomMemberCache. It listens, through the NIM SDK, to chat room messages
 * and to point-to-point custom notifications. Both carry PermissionAttachment payloads, and it
 * turns them into updates of MeetingPermissionCache, RxBus events and callbacks to registered
 * MeetingControlObservers. MeetingHelper.init clears it first and then calls
 * registerObservers(true), so no stale observers survive into a new session.
 */
package com.netease.nim.chatroom.lanvonix.helper;

import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.demo.education.module.FullScreenType;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.demo.education.module.custom.PermissionAttachment;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingDeskShareEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingSpeakerChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingStateChangeEvent;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议聊天室缓存
 */
public class MeetingCache {

    /**
     * Set through setChatRoomInfo and reset to null by both clear and clearRoomCache.
     */
    private ChatRoomInfo mChatRoomInfo;
    /**
     * Set by a SET_MAIM_SPEAKER room message and reset to null by CANCEL_MAIN_SPEAKER, clear or
     * clearRoomCache.
     */
    private String mMeetingSpeakerAccount;
    /**
     * Kept free of duplicates by registerMeetingControlObserver. Each entry is called by the
     * custom-notification observer.
     */
    private List<MeetingControlObserver> meetingControlObservers = new ArrayList<>();

    /**
     * The holder class is loaded only on the first getInstance call, and the JVM runs its static
     * initializer once, so there is a single lazily created instance.
     */
    static class InstanceHolder {
        final static MeetingCache instance = new MeetingCache();
    }

    public static MeetingCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        // Unlike clearRoomCache, this also drops every registered control observer and empties the
        // hands-up and permission caches for all rooms. Screens must register again after it runs.
        meetingControlObservers.clear();
        MeetingHandsupCache.getInstance().clear();
        MeetingPermissionCache.getInstance().clear();

        mChatRoomInfo = null;
        mMeetingSpeakerAccount = null;

        ChatRoomMemberCache.getInstance().clearAnminAndSpeakerInfo();
    }

    /**
     * 清空某个聊天室的缓存信息
     */
    public void clearRoomCache(String chatRoomId) {
        // Only one room's info and speaker are held, so both are reset whatever room id is passed.
        // Only that room's entries are removed from the hands-up and permission caches.
        mChatRoomInfo = null;
        mMeetingSpeakerAccount = null;
        MeetingHandsupCache.getInstance().clearRoomCache(chatRoomId);
        MeetingPermissionCache.getInstance().clearRoomCache(chatRoomId);

        ChatRoomMemberCache.getInstance().clearAnminAndSpeakerInfo();
    }

    /**
     * 注册监听
     */
    public void registerObservers(boolean register) {
        // 监听聊天室消息接收
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        // 监听点对点自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, register);
    }

    public ChatRoomInfo getChatRoomInfo() {
        return mChatRoomInfo;
    }

    public void setChatRoomInfo(ChatRoomInfo mChatRoomInfo) {
        this.mChatRoomInfo = mChatRoomInfo;
        // The member cache gets the same value, so both caches stay in step.
        ChatRoomMemberCache.getInstance().setChatRoomInfo(mChatRoomInfo);
    }

    public String getMeetingSpeakerAccount() {
        return mMeetingSpeakerAccount;
    }

    public void setMeetingSpeakerAccount(String mMeetingSpeakerAccount) {
        this.mMeetingSpeakerAccount = mMeetingSpeakerAccount;
        // The speaker is mirrored into ChatRoomMemberCache. A null argument clears it in both
        // places.
        ChatRoomMemberCache.getInstance().setMeetingSpeakerAccount(mMeetingSpeakerAccount);
    }

    /**
     * *********** 聊天室消息 ************
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = messages -> {
        // An empty or null batch is ignored. Each message is checked twice: as an info-update
        // notification, and as a permission custom message.
        if (messages != null && !messages.isEmpty()) {
            for (IMMessage message : messages) {
                // Null entries in the batch are skipped.
                if (message == null) {
                    continue;
                }
                //聊天室通知消息处理
                if (message.getMsgType() == MsgTypeEnum.notification) {
                    handleNotification(message);
                }
                // This returns false unless the attachment is a PermissionAttachment, so
                // notification messages fall through untouched.
                if (sendReceiveMemPermissions(message)) {//发言权限通知
                    continue;
                }
            }

        }
    };

    /**
     * 接收自定义点对点消息
     */
    private Observer<CustomNotification> customNotification = message -> {
        // The content is the JSON that MeetingCustomMsgHelper builds with
        // PermissionAttachment.toJson.
        String content = message.getContent();

        // These defaults are what the dispatch below sees when parsing yields null or throws.
        int status = 0;
        String roomId = null;
        List<String> accounts = new ArrayList<>();
        HashMap<String, MeetingPermission> valinks = new HashMap<>();
        MeetingPermission valink = MeetingPermission.NONE;
        int response = 0;
        // Getters that ran before an exception keep their values. For example, if
        // getMeetingOptCommand() returns null, the getValue call throws, status stays 0 and the
        // other fields keep their defaults.
        try {
            PermissionAttachment attachment = PermissionAttachment.parse(content);
            if (attachment != null) {
                status = attachment.getMeetingOptCommand().getValue();
                roomId = attachment.getRoomId();
                accounts = attachment.getAccounts();
                valinks = attachment.getValinks();
                valink = attachment.getValink();
                response = attachment.getResponse();
            }
        } catch (Exception e) {
            // 解析失败时按已取得的值处理
        }

        // The dispatch goes by the numeric command value. SPEAK_ACCEPT and VALinkAccept both end
        // in onAdminAccept with the received permission.
        if (status == MeetingOptCommand.SPEAK_ACCEPT.getValue()) {
            for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                meetingControlObserver.onAdminAccept(roomId, valink);
            }
        } else if (status == MeetingOptCommand.SPEAK_REJECT.getValue()) {
            for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                meetingControlObserver.onAdminReject(roomId);
            }
        } else if (status == MeetingOptCommand.ALL_STATUS.getValue()) {
            //返回该房间下所有成员的权限设置
            onPermissionChange(roomId, accounts, valinks);
        } else if (status == MeetingOptCommand.STATUS_RESPONSE.getValue()) {
            //保存发送端返回的自身权限信息
            for (String account : accounts) {
                // A STATUS_RESPONSE carries the sender's own permission. Every listed account,
                // normally just the sender, is saved with that single value.
                MeetingPermissionCache.getInstance().saveMemberPermissionById(roomId, account, valink);
            }
        } else if (status == MeetingOptCommand.SPEAK_REQUEST.getValue()) {
            for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                // For both hand-raise commands, the account comes from the notification's sender,
                // not from the payload.
                meetingControlObserver.onHandsUp(roomId, message.getFromAccount());
            }
        } else if (status == MeetingOptCommand.SPEAK_REQUEST_CANCEL.getValue()) {
            for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                meetingControlObserver.onHandsDown(roomId, message.getFromAccount());
            }
        } else if (status == MeetingOptCommand.VALinkAccept.getValue()) {
            for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                meetingControlObserver.onAdminAccept(roomId, valink);
            }
        } else if (status == MeetingOptCommand.VALinkResponse.getValue()) {
            // The response field decides the callback. Mot_VALinkAcceptYes notifies
            // onMemberAccept, Mot_VALinkAcceptNo notifies onMemberReject, and any other value
            // notifies no one.
            if (response == MeetingPermission.Mot_VALinkAcceptYes.getValue()) {
                for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                    meetingControlObserver.onMemberAccept(roomId, message.getFromAccount(), valink);
                }
            } else if (response == MeetingPermission.Mot_VALinkAcceptNo.getValue()) {
                for (MeetingControlObserver meetingControlObserver : meetingControlObservers) {
                    meetingControlObserver.onMemberReject(roomId, message.getFromAccount());
                }
            }
        }
    };


    /**
     * Only ChatRoomInfoUpdated notifications that carry an extension map lead to an event. All
     * other notifications are ignored.
     */
    private void handleNotification(IMMessage message) {
        if (message.getAttachment() == null) {
            return;
        }
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        if (attachment != null && attachment.getType() == NotificationType.ChatRoomInfoUpdated) {
            if (attachment.getExtension() == null) {
                return;
            }
            Map<String, Object> ext = attachment.getExtension();
            // An event is posted even when the map has no fullScreenType key, in which case it
            // reports false.
            RxBus.getDefault().post(new MeetingDeskShareEvent(isDeskShare(ext)));
        }
    }

    /**
     * 根据扩展字段中的 fullScreenType 判断桌面共享是否开启
     */
    public boolean isDeskShare(Map<String, Object> ext) {
        // OPEN maps to true. CLOSE, any other value, or a missing key maps to false.
        if (ext != null && ext.containsKey("fullScreenType")) {
            int type = (int) ext.get("fullScreenType");
            if (type == FullScreenType.CLOSE.getValue()) {
                return false;
            } else if (type == FullScreenType.OPEN.getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理聊天室中的权限类自定义消息
     *
     * @return true:是权限类自定义消息 false:不是
     */
    private boolean sendReceiveMemPermissions(IMMessage message) {
        // This returns true for any PermissionAttachment, even one whose command matches none of
        // the branches below.
        if (message.getAttachment() != null && message.getAttachment() instanceof PermissionAttachment) {
            PermissionAttachment permissionAttachment = (PermissionAttachment) message.getAttachment();
            // An ALL_STATUS broadcast carries the full account list and permission map that
            // sendCustomMsg fills in, so it replaces the room's cached permissions.
            if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.ALL_STATUS) {
                //返回该房间下所有成员的权限设置
                onPermissionChange(permissionAttachment.getRoomId(), permissionAttachment.getAccounts(), permissionAttachment.getValinks());
            } else if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.GET_STATUS) {
                // The current user answers GET_STATUS only if it holds a permission in that room.
                // The reply goes point to point as STATUS_RESPONSE to the requester, and the
                // requester's custom-notification observer saves it.
                if (MeetingPermissionCache.getInstance().hasPermission(permissionAttachment.getRoomId(), DemoCache.getAccount())) {
                    List<String> accounts = new ArrayList<>(1);
                    accounts.add(DemoCache.getAccount());
                    //发送给发起端用户自己的权限
                    MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(permissionAttachment.getRoomId(),
                            MeetingOptCommand.STATUS_RESPONSE.getValue(), message.getFromAccount(), accounts, MeetingPermissionCache.getInstance().getMemberPermission(permissionAttachment.getRoomId(), DemoCache.getAccount()));
                }
            } else if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.MEETING_START) {
                // Listeners receive the state as the plain strings "processing" and "end".
                RxBus.getDefault().post(new MeetingStateChangeEvent("processing"));
            } else if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.MEETING_END) {
                RxBus.getDefault().post(new MeetingStateChangeEvent("end"));
            } else if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.SET_MAIM_SPEAKER) {
                // The event carries no data, so listeners read the new speaker through
                // getMeetingSpeakerAccount.
                MeetingCache.getInstance().setMeetingSpeakerAccount(permissionAttachment.getUid());
                RxBus.getDefault().post(new MeetingSpeakerChangeEvent());
            } else if (permissionAttachment.getMeetingOptCommand() == MeetingOptCommand.CANCEL_MAIN_SPEAKER) {
                MeetingCache.getInstance().setMeetingSpeakerAccount(null);
                RxBus.getDefault().post(new MeetingSpeakerChangeEvent());
            }
            return true;
        }
        return false;
    }

    /**
     * Brings the room's cached permission list in line with a full list. For example, cached [a,
     * b] and new [b, c] removes a, updates b from the map, and adds c.
     */
    public void onPermissionChange(String chatRoomId, List<String> accounts, HashMap<String, MeetingPermission> permissionHashMap) {
        // The loop runs over this copy, so the removals it makes do not change what it iterates.
        final List<String> membersPermissions = new ArrayList<>();
        if (MeetingPermissionCache.getInstance().getPermissionMems(chatRoomId) != null) {
            //保存有权限成员列表的缓存
            membersPermissions.addAll(MeetingPermissionCache.getInstance().getPermissionMems(chatRoomId));
        }

        for (String account : membersPermissions) {
            //缓存中原有的用户更新其发言权限
            if (accounts.contains(account)) {
                MeetingPermissionCache.getInstance().saveMemberPermissionById(chatRoomId, account, MeetingPermissionCache.getInstance().getPermission(account, permissionHashMap));
            } else {
                //不在新列表中的用户从缓存中移除
                MeetingPermissionCache.getInstance().removePermissionMem(chatRoomId, account);
            }
        }
        // This changes the passed-in list itself, leaving only new accounts. The caller's list,
        // such as the attachment's, is altered by this call.
        accounts.removeAll(membersPermissions);//新增账号
        for (String account : accounts) {
            MeetingPermissionCache.getInstance().saveMemberPermissionById(chatRoomId, account, MeetingPermissionCache.getInstance().getPermission(account, permissionHashMap));
        }
    }

    /**
     * 注册会议通知观察者
     */
    public void registerMeetingControlObserver(MeetingControlObserver meetingControlObserver, boolean register) {
        // A null observer is ignored. Registering twice keeps one entry, and unregistering an
        // absent one does nothing.
        if (meetingControlObserver == null) {
            return;
        }
        if (register) {
            if (!meetingControlObservers.contains(meetingControlObserver)) {
                meetingControlObservers.add(meetingControlObserver);
            }
        } else {
            meetingControlObservers.remove(meetingControlObserver);
        }
    }

    /**
     * Every callback below is invoked from the custom-notification observer, with the room id
     * taken from the payload.
     */
    public interface MeetingControlObserver {

        /**
         * 自由发言申请接受通知，收到表示主持人已接受申请
         */
        void onAdminAccept(String roomId, MeetingPermission permission);

        /**
         * 自由发言申请拒绝通知，收到表示主持人已拒绝申请
         */
        void onAdminReject(String roomId);

        /**
         * 举手申请通知
         */
        void onHandsUp(String roomId, String account);

        /**
         * 取消举手申请通知
         */
        void onHandsDown(String roomId, String account);

        /**
         * 成员同意连麦邀请
         */
        void onMemberAccept(String roomId, String account, MeetingPermission permission);

        /**
         * 成员拒绝连麦邀请
         */
        void onMemberReject(String roomId, String account);

    }

}
