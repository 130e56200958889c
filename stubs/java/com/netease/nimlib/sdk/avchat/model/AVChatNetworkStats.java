// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): network statistics of a member.
package com.netease.nimlib.sdk.avchat.model;

/** The network statistics of a member (nothing is measured here). */
public class AVChatNetworkStats {
}
