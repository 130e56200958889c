/*
 * Type 10 command that adds an isForbid flag to the MeetingCommandAttachment fields; the factory
 * chooses it for MEETING_FORBID.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;

public class MeetingForbidAttachment extends MeetingCommandAttachment {
    private static final String KEY_FORBID = "isForbid";

    private boolean isForbid;

    @Override
    protected void parseData(com.alibaba.fastjson.JSONObject data) {
        super.parseData(data);
        // getBoolean returns a Boolean, so a missing isForbid key throws on unboxing and the
        // factory then yields null.
        isForbid = data.getBoolean(KEY_FORBID);
    }

    @Override
    protected com.alibaba.fastjson.JSONObject packData() {
        com.alibaba.fastjson.JSONObject data = super.packData();
        // Written every time, since a primitive boolean has no unset state.
        data.put(KEY_FORBID, isForbid);
        return data;
    }

    public boolean isForbid() {
        return isForbid;
    }

    public void setForbid(boolean forbid) {
        isForbid = forbid;
    }
}
