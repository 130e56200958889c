/*
 * Converts a meeting command, with the accounts and speaking permissions it carries, to and from a
 * JSON envelope tagged with type 20. parse checks the tag and fills a fresh instance through
 * parseData; toJson writes every data field back, so an attachment read and written again keeps
 * its values, apart from a null uid, which is left out. Collections and enums are never null: they
 * default to empty or NONE, and setters turn null into those defaults and copy collections passed
 * in.
 */
package com.netease.nim.chatroom.demo.education.module.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A command of the older meeting room with the speaking permissions it carries. Sent as a chat-room
 * custom message and as the content of P2P custom notifications, in the envelope
 * {"type":20,"data":{"room_id","command","uid","uids":[...],"valinks":{account:code},"valink","response"}}.
 */
public class PermissionAttachment implements MsgAttachment {

    /** Envelope type of this attachment, apart from the meeting2 types (10-14). */
    public static final int TYPE = 20;

    /**
     * Key names of the envelope and of its data object; parseData and toJson must use the same
     * ones.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_COMMAND = "command";
    private static final String KEY_UID = "uid";
    private static final String KEY_UIDS = "uids";
    private static final String KEY_VALINKS = "valinks";
    private static final String KEY_VALINK = "valink";
    private static final String KEY_RESPONSE = "response";

    private String roomId;
    /**
     * NONE until set, so toJson always has a code to write.
     */
    private MeetingOptCommand meetingOptCommand = MeetingOptCommand.NONE;
    private String uid;
    /**
     * Both collections start empty, so parseData can add into them and toJson can iterate without
     * null checks.
     */
    private List<String> accounts = new ArrayList<>();
    private HashMap<String, MeetingPermission> valinks = new HashMap<>();
    private MeetingPermission valink = MeetingPermission.NONE;
    /**
     * 0 when the JSON has no response key.
     */
    private int response;

    public PermissionAttachment() {
    }

    public PermissionAttachment(String roomId, MeetingOptCommand command, List<String> accounts) {
        this.roomId = roomId;
        this.meetingOptCommand = command;
        // Goes through setAccounts, so a null list becomes empty and the caller's list is copied.
        setAccounts(accounts);
    }

    /**
     * Reads an attachment from its JSON; null when the text is not a permission attachment.
     */
    public static PermissionAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type reads as 0 and fails the check, like any type value other than 20.
            if (object == null || object.getIntValue(KEY_TYPE) != TYPE) {
                return null;
            }
            PermissionAttachment attachment = new PermissionAttachment();
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Without a data object the attachment is returned with its defaults.
            if (data != null) {
                attachment.parseData(data);
            }
            return attachment;
        } catch (Exception e) {
            return null;
        }
    }

    private void parseData(JSONObject data) {
        roomId = data.getString(KEY_ROOM_ID);
        // A missing command reads as 0; no command has code 0, so statusOfValue returns NONE.
        meetingOptCommand = MeetingOptCommand.statusOfValue(data.getIntValue(KEY_COMMAND));
        uid = data.getString(KEY_UID);
        JSONArray uids = data.getJSONArray(KEY_UIDS);
        if (uids != null) {
            for (int i = 0; i < uids.size(); i++) {
                // Appends to the list the attachment already holds, which is empty on a fresh
                // instance.
                accounts.add(uids.getString(i));
            }
        }
        JSONObject links = data.getJSONObject(KEY_VALINKS);
        if (links != null) {
            for (Map.Entry<String, Object> entry : links.entrySet()) {
                // Each account's integer code becomes a MeetingPermission through statusOfValue.
                valinks.put(entry.getKey(), MeetingPermission.statusOfValue(links.getIntValue(entry.getKey())));
            }
        }
        // valink is read only when present, so an absent key keeps NONE rather than mapping 0.
        if (data.containsKey(KEY_VALINK)) {
            valink = MeetingPermission.statusOfValue(data.getIntValue(KEY_VALINK));
        }
        response = data.getIntValue(KEY_RESPONSE);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put(KEY_ROOM_ID, roomId);
        data.put(KEY_COMMAND, meetingOptCommand.getValue());
        // uid is left out when null; parse then reads it back as null.
        if (uid != null) {
            data.put(KEY_UID, uid);
        }
        // uids, valinks, valink and response are always written, as an empty array or object when
        // there is nothing in them.
        JSONArray uids = new JSONArray();
        uids.addAll(accounts);
        data.put(KEY_UIDS, uids);
        JSONObject links = new JSONObject();
        for (Map.Entry<String, MeetingPermission> entry : valinks.entrySet()) {
            links.put(entry.getKey(), entry.getValue().getValue());
        }
        data.put(KEY_VALINKS, links);
        data.put(KEY_VALINK, valink.getValue());
        data.put(KEY_RESPONSE, response);

        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, TYPE);
        object.put(KEY_DATA, data);
        return object.toJSONString();
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public MeetingOptCommand getMeetingOptCommand() {
        return meetingOptCommand;
    }

    public void setMeetingOptCommand(MeetingOptCommand meetingOptCommand) {
        this.meetingOptCommand = meetingOptCommand == null ? MeetingOptCommand.NONE : meetingOptCommand;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** Never null. */
    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        // Keeps its own copy, so later changes to the caller's list do not reach this attachment.
        this.accounts = accounts == null ? new ArrayList<>() : new ArrayList<>(accounts);
    }

    /** Never null. */
    public HashMap<String, MeetingPermission> getValinks() {
        return valinks;
    }

    public void setValinks(HashMap<String, MeetingPermission> valinks) {
        this.valinks = valinks == null ? new HashMap<>() : new HashMap<>(valinks);
    }

    public MeetingPermission getValink() {
        return valink;
    }

    public void setValink(MeetingPermission valink) {
        this.valink = valink == null ? MeetingPermission.NONE : valink;
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }
}
