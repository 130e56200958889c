/*
 * Type 13 message carrying a single share-screen command, stored as its integer code under
 * command.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingShareScreenCommand;

public class ShareScreenAttachment extends CustomAttachment {
    private final String KEY_COMMAND = "command";
    private MeetingShareScreenCommand command;

    public ShareScreenAttachment() {
        super(CustomAttachmentType.share_screen);
    }

    /**
     * Sender-side constructor; MeetingAttachmentFactory uses the no-argument one and then lets
     * parseData fill command.
     */
    public ShareScreenAttachment(MeetingShareScreenCommand command) {
        super(CustomAttachmentType.share_screen);
        this.command = command;
    }

    @Override
    protected void parseData(JSONObject data) {
        command = MeetingShareScreenCommand.typeOfValue(data.getIntValue(KEY_COMMAND));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // command must be set before toJson, since getValue is called on it without a null check.
        data.put(KEY_COMMAND, command.getValue());
        return data;
    }

    public MeetingShareScreenCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingShareScreenCommand command) {
        this.command = command;
    }

}
