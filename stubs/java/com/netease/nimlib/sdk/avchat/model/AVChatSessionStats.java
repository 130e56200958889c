// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): statistics of the session.
package com.netease.nimlib.sdk.avchat.model;

/** The statistics of the session (nothing is measured here). */
public class AVChatSessionStats {
}
