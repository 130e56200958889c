// Stand-in for the NetEase NIM UIKit (the SDK's UI module): the members of the chat rooms entered, as last fetched or announced. This fork also keeps the
// room's info and the meeting's speaker.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Members by room and account. */
public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache INSTANCE = new ChatRoomMemberCache();

    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();
    private ChatRoomInfo chatRoomInfo;
    private String meetingSpeakerAccount;

    private final Observer<List<ChatRoomMessage>> notificationObserver = messages -> {
        for (ChatRoomMessage m : messages) {
            if (m.getMsgType() == MsgTypeEnum.notification && m.getAttachment() instanceof ChatRoomNotificationAttachment) {
                onNotification(m.getSessionId(), (ChatRoomNotificationAttachment) m.getAttachment());
            }
        }
    };

    public static ChatRoomMemberCache getInstance() {
        return INSTANCE;
    }

    /** Follows (or stops following) the member notifications of the rooms. */
    public void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(notificationObserver, register);
    }

    public synchronized ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> room = cache.get(roomId);
        return room == null ? null : room.get(account);
    }

    public synchronized void saveMember(ChatRoomMember member) {
        if (member == null) {
            return;
        }
        Map<String, ChatRoomMember> room = cache.get(member.getRoomId());
        if (room == null) {
            room = new HashMap<>();
            cache.put(member.getRoomId(), room);
        }
        room.put(member.getAccount(), member);
    }

    /** Fetches one member from the room and caches it. */
    public void fetchMember(final String roomId, final String account, final SimpleCallback<ChatRoomMember> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, Collections.singletonList(account))
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        boolean success = code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty();
                        if (success) {
                            saveMember(result.get(0));
                        }
                        if (callback != null) {
                            callback.onResult(success, success ? result.get(0) : null, code);
                        }
                    }
                });
    }

    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    public synchronized void setChatRoomInfo(ChatRoomInfo info) {
        this.chatRoomInfo = info;
    }

    public synchronized ChatRoomInfo getChatRoomInfo() {
        return chatRoomInfo;
    }

    public synchronized void setMeetingSpeakerAccount(String account) {
        this.meetingSpeakerAccount = account;
    }

    public synchronized String getMeetingSpeakerAccount() {
        return meetingSpeakerAccount;
    }

    /** Forgets the room info and the speaker kept for the meeting. */
    public synchronized void clearAnminAndSpeakerInfo() {
        chatRoomInfo = null;
        meetingSpeakerAccount = null;
    }

    private void onNotification(String roomId, ChatRoomNotificationAttachment attachment) {
        NotificationType type = attachment.getType();
        for (String account : attachment.getTargets()) {
            if (type == NotificationType.ChatRoomMemberIn) {
                fetchMember(roomId, account, (success, member, code) -> {
                    if (success) {
                        NimUIKit.getChatRoomMemberChangedObservable().notifyMemberChange(member, true);
                    }
                });
            } else if (type == NotificationType.ChatRoomMemberExit || type == NotificationType.ChatRoomMemberKicked) {
                ChatRoomMember member = getChatRoomMember(roomId, account);
                if (member == null) {
                    member = new ChatRoomMember(roomId, account);
                }
                member.setOnline(false);
                NimUIKit.getChatRoomMemberChangedObservable().notifyMemberChange(member, false);
            } else if (type == NotificationType.ChatRoomManagerAdd || type == NotificationType.ChatRoomManagerRemove
                    || type == NotificationType.ChatRoomCommonAdd || type == NotificationType.ChatRoomCommonRemove) {
                fetchMember(roomId, account, null);
            }
        }
    }
}
