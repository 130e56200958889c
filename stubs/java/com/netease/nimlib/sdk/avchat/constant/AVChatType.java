// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): audio or video.
package com.netease.nimlib.sdk.avchat.constant;

/** Kind of a call or room. */
public enum AVChatType {
    UNKNOWN, AUDIO, VIDEO
}
