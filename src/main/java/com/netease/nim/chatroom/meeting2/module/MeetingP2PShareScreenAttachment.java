/*
 * Point-to-point reply under type 10 reporting whether screen sharing is on, with the command kept
 * for the receiver to check. parseData reads the command and the flag, and packData always writes
 * the flag, even when it is false.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingP2PCommand;

public class MeetingP2PShareScreenAttachment extends CustomAttachment {
    private MeetingP2PCommand command;
    private boolean isShareScreen;

    private final String KEY_COMMAND = "command";
    private final String KEY_SHARE_SCREEN = "isShareScreen";

    public MeetingP2PShareScreenAttachment() {
        super(CustomAttachmentType.meeting_command);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        command = MeetingP2PCommand.typeOfValue(data.getIntValue(KEY_COMMAND));
        // The isShareScreen key must be present, because unboxing a missing Boolean throws and
        // MeetingP2PAttachmentFactory then returns null.
        isShareScreen = data.getBoolean(KEY_SHARE_SCREEN);
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        if (command != null) {
            data.put(KEY_COMMAND, command.getValue());
        }
        // Unconditional because a primitive boolean has no unset state, so a new instance sends
        // false.
        data.put(KEY_SHARE_SCREEN, isShareScreen);
        return data;
    }

    public MeetingP2PCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingP2PCommand command) {
        this.command = command;
    }

    public boolean isShareScreen() {
        return isShareScreen;
    }

    public void setShareScreen(boolean shareScreen) {
        isShareScreen = shareScreen;
    }
}
