// Part of the stand-in for the NetEase IM (NIM) SDK (no such class in the SDK): the chat rooms of this process,
// in place of the IM server's.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Rooms, their members, and the observers of room events. */
public final class ChatRooms {
    public static final ObserverList<List<ChatRoomMessage>> RECEIVE_MESSAGE = new ObserverList<>();
    public static final ObserverList<ChatRoomStatusChangeData> ONLINE_STATUS = new ObserverList<>();
    public static final ObserverList<ChatRoomKickOutEvent> KICK_OUT = new ObserverList<>();

    /** One room: its info and members by account. */
    public static final class Room {
        public final ChatRoomInfo info = new ChatRoomInfo();
        public final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        public boolean entered;
        public int enterErrorCode;
        /** The application whose members are in the room: those of an ended one have left (their process is gone). */
        Object application;
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();

    private ChatRooms() {
    }

    /** The room with this id, made on first use. */
    public static synchronized Room room(String roomId) {
        Room room = ROOMS.get(roomId);
        if (room == null) {
            room = new Room();
            room.info.setRoomId(roomId);
            room.info.setName(roomId);
            room.info.setExtension(new HashMap<>());
            ROOMS.put(roomId, room);
        }
        if (room.application != NimState.runningApplication()) {
            room.application = NimState.runningApplication();
            room.members.clear();
            room.entered = false;
        }
        return room;
    }

    /** The member record of an account, made (as a guest) on first use. */
    public static synchronized ChatRoomMember member(String roomId, String account) {
        Room room = room(roomId);
        ChatRoomMember m = room.members.get(account);
        if (m == null) {
            m = new ChatRoomMember(roomId, account);
            m.setNick(account);
            m.setMemberType(MemberType.GUEST);
            room.members.put(account, m);
        }
        return m;
    }

    /** Sends a notification message of the room to its observers. */
    public static void notifyRoom(String roomId, NotificationType type, String target, String nick,
            Map<String, Object> extension) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.notification, NimState.account);
        message.setAttachment(new ChatRoomNotificationAttachment(type, NimState.account,
                Collections.singletonList(target), Collections.singletonList(nick), extension));
        RECEIVE_MESSAGE.notify(Collections.singletonList(message));
    }
}
