/*
 * Link request payload for type 11, the attachment MeetingAttachmentFactory builds for that type.
 * parseData fills all six fields from the data object. packData writes each one back only when it
 * is non-null, so a receiver sees only the keys the sender set. Enum fields travel as their
 * integer getValue codes.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkCommand;
import com.netease.nim.chatroom.meeting2.constant.MeetingLinkState;

/**
 * command, linkAccount and vaLink use the same key names as LinkCommandAdminAttachment, so both
 * classes decode those three keys alike.
 */
public class LinkCommandAttachment extends CustomAttachment {

    private MeetingLinkCommand command;
    /**
     * Sent under room_id, the same key MeetingCommandAttachment uses for its roomId.
     */
    private String room_id;
    private String account;
    private String linkAccount;
    private MeetingLinkState vaLink;
    private String msgFrom; // 请求或接收请求的帐号信息

    private final String KEY_COMMAND = "command";
    private final String KEY_ROOM_ID = "room_id";
    private final String KEY_LINK_ACCOUNT = "linkAccount";
    private final String KEY_ACCOUNT = "account";
    private final String KEY_VA_LINK = "vaLink";
    private final String KEY_MSG_FROM = "msgFrom";

    public LinkCommandAttachment() {
        super(CustomAttachmentType.link_command);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // Missing command or vaLink keys read as 0 through getIntValue, and missing string keys
        // leave the matching field null.
        command = MeetingLinkCommand.valueOf(data.getIntValue(KEY_COMMAND));
        room_id = data.getString(KEY_ROOM_ID);
        account = data.getString(KEY_ACCOUNT);
        linkAccount = data.getString(KEY_LINK_ACCOUNT);
        vaLink = MeetingLinkState.typeOfValue(data.getIntValue(KEY_VA_LINK));
        msgFrom = data.getString(KEY_MSG_FROM);
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        // These null checks mean an unset command or vaLink is left out rather than failing on
        // getValue.
        if (command != null) {
            data.put(KEY_COMMAND, command.getValue());
        }
        if (room_id != null) {
            data.put(KEY_ROOM_ID, room_id);
        }

        if (account != null) {
            data.put(KEY_ACCOUNT, account);
        }
        if (linkAccount != null) {
            data.put(KEY_LINK_ACCOUNT, linkAccount);
        }
        if (vaLink != null) {
            data.put(KEY_VA_LINK, vaLink.getValue());
        }
        if (msgFrom != null) {
            data.put(KEY_MSG_FROM, msgFrom);
        }

        return data;
    }

    public MeetingLinkCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingLinkCommand command) {
        this.command = command;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLinkAccount() {
        return linkAccount;
    }

    public void setLinkAccount(String linkAccount) {
        this.linkAccount = linkAccount;
    }

    public MeetingLinkState getVaLink() {
        return vaLink;
    }

    public void setVaLink(MeetingLinkState vaLink) {
        this.vaLink = vaLink;
    }

    public String getMsgFrom() {
        return msgFrom;
    }

    public void setMsgFrom(String msgFrom) {
        this.msgFrom = msgFrom;
    }
}
