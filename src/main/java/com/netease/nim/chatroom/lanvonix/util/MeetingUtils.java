/*
 * Answers role and presence questions for the current meeting: the admin is the chat room creator
 * and the speaker account comes from MeetingCache. Presence is read from ChatRoomMemberCache for
 * the cached room. TextUtils.equals treats two nulls as equal, so with no speaker set,
 * isSpeakerAccId(null) is true.
 */
package com.netease.nim.chatroom.lanvonix.util;

import android.text.TextUtils;

import com.netease.nim.chatroom.demo.DemoCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCache;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

public class MeetingUtils {
    /**
     * chatRoomInfo must not be null, because its creator is read directly.
     */
    public static boolean isSelfCreator(ChatRoomInfo chatRoomInfo) {
        return isCreator(DemoCache.getAccount(), chatRoomInfo);
    }

    public static boolean isCreator(String account, ChatRoomInfo chatRoomInfo) {
        return TextUtils.equals(account, chatRoomInfo.getCreator());
    }

    public static boolean isSeftAccount(String account) {
        return TextUtils.equals(account, DemoCache.getAccount());
    }

    public static String getSpeakerAccId() {
        return MeetingCache.getInstance().getMeetingSpeakerAccount();
    }

    /**
     * Returns null while no room info is cached, which makes isAdmin(null) true in that state.
     */
    public static String getAdminAccId() {
        ChatRoomInfo chatRoomInfo = MeetingCache.getInstance().getChatRoomInfo();
        return chatRoomInfo == null ? null : chatRoomInfo.getCreator();
    }

    public static boolean isSpeakerAccId(String account) {
        return TextUtils.equals(getSpeakerAccId(), account);
    }

    public static boolean isAdmin(String account) {
        return TextUtils.equals(getAdminAccId(), account);
    }

    /**
     * Prefers the speaker only when one is set and present in the member cache; otherwise it
     * returns the admin, even if the admin is offline.
     */
    public static String getOnlineSpeakerOrAdmin() {
        return hasSpeaker() && isSpeakerOnline() ? getSpeakerAccId() : getAdminAccId();
    }

    public static String getSpeakerOrAdmin() {
        return hasSpeaker() ? getSpeakerAccId() : getAdminAccId();
    }

    public static boolean hasSpeaker() {
        return !TextUtils.isEmpty(getSpeakerAccId());
    }

    public static boolean isSpeakerOrAdminOnline() {
        return isSpeakerOnline() || isAdminOnline();
    }

    public static boolean isSpeakerOnline() {
        return isMemberOnline(getSpeakerAccId());
    }

    public static boolean isAdminOnline() {
        return isMemberOnline(getAdminAccId());
    }

    public static boolean isAdminOrSpeaker(String account) {
        return isAdmin(account) || isSpeakerAccId(account);
    }

    /**
     * Returns false when no room info is cached; otherwise it checks whether the member cache
     * holds this account for the cached room id.
     */
    public static boolean isMemberOnline(String account) {
        return MeetingCache.getInstance().getChatRoomInfo() != null && ChatRoomMemberCache.getInstance()
                .getChatRoomMember(MeetingCache.getInstance().getChatRoomInfo().getRoomId(),
                        account) != null;
    }
}
