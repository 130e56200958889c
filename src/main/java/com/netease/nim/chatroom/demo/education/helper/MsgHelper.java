package com.netease.nim.chatroom.demo.education.helper;

import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;

import java.util.HashMap;
import java.util.List;

/**
 * Sends meeting commands to one member as point-to-point custom notifications.
 */
public class MsgHelper {

    private static final MsgHelper instance = new MsgHelper();

    public static MsgHelper getInstance() {
        return instance;
    }

    /**
     * Sends command (a MeetingOptCommand value) of room roomId to account, with the accounts it
     * concerns (may be null).
     */
    public void sendP2PCustomNotification(String roomId, int command, String account, List<String> accounts) {
        MeetingCustomMsgHelper.getInstance().sendP2PCustomNotification(roomId, command, account, accounts, (HashMap<String, MeetingPermission>) null);
    }
}
