/*
 * Type 14 flag telling whether sharing is on, sent as a bare boolean in data rather than as a data
 * object.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

/**
 * 是否共享到视频服务器上
 */

public class ShareVideoAttachment extends CustomAttachment {
    private boolean data;

    public ShareVideoAttachment(boolean data) {
        super(CustomAttachmentType.share_va);
        this.data = data;
    }

    public boolean isShareOn() {
        return data;
    }

    public void setShareOn(boolean data) {
        this.data = data;
    }

    @Override
    public String toJson(boolean b) {
        // Gson serializes the data field and the inherited type field, putting both keys at the
        // top level, which is the shape MeetingAttachmentFactory reads with getBoolean.
        return new Gson().toJson(this);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }
}
