// Stand-in for the NetEase IM (NIM) SDK: chat rooms. There is no IM server here: rooms live in this process
// (local.ChatRooms). Entering needs an IM login; the first account to enter a room becomes its creator. A sent
// message reaches the room's other members: the message observers in this process registered under another IM
// account, as a receiver would get it (custom attachments go through their JSON and the registered parser); the
// sender's own observers do not get it back.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.ChatRooms;
import com.netease.nimlib.local.LocalFuture;
import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Obtained with NIMClient.getService(ChatRoomService.class). */
public class ChatRoomService {

    /** Enters a room as the account logged in. */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String roomId = data.getRoomId();
        ChatRooms.Room room = ChatRooms.room(roomId);
        if (NimState.status != StatusCode.LOGINED || NimState.account == null) {
            room.enterErrorCode = ResponseCode.RES_INVALID_STATE;
            return LocalFuture.failure(ResponseCode.RES_INVALID_STATE);
        }
        ChatRoomMember me;
        synchronized (ChatRooms.class) {
            if (room.info.getCreator() == null) {
                room.info.setCreator(NimState.account);
            }
            me = ChatRooms.member(roomId, NimState.account);
            if (NimState.account.equals(room.info.getCreator())) {
                me.setMemberType(MemberType.CREATOR);
            }
            if (data.getNick() != null) {
                me.setNick(data.getNick());
            }
            if (data.getAvatar() != null) {
                me.setAvatar(data.getAvatar());
            }
            me.setOnline(true);
            me.setEnterTime(System.currentTimeMillis());
            room.entered = true;
            room.enterErrorCode = 0;
            room.info.setOnlineUserCount(countOnline(room));
        }
        ChatRooms.ONLINE_STATUS.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        // The extension set on data is never passed on (null here), unlike the SDK, whose
        // member-in notification carries the extension given on entry.
        ChatRooms.notifyRoom(roomId, NotificationType.ChatRoomMemberIn, me.getAccount(), me.getNick(), null);
        return LocalFuture.success(new EnterChatRoomResultData(roomId, room.info, me.copy()));
    }

    /** Leaves a room. */
    public void exitChatRoom(String roomId) {
        ChatRooms.Room room = ChatRooms.room(roomId);
        if (!room.entered || NimState.account == null) {
            return;
        }
        ChatRoomMember me = ChatRooms.member(roomId, NimState.account);
        synchronized (ChatRooms.class) {
            room.entered = false;
            me.setOnline(false);
            room.info.setOnlineUserCount(countOnline(room));
        }
        ChatRooms.notifyRoom(roomId, NotificationType.ChatRoomMemberExit, me.getAccount(), me.getNick(), null);
    }

    /** The error code of the last failed entry into the room (0 if none). */
    public int getEnterErrorCode(String roomId) {
        return ChatRooms.room(roomId).enterErrorCode;
    }

    /** Sends a message to the room; see the file comment. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        // The resend flag is ignored in this stub; in the SDK it marks the call as a retry of a
        // message that failed to send.
        ChatRooms.Room room = ChatRooms.room(message.getSessionId());
        if (!room.entered) {
            return LocalFuture.failure(ResponseCode.RES_INVALID_STATE);
        }
        ChatRoomMessage received = new ChatRoomMessage(message.getSessionId(), message.getMsgType(), NimState.account);
        received.setUuid(message.getUuid());
        received.setContent(message.getContent());
        received.setAttachment(message.getMsgType() == MsgTypeEnum.custom
                ? MsgService.asReceived(message.getAttachment()) : message.getAttachment());
        ChatRooms.RECEIVE_MESSAGE.notifyOthers(Collections.singletonList(received), NimState.account);
        return LocalFuture.success(null);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return LocalFuture.success(ChatRooms.room(roomId).info);
    }

    /** NORMAL: creator, managers and normal members; GUEST: guests online. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time,
            int limit) {
        // The time argument is ignored here, so every call starts again from the first member; in
        // the SDK it is the paging anchor, with 0 meaning the current server time.
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (ChatRooms.class) {
            for (ChatRoomMember m : ChatRooms.room(roomId).members.values()) {
                boolean guest = m.getMemberType() == MemberType.GUEST;
                boolean wanted = type == MemberQueryType.GUEST ? guest && m.isOnline()
                        : type == MemberQueryType.ONLINE_NORMAL ? !guest && m.isOnline() : !guest;
                if (wanted && result.size() < limit) {
                    result.add(m.copy());
                }
            }
        }
        return LocalFuture.success(result);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        List<ChatRoomMember> result = new ArrayList<>();
        synchronized (ChatRooms.class) {
            Map<String, ChatRoomMember> members = ChatRooms.room(roomId).members;
            for (String account : accounts) {
                ChatRoomMember m = members.get(account);
                if (m != null) {
                    result.add(m.copy());
                }
            }
        }
        return LocalFuture.success(result);
    }

    /** Puts a member out of the room. */
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        ChatRoomMember m;
        // No check of the caller's role, or that the caller has entered the room, is made here; in
        // the SDK the server refuses a kick from anyone but the creator or a manager.
        synchronized (ChatRooms.class) {
            m = ChatRooms.room(roomId).members.get(account);
            if (m == null || !m.isOnline()) {
                return LocalFuture.failure(ResponseCode.RES_ENONEXIST);
            }
            m.setOnline(false);
        }
        ChatRooms.notifyRoom(roomId, NotificationType.ChatRoomMemberKicked, account, m.getNick(), notifyExtension);
        return LocalFuture.success(null);
    }

    /** Makes a member a manager (true) or a normal member again (false). */
    public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
        ChatRoomMember m = ChatRooms.member(option.getRoomId(), option.getAccount());
        synchronized (ChatRooms.class) {
            if (m.getMemberType() != MemberType.CREATOR) {
                m.setMemberType(isAdd ? MemberType.ADMIN : MemberType.NORMAL);
            }
        }
        ChatRooms.notifyRoom(option.getRoomId(), isAdd ? NotificationType.ChatRoomManagerAdd
                : NotificationType.ChatRoomManagerRemove, m.getAccount(), m.getNick(), null);
        return LocalFuture.success(m.copy());
    }

    private static int countOnline(ChatRooms.Room room) {
        int n = 0;
        for (ChatRoomMember m : room.members.values()) {
            if (m.isOnline()) {
                n++;
            }
        }
        return n;
    }
}
