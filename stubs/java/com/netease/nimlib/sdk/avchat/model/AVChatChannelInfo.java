// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): a room created.
package com.netease.nimlib.sdk.avchat.model;

/** Name and extra text of a room. */
public class AVChatChannelInfo {
    private final String channelName;
    private final String extraMessage;

    public AVChatChannelInfo(String channelName, String extraMessage) {
        this.channelName = channelName;
        this.extraMessage = extraMessage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExtraMessage() {
        return extraMessage;
    }
}
