/*
 * Type 10 meeting command carrying a room id, an account and a link state; MeetingForbidAttachment
 * extends it. packData writes the values read in parseData back under the same keys and skips null
 * fields.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingCommand;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;

public class MeetingCommandAttachment extends CustomAttachment {
    private MeetingCommand command;
    /**
     * Held as roomId but sent under the room_id key.
     */
    private String roomId;
    private String account;
    private MeetingLinkState vaLink;

    private static final String KEY_COMMAND = "command";
    private final String KEY_ROOM_ID = "room_id";
    private final String KEY_ACCOUNT = "account";
    private final String KEY_VA_LINK = "vaLink";

    /**
     * The forbid subclass inherits this constructor, so it also reports type 10.
     */
    public MeetingCommandAttachment() {
        super(CustomAttachmentType.meeting_command);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // Absent command or vaLink keys read as 0 via getIntValue before the enum lookup.
        command = MeetingCommand.typeOfValue(data.getIntValue(KEY_COMMAND));
        roomId = data.getString(KEY_ROOM_ID);
        account = data.getString(KEY_ACCOUNT);
        vaLink = MeetingLinkState.typeOfValue(data.getIntValue(KEY_VA_LINK));
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        // Returns a fresh, mutable object so MeetingForbidAttachment can add its own key to it.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        if (command != null) {
            data.put(KEY_COMMAND, command.getValue());
        }
        if (roomId != null) {
            data.put(KEY_ROOM_ID, roomId);
        }
        if (account != null) {
            data.put(KEY_ACCOUNT, account);
        }

        if (vaLink != null) {
            data.put(KEY_VA_LINK, vaLink.getValue());
        }
        return data;
    }

    public MeetingCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingCommand command) {
        this.command = command;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public MeetingLinkState getVaLink() {
        return vaLink;
    }

    public void setVaLink(MeetingLinkState vaLink) {
        this.vaLink = vaLink;
    }
}
