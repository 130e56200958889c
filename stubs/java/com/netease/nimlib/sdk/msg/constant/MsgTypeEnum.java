// Stand-in for the NetEase IM (NIM) SDK: message kinds.
package com.netease.nimlib.sdk.msg.constant;

/** What a message carries. */
public enum MsgTypeEnum {
    undef, text, image, audio, video, location, file, avchat, notification, tip, robot, custom
}
