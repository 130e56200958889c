// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): an audio frame handed to the frame filter.
package com.netease.nimlib.sdk.avchat.model;

/** The an audio frame handed to the frame filter (nothing is measured here). */
public class AVChatAudioFrame {
}
