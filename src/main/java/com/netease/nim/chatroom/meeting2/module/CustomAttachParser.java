/*
 * Converts between custom-message JSON and attachment objects. parse hands each incoming string to
 * MeetingAttachmentFactory, and packData builds the outer envelope that CustomAttachment.toJson
 * writes.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        return MeetingAttachmentFactory.createAttachment(json);
    }

    /**
     * Wraps a payload as {"type": type, "data": data}. When data is null only the type key is
     * written, so packData(13, null) gives {"type":13}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
