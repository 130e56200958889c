// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): how the live stream composes the members' videos.
package com.netease.nimlib.sdk.avchat.model;

/** A layout mode of the mixed live stream. */
public class AVChatLiveCompositingLayout {
    private final int mode;

    public AVChatLiveCompositingLayout(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
