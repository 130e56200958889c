/*
 * Builds attachments for point-to-point meeting messages. It accepts only type 10 and chooses by
 * the MeetingP2PCommand in data. Link and hands state responses share MeetingP2PAttachment,
 * screen-share state gets its own class, and other commands fall back to DefaultCustomAttachment.
 * Unlike MeetingAttachmentFactory it does not print exceptions; failures and types other than 10
 * both return null.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingP2PCommand;

public class MeetingP2PAttachmentFactory {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_COMMAND = "command";

    public static CustomAttachment createAttachment(String json) {
        CustomAttachment attachment = null;
        JSONObject data = null;
        try {
            //解析成json格式
            JSONObject object = JSON.parseObject(json);
            //在自定义消息的一级消息类型中获取typevalue
            int typeValue = object.getInteger(KEY_TYPE);
            switch (typeValue) {
                case CustomAttachmentType.meeting_command: {
                    data = object.getJSONObject(KEY_DATA);
                    // A missing command reads as 0 via getIntValue.
                    int commandValue = data.getIntValue(KEY_COMMAND);
                    MeetingP2PCommand command = MeetingP2PCommand.typeOfValue(commandValue);
                    switch (command) {
                        case RESPONSE_LINK_STATE:
                        case RESPONSE_HANDS_STATE: {
                            attachment = new MeetingP2PAttachment();
                            break;
                        }
                        case RESPONSE_SHARE_SCREEN_STATE: {
                            attachment = new MeetingP2PShareScreenAttachment();
                            break;
                        }
                        default: {
                            attachment = new DefaultCustomAttachment();
                            break;
                        }
                    }
                    break;
                }
                default: {
                    // Any other type, for example 11, leaves attachment null, so fromJson is
                    // skipped and null is returned.
                    data = null;
                    break;
                }
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            // Also covers a missing type key, which fails when getInteger's result is unboxed.
            attachment = null;
        }
        return attachment;
    }
}
