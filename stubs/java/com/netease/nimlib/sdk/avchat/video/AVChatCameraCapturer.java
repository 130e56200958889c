// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): the camera that feeds the local video.
package com.netease.nimlib.sdk.avchat.video;

/** A camera; front or back. */
public class AVChatCameraCapturer {
    private boolean front;

    AVChatCameraCapturer(boolean front) {
        this.front = front;
    }

    /** Switches between front and back camera; returns the camera now used (0 back, 1 front). */
    public int switchCamera() {
        front = !front;
        return front ? 1 : 0;
    }

    public boolean isFront() {
        return front;
    }
}
