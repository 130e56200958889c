/*
 * Point-to-point meeting command sent under type 10 with a room id, an account and the sender's
 * call info. It uses MeetingP2PCommand rather than MeetingCommand. The same type number is
 * therefore told apart by which parser reads it: MeetingP2PAttachmentFactory or the static parese
 * here. Call info is decoded with Gson from its string form and written back as an object that
 * fastjson serializes.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.chatroom.meeting2.constant.MeetingP2PCommand;

public class MeetingP2PAttachment extends CustomAttachment {

    private MeetingP2PCommand command;
    private String room_id;
    private String account;
    private NetcallInfoBean selfNetcallInfo;

    private final String KEY_COMMAND = "command";
    private final String KEY_ROOM_ID = "room_id";
    private final String KEY_ACCOUNT = "account";
    private final String KEY_INFO = "selfNetcallInfo";

    public MeetingP2PAttachment() {
        super(CustomAttachmentType.meeting_command);
    }

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        // A missing command key reads as 0 through getIntValue.
        command = MeetingP2PCommand.typeOfValue(data.getIntValue(KEY_COMMAND));
        room_id = data.getString(KEY_ROOM_ID);
        account = data.getString(KEY_ACCOUNT);
        // Call info that is absent or cannot be decoded is ignored, leaving selfNetcallInfo as it
        // was.
        try {
            Gson gson = new Gson();
            selfNetcallInfo = gson.fromJson(data.getString(KEY_INFO), NetcallInfoBean.class);
        } catch (Exception e1) {

        }
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        if (command != null) {
            data.put(KEY_COMMAND, command.getValue());
        }
        if (room_id != null) {
            data.put(KEY_ROOM_ID, room_id);
        }

        if (account != null) {
            data.put(KEY_ACCOUNT, account);
        }
        if (selfNetcallInfo != null) {
            // The bean is put in as an object, and fastjson turns it into nested JSON when the
            // envelope is stringified.
            data.put(KEY_INFO, selfNetcallInfo);
        }
        return data;
    }

    public MeetingP2PCommand getCommand() {
        return command;
    }

    public void setCommand(MeetingP2PCommand command) {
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

    public NetcallInfoBean getSelfNetcallInfo() {
        return selfNetcallInfo;
    }

    public void setSelfNetcallInfo(NetcallInfoBean selfNetcallInfo) {
        this.selfNetcallInfo = selfNetcallInfo;
    }

    /**
     * Builds a MeetingP2PAttachment for type 10 without looking at command. Any other type, or any
     * exception, gives null with nothing logged. For example, {"type":10,"data":{"command":3}}
     * parses into an attachment whose command is typeOfValue(3).
     */
    public static MeetingP2PAttachment parese(String json) {
        MeetingP2PAttachment attachment = null;
        JSONObject data = null;
        try {
            //解析成json格式
            JSONObject object = JSON.parseObject(json);
            //在自定义消息的一级消息类型中获取typevalue
            int typeValue = object.getInteger("type");
            //Data中是指令command，以及command携带的数据
            data = object.getJSONObject("data");
            switch (typeValue) {
                case CustomAttachmentType.meeting_command: {
                    attachment = new MeetingP2PAttachment();
                    break;
                }
                default: {
                    break;
                }
            }
            // This null check covers every type other than 10, where no attachment was created.
            if (attachment != null) {
                attachment.fromJson(data);
            }

        } catch (Exception e) {

        }
        return attachment;
    }
}
