// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): makes camera capturers.
package com.netease.nimlib.sdk.avchat.video;

/** Factory of capturers. */
public class AVChatVideoCapturerFactory {

    /** A camera capturer; the front camera when front is true. */
    public static AVChatCameraCapturer createCameraCapturer(boolean front) {
        return new AVChatCameraCapturer(front);
    }
}
