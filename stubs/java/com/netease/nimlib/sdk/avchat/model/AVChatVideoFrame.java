// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): a captured video frame handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

/** Raw frame data and format. */
public class AVChatVideoFrame {
    public byte[] data;
    public int dataLen;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public boolean dataMirror;
    public boolean dualInput;
}
