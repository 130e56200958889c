/*
 * Base for the meeting attachments. Subclasses supply parseData and packData, and this class feeds
 * incoming data to parseData and wraps packData's result in the type/data envelope on the way out.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    //此方法被MeetingAttachmentFactory类调用
    public void fromJson(JSONObject data) {
        // A null data object, as the factory passes for share_va, skips parseData and leaves the
        // fields at their defaults.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();


}
