/*
 * Turns custom-message JSON into an attachment. It reads the top-level type, chooses a subclass,
 * and hands it the data object through fromJson. For type 10 it also looks inside data at command
 * to pick between the plain command, forbid and default attachments. Any Exception from parsing,
 * unboxing or the subclass is printed and turned into a null result.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.chatroom.meeting2.constant.MeetingCommand;

public class MeetingAttachmentFactory {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String KEY_COMMAND = "command";

    /**
     * Returns null when the JSON cannot be parsed, has no "type", or any later step fails.
     */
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
                    // A missing command reads as 0 through getIntValue before typeOfValue maps it.
                    int commandValue = data.getIntValue(KEY_COMMAND);
                    MeetingCommand command = MeetingCommand.typeOfValue(commandValue);
                    // All nine state and media commands share MeetingCommandAttachment and differ
                    // only in the command value it stores.
                    switch (command) {
                        case GET_STATUS:    //会议得到状态
                        case MEETING_START: //会议开始
                        case MEETING_END:   //会议结束
                        case SPEAKER_LEAVE: //离开发言人列表
                        case END_LINK:      //连麦结束
                        case CLOSE_VIDEO:   //关闭视频
                        case CLOSE_AUDIO:   //关闭音频
                        case OPEN_AUDIO:    //打开音频
                        case OPEN_VIDEO: {  //打开视频
                            attachment = new MeetingCommandAttachment();
                            break;
                        }
                        //禁言
                        case MEETING_FORBID: {
                            attachment = new MeetingForbidAttachment();
                            break;
                        }
                        // Other type 10 commands are held as DefaultCustomAttachment, which sends
                        // them back out as type 0.
                        default: {
                            attachment = new DefaultCustomAttachment();
                            break;
                        }
                    }

                    break;
                }
                //连麦
                case CustomAttachmentType.link_command: {
                    data = object.getJSONObject(KEY_DATA);
                    attachment = new LinkCommandAttachment();
                    break;
                }
                case CustomAttachmentType.meeting_speaker: {
                    data = object.getJSONObject(KEY_DATA);
                    attachment = new SpeakerAttachment();
                    break;
                }
                case CustomAttachmentType.share_screen: {
                    data = object.getJSONObject(KEY_DATA);
                    attachment = new ShareScreenAttachment();
                    break;
                }
                case CustomAttachmentType.share_va: {
                    // share_va carries a bare boolean in data instead of an object. data stays
                    // null here, so fromJson below skips parsing and the flag goes in through the
                    // constructor. For example, {"type":14,"data":true} yields a
                    // ShareVideoAttachment whose isShareOn is true.
                    boolean shareOn = object.getBoolean(KEY_DATA);
                    attachment = new ShareVideoAttachment(shareOn);
                    break;
                }
                default: {
                    // An unknown type such as 99 still has its data object kept by
                    // DefaultCustomAttachment.
                    data = object.getJSONObject(KEY_DATA);
                    attachment = new DefaultCustomAttachment();
                    break;
                }
            }

            // Placed after the switch so each branch only has to pick a class and, where needed,
            // read data.
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            attachment = null;
        }
        return attachment;
    }
}
