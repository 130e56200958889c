/*
 * Type 12 speaker message carrying one MeetingCommand, read from and written to the command key of
 * data.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingCommand;

public class SpeakerAttachment extends CustomAttachment {

    private final String KEY_COMMAND = "command";
    private MeetingCommand command;

    public SpeakerAttachment() {
        super(CustomAttachmentType.meeting_speaker);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // A missing command key reads as 0 through getIntValue.
        command = MeetingCommand.typeOfValue(data.getIntValue(KEY_COMMAND));
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        // command must be non-null here, because packData calls getValue without a check, so set
        // it before sending.
        data.put(KEY_COMMAND, command.getValue());
        return data;
    }

    public MeetingCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingCommand command) {
        this.command = command;
    }
}
