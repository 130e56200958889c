/*
 * Keeps an unrecognised payload as raw JSON text so it can be read or sent again.
 */
package com.netease.nim.chatroom.meeting2.module;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        // The type is fixed at 0, so a payload received as type 99 goes back out as
        // {"type":0,"data":...}.
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = null;

        // When content does not parse, the exception is swallowed and null is returned, so the
        // envelope then has no data key.
        try {
            object = JSONObject.parseObject(content);
        } catch (Exception e) {

        }

        return object;
    }
}
